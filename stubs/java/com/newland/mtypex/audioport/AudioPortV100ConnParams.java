// Stand-in for the card-reader SDK com.newland.mtypex: a reader plugged into the audio jack.
package com.newland.mtypex.audioport;

import com.newland.mtype.conn.DeviceConnParams;

public class AudioPortV100ConnParams implements DeviceConnParams {
}
