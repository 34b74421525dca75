// Stand-in for the ME-series card-reader SDK (com.newland.mtype): how to reach a reader.
package com.newland.mtype.conn;

public interface DeviceConnParams {
}
