/*
 * Runs a background firmware-download poller from an Android Binder. startRequest records the
 * context and server URL, creates the firmware and temp directories, and starts a DownloadThread
 * unless one is still alive. The thread wakes every THREAD_CIRCLE_STOP milliseconds and downloads
 * from the URL only while IsStartCheckUpdateFirmwareFlag is true and the start-flag file begins
 * with START. The static isRunning flag is shared with StopRequest and ends the loop, and
 * StopRequest also stops the thread and drops its reference.
 */
package com.elrirex.firmwareserver;

import android.content.Context;
import android.os.Binder;
import android.os.Looper;

import com.elrirex.util.FirmwareParam;
import com.elrirex.util.HttpConnectionUtil;
import com.elrirex.util.WriteFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MsgBinder extends Binder {
    private static String ServerDownloadDIR_URL = "";//服务端下载地址
    private static Context activity;
    /**
     * Checked by the loop's while condition after each pass; volatile so a write from another
     * thread is seen by the poller.
     */
    public static volatile boolean isRunning = true;//false ,让下载固件的线程停止运行
    /**
     * Master switch for downloading; the poller sets it back to false once its pass counter passes
     * 5.
     */
    public static volatile Boolean IsStartCheckUpdateFirmwareFlag = false;//true,检查固件是否更新
    private static DownloadThread downloadThreadInstance;
    private int DownloadResult = -9;

    public void StopRequest() {
        try {
            isRunning = false;
            if (downloadThreadInstance != null) {
                isRunning = false;
                // Any exception from stopping is printed, and the reference below is still
                // cleared, so the next startRequest builds a fresh thread.
                downloadThreadInstance.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadThreadInstance = null;
    }

    public void startRequest(Context mContext, String mPath_url) {
        activity = mContext;
        isRunning = true;
        ServerDownloadDIR_URL = mPath_url;
        //建立固件存放下载地址文件夹
        WriteFileUtil.InitCreateDir(FirmwareParam.APPDIR);
        //创建固件下载临时存放文件夹
        WriteFileUtil.InitCreateDir(FirmwareParam.APPTMPDIR);
        // Calling again while the thread is alive only replaces the static URL and context, which
        // the running thread picks up on its next pass.
        if (downloadThreadInstance == null || !downloadThreadInstance.isAlive()) {
            downloadThreadInstance = new DownloadThread();
            downloadThreadInstance.start();
        }

    }


    class DownloadThread extends Thread {

        private int count = 0;

        public DownloadThread() {

        }

        //每次检查下载更新固件标志文件是否START
        public boolean IsStartOnlineCheckUpdateFirmware() {

            //没开启在线更新固件功能，跳过检查在线固件更新功能
            if (!IsStartCheckUpdateFirmwareFlag) {
                return IsStartCheckUpdateFirmwareFlag;
            }

            File file;
            try {
                file = new File(FirmwareParam.StartServerDownloadFlagFILE);
                if (!file.exists()) {
                    return false;
                } else {
                    if (file.isDirectory()) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            InputStream inputStream;
            // Only the first five bytes are compared, so "STARTED" still matches. A shorter file
            // leaves zero bytes in the buffer, so "STOP" does not match.
            byte[] buffer = new byte[5];
            try {
                inputStream = new FileInputStream(file);
                inputStream.read(buffer);
                inputStream.close();
                String mBufffer = new String(buffer);
                if (mBufffer.equals("START")) {
                    return true;
                } else {
                    return false;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        }

        @Override
        public void run() {
            Looper.prepare();
            Boolean isCheckUpdate = false;
            count = 0;
            do {
                try {
                    //判断是否开启在线升级功能
                    if (IsStartOnlineCheckUpdateFirmware()) {
                        StartFirmwareDownload1();
                        // count passes 5 on the seventh pass (count 6), about three minutes in at
                        // 30-second sleeps. After that, each enabled pass disables the switch and
                        // rewrites the flag file to STOP so the download is not repeated.
                        if (count > 5) {
                            IsStartCheckUpdateFirmwareFlag = isCheckUpdate;
                            //执行完在线下载更新固件过后，不需要再次执行
                            WriteFileUtil.WriteDownLoadFirmwareFlag(FirmwareParam.StopFlagContent, FirmwareParam.StartServerDownloadFlagFILE);
                        }
                    }
                    // The switch is cleared after the sixth pass even when the download check was
                    // never enabled.
                    if (count > 5) {
                        IsStartCheckUpdateFirmwareFlag = isCheckUpdate;
                    }

                    // An interrupt is only printed, and the loop carries on to the counters.
                    Thread.sleep(FirmwareParam.THREAD_CIRCLE_STOP);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                // The loop ends after the pass run with count 31, so it makes 32 passes, or about
                // 16 minutes with 30-second sleeps.
                if (count > FirmwareParam.THREAD_CIRCLE_RUN_COUNT) {
                    isRunning = false;
                }
                count++;
            } while (isRunning);
            boolean isExceedFlag = isRunning;
            // The looper is quit before loop() is entered, so loop() returns at once and the
            // thread ends.
            Looper.myLooper().quit();
            Looper.loop();
        }

        // 请求接口，从服务端下载固件
        private void StartFirmwareDownload1() {
            // The result of downloadFile is not checked here.
            HttpConnectionUtil.downloadFile(ServerDownloadDIR_URL);
        }

    }

}
