// Stand-in for the card-reader SDK com.newland.mtype: how to reach a reader.
package com.newland.mtype.conn;

public interface DeviceConnParams {
}
