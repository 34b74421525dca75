/*
 * Runs one request-response exchange at a time with the reader. sendCommand numbers and frames a
 * command and writes it over Bluetooth, then waitResponse polls a shared queue of received packets
 * until one arrives, a timer expires or the link stops reporting state 3. Most of the state is
 * static and shared with ReportController, which reuses the sequence number, lastResponse and
 * waitResponse for device-initiated reports. finishIfAck can also end a wait early from outside.
 */
package com.dralero.mpos.command;

import android.util.Log;

import com.dralero.mpos.bluetooth.BluetoothIO;
import com.dralero.mpos.packet.PacketBuilder;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.Logger;
import com.dralero.mpos.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CorresponseUtil {
    /**
     * Advanced before every request and every report; it wraps from 255 back to 1, so after the
     * first wrap it cycles through 1 to 255.
     */
    public static int sequenceNumber = 0;// 流水号
    public static boolean responseFlag = false;
    public static byte[] lastResponse = null;// 上一条应答报文
    private static byte[] currentCommand;
    private static Timer timer;
    public static PacketBuilder packetBuilder = new PacketBuilder();
    public static int pendingCount = 0;
    /**
     * Used as a FIFO: each wait takes only the oldest packet and leaves any later ones for the
     * next call.
     */
    public static List<byte[]> receivedQueue = Collections.synchronizedList(new ArrayList<byte[]>());// 接收到的报文队列


    public static boolean blueLostFlag = false;// 断开标志


    private static boolean finished = false;
    private static byte[] responseData = null;

    private int timeout = 1000;

    /**
     * Returns 2 when no response arrives, otherwise PacketBuilder's parse result, and leaves the
     * payload in the static lastResponse for the caller.
     */
    public synchronized int sendCommand(byte[] cmd, byte[] data, int flag,
                                        TimeoutLevel timeoutLevel) {
        currentCommand = cmd;
        Logger.e("写入", "cmd" + ByteUtil.byteToInt(cmd));
        sequenceNumber++;
        if (sequenceNumber > 255) {
            sequenceNumber = 1;
        }

        int errcode = 2;
        lastResponse = null;

        byte[] request = packetBuilder.buildRequest((byte) sequenceNumber, cmd,
                data);

        Logger.i("请求报文" + StringUtil.byte2HexStr(request));

        BluetoothIO.getInstance().write(request);

        // ONE gives 1000 ms, SHORT 3000, LONG 10000, and anything else, which here means MIDDLE,
        // gives 5000.
        if (timeoutLevel.equals(TimeoutLevel.SHORT)) {
            timeout = 3000;
        } else if (timeoutLevel.equals(TimeoutLevel.ONE)) {
            timeout = 1000;
        } else if (timeoutLevel.equals(TimeoutLevel.LONG)) {
            timeout = 10000;
        } else {
            timeout = 5000;
        }

        Log.e("dralero", "读取");
        byte[] response = waitResponse(timeout);

        if (response != null) {
            errcode = packetBuilder.parseResponse(response, cmd);
            Logger.i("应答报文" + StringUtil.byte2HexStr(response));
        } else {
            Logger.i("无应答报文");
        }

        lastResponse = packetBuilder.getResponseData();

        if (3 == errcode) {
            if (null != lastResponse && lastResponse.length > 0) {
                errcode = 3;
            }
        }

        return errcode;
    }


    /**
     * For the listed commands this cancels the timer and sets finished, so a running wait ends
     * without a packet. During a report it also raises blueLostFlag, which makes ReportController
     * write its reset reply. Matching is by array identity, so currentCommand must be the
     * CommandCodes field itself.
     */
    public static void finishIfAck() {
        if (currentCommand == null) {
            return;
        }
        if (currentCommand.equals(CommandCodes.cmdG3S1)
                || currentCommand.equals(CommandCodes.cmdG3S4)
                || currentCommand.equals(CommandCodes.cmdG4S1)
                || currentCommand.equals(CommandCodes.cmdG4S4)
                || currentCommand.equals(CommandCodes.cmdG4S6)
                || currentCommand.equals(CommandCodes.cmdG4S7)
                || currentCommand.equals(CommandCodes.cmdG5S3)
                || currentCommand.equals(CommandCodes.cmdG5S6)
                || currentCommand.equals(CommandCodes.cmdG16S1)) {
            timer.cancel();
            finished = true;

            if (ReportController.reporting) {
                blueLostFlag = true;
            }
        }
    }

    /**
     * Returns null when the timer fires, when the link leaves state 3, or when finishIfAck ends
     * the wait first.
     */
    public synchronized byte[] waitResponse(long timeout) {
        startTimer(timeout);
        finished = false;
        responseData = null;

        int count = 0;
        while (!finished
                && BluetoothIO.getInstance().getState() == 3) {
            if (receivedQueue.size() <= 0) {
                count++;
                try {
                    // 等待期间每40次轮询发送一次保持报文
                    if (count % 40 == 0) {
                        if (currentCommand.equals(CommandCodes.cmdG4S7)
                                || currentCommand.equals(CommandCodes.cmdG3S4)) {
                            byte[] data = new byte[]{(byte) 0x55,
                                    (byte) 0xAA, (byte) 0x51,
                                    (byte) CorresponseUtil.sequenceNumber, 0x02, 0x00,
                                    0x01, 0x0B, 0x00, (byte) 0xCC, 0x33};
                            // Byte 8 is the XOR of bytes 2 through 7; with sequence number 5 it is
                            // 0x51^0x05^0x02^0x00^0x01^0x0B = 0x5C.
                            data[8] = (byte) (data[2] ^ data[3] ^ data[4] ^ data[5]
                                    ^ data[6] ^ data[7]);
                            BluetoothIO.getInstance().write(data);
                        }

                    }
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                responseData = receivedQueue.remove(0);
                Log.e("dralero", "读取蓝牙");
                break;
            }
        }

        // Cancelled on every exit from the loop so that its timeout task is not left scheduled
        // into the next wait.
        timer.cancel();

        return responseData;
    }

    public static void startTimer(long timeout) {
        // A cancelled Timer cannot be scheduled again, so each wait creates a new one and replaces
        // the static reference.
        timer = new Timer();
        timer.schedule(new TimeoutTask(), timeout);
    }

    public static enum TimeoutLevel {
        ONE, SHORT, MIDDLE, LONG;
    }

    static class TimeoutTask extends TimerTask {
        public TimeoutTask() {
        }

        @Override
        public void run() {
            timer.cancel();
            finished = true;
        }
    }
}
