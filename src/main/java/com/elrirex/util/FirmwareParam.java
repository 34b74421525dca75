/*
 * Holds the constants for firmware updating: directory and file paths built once under the
 * external storage root, the contents written to and read from flag files, expected file sizes,
 * and the download poller's sleep period and pass limit.
 */
package com.elrirex.util;

import android.os.Environment;

import java.io.File;

public class FirmwareParam {

    public static final String APPNAME = "app";
    public static final String NEXGO_COMPANY_DIR = "nexgo";
    public static final String NEXGO_COMPANY_MODEL_DIR = "K205";
    public static final String NEXGO_COMPANY_Firmware = "firmware";
    public static final String NEXGO_COMPANY_FirmwareTmp = "tmp";
    public static final String ParamParentKey = "TMS_PARAM";
    /**
     * "FINISH" is six bytes, which matches the six-byte read in FirmwareUtil; "NOFINISH" read the
     * same way gives "NOFINI" and fails.
     */
    public static final String DownLoadFlagContent_Finish = "FINISH";
    public static final String DownLoadFlagContent_NoFinish = "NOFINISH";

    /**
     * The poller compares the first five bytes of the start-flag file with this value.
     */
    public static final String StartFlagContent = "START";
    public static final String StopFlagContent = "STOP";

    public static final String FIRMWAREFILE_ZIP = "firmware.zip";
    public static final String FIRMWAREINFO = "firmwareinfo.ini";
    public static final int PARAMFILE_SIZE = 2 * 1024;
    public static final int FIRMWAREFILE_SIZE = 512 * 1024;//期望大小


    /**
     * Evaluated once when the class initializes. It ends with a separator so that file names can
     * be appended directly.
     */
    public static final String APPDIR = Environment.getExternalStorageDirectory() + File.separator +
            APPNAME + File.separator + NEXGO_COMPANY_DIR + File.separator + NEXGO_COMPANY_MODEL_DIR + File.separator + NEXGO_COMPANY_Firmware + File.separator; /// /mnt/sdcard/app/nexgo/K205/firmware/

    public static final String APPTMPDIR = Environment.getExternalStorageDirectory() + File.separator +
            APPNAME + File.separator + NEXGO_COMPANY_DIR + File.separator + NEXGO_COMPANY_MODEL_DIR + File.separator + NEXGO_COMPANY_FirmwareTmp + File.separator; ///mnt/sdcard/app/nexgo/K205/tmp/



    public static final String ServerParamFilePathTmpINI = APPTMPDIR + FIRMWAREINFO;   ///mnt/sdcard/app/nexgo/K205/tmp/firmwareinfo.ini
    public static final String ServerParamFilePathINI = APPDIR + FIRMWAREINFO;         ///mnt/sdcard/app/nexgo/K205/firmware/firmwareinfo.ini
    /**
     * This flag file lives in the temp directory, which MsgBinder creates before the poller
     * starts.
     */
    public static final String StartServerDownloadFlagFILE = APPTMPDIR + "startflag.txt"; ///mnt/sdcard/app/nexgo/K205/tmp/startflag.txt

    public static final String ServerFIRMWAREFilePath_ZIP = APPDIR + FIRMWAREFILE_ZIP;     ///mnt/sdcard/app/nexgo/K205/firmware/firmware.zip
    public static final String DownLoadFlagFilePath = APPDIR + "downloadflag.txt";

    /**
     * With a 30,000 ms sleep (30 s per pass), a limit of 30 lets the poller run 32 passes, roughly
     * 16 minutes.
     */
    public static final int THREAD_CIRCLE_RUN_COUNT = 30;
    public static final int THREAD_CIRCLE_STOP = 30 * 1000;


}
