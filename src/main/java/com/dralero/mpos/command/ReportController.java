/*
 * Waits for an unsolicited report from the reader instead of sending a request. uploadReport
 * advances the shared sequence number, listens through CorresponseUtil.waitResponse while
 * reporting is true, and leaves the outcome in CorresponseUtil.lastResponse. When nothing arrives,
 * or the link is lost, it writes a three-byte reply itself.
 */
package com.dralero.mpos.command;

import com.dralero.mpos.bluetooth.BluetoothIO;
import com.dralero.mpos.packet.PacketBuilder;
import com.dralero.mpos.util.Logger;
import com.dralero.mpos.util.StringUtil;

public class ReportController {
	private String tag = "ReportController";
	private CorresponseUtil corresponseUtil;

	public ReportController(CorresponseUtil corresponseUtil) {
		this.corresponseUtil = corresponseUtil;
	}

	public static boolean reporting = false; // 上报中

	public boolean uploadReport(byte[] command, int len) {
		int err = 2;
		Logger.i("timeout=====" + len);
		PacketBuilder pb = new PacketBuilder();
		CorresponseUtil.sequenceNumber++;
		if (CorresponseUtil.sequenceNumber > 255) {
			CorresponseUtil.sequenceNumber = 1;
		}
		int state = BluetoothIO.getInstance().getState();
		if (state == 3) {
			CorresponseUtil.lastResponse = null;
			reporting = true;
			// For len 60 the wait is (60 + 3) * 1000 = 63000 ms.
			int timeout = (len + 3) * 1000;
			byte[] msg = corresponseUtil.waitResponse(timeout);
			Logger.i("上报报文" + StringUtil.byte2HexStr(msg));
			if (msg != null) {
				// A fresh PacketBuilder is used, so the shared one in CorresponseUtil keeps its
				// state; it receives the expected command and the sequence number just advanced
				// above.
				err = pb.parseReport(msg, command, (byte) CorresponseUtil.sequenceNumber);
			}
			CorresponseUtil.lastResponse = pb.getResponseData();
            //情况1 上报应答为空时，构造超时应答报文并视为成功
			if(CorresponseUtil.lastResponse==null){
				Logger.i("上报超时");
				CorresponseUtil.lastResponse=new byte[3];
				CorresponseUtil.lastResponse[0]=command[0];
				CorresponseUtil.lastResponse[1]=command[1];
				CorresponseUtil.lastResponse[2]=3;
				err=0;
			}
			//情况2 蓝牙已断开或上报被中断时，构造复位应答报文
			if(CorresponseUtil.blueLostFlag || BluetoothIO.isBlueLost){
				Logger.i("复位");
				CorresponseUtil.lastResponse=new byte[3];
				CorresponseUtil.lastResponse[0]=command[0];
				CorresponseUtil.lastResponse[1]=command[1];
				CorresponseUtil.lastResponse[2]=51;
				CorresponseUtil.blueLostFlag = false;
				BluetoothIO.isBlueLost=false;
				err=0;
			}
			reporting = false;
			Logger.i(StringUtil.byte2HexStr(CorresponseUtil.lastResponse));
			// 成功
			if (err == 0 && CorresponseUtil.lastResponse[1] != 0
					) {
				return true;
			}
		}
		return false;
	}
}
