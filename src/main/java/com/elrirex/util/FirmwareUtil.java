/*
 * Decides whether firmware has been downloaded and whether it is newer than what the device runs.
 * It checks a download flag file for FINISH and compares six-digit version fields taken from
 * character indices 8 to 13 of file names or version strings. It also reads server settings from
 * the INI file in the firmware directory and copies the server versions into static fields of
 * RB_IRequestPosImpl. Finally, it unzips a downloaded archive into the firmware directory and
 * returns the resulting path.
 */
package com.elrirex.util;

import android.text.TextUtils;

import com.elrirex.impl.RB_IRequestPosImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FirmwareUtil {

    /** whether the downloadflag file in the given directory contains FINISH*/
    public static boolean CheckIsDownloadFlagFileFinish(String FirmwareFileParentPath) {
        // The name is appended without a separator, so the argument must already end with one, as
        // APPDIR does.
        String FirmwareFile_DownLoadFlagFILE = FirmwareFileParentPath + "downloadflag.txt";
        File file = null;
        try {
            file = new File(FirmwareFile_DownLoadFlagFILE);
            if (!file.exists()) {
                return false;
            }
            if (file.isDirectory()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        InputStream inputStream;
        String mBufffer = null;
        // Exactly six bytes must be read and must equal FINISH. An empty file makes read return -1
        // and gives false, while "FINISHED" still passes on its first six bytes.
        byte[] buffer = new byte[6];
        int ret1 = 0;
        try {
            inputStream = new FileInputStream(file);
            if ((ret1 = inputStream.read(buffer)) > 0) {
                mBufffer = new String(buffer);
            }
            inputStream.close();
            //mBufffer==null,表示文件可能是空的;

            if (ret1 == 6) {
                if (mBufffer != null && mBufffer.equals(FirmwareParam.DownLoadFlagContent_Finish)) {
                    return true;
                } else {
                    return false;
                }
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


    /**
    @param LocalDIR = "/mnt/sdcard/app/nexgo/K205/firmware/tmp"
    @param mCheckFirmwareUrl = http://127.0.0.1:80/firmware/
    @param ServerFirmwareFileName = "REVB_E2_12_V30B08-20180404153156.zip"

     return: true if the local firmware is not newer than ServerFirmwareFileName

     */
    public static boolean CheckIsFirmwareFileZipUpdate(String LocalDIR, String mCheckFirmwareUrl, String ServerFirmwareFileName) {
        String TmpServerFirmwareFileName = "";
        //LocalDIR-->local firmware path
        File file;
        try {
            file = new File(LocalDIR);
            if (!file.exists()) {
                return false;
            } else {
                if (!file.isDirectory()) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        String[] child;
        File f = null;
        int fileDegree = 0;
        child = file.list();
        // Subdirectories count toward this minimum of two entries even though the loop skips them.
        if (file.list().length < 2) {//目录下文件少于两个，返回false
            return false;
        }
        Integer TmpfileDegree = fileDegree;
        Integer TmpServerFirmwareFileDegree = fileDegree;
        // The first regular file with a name of at least 21 characters decides the result at once;
        // later files are never examined.
        for (int i = 0; i < child.length; i++) {
            String strName = child[i];//得到当前文件名
            f = new File(file.getPath(), strName);
            if (f.isDirectory()) {//目录跳过
                continue;
            }
            String fileName = f.getName();//获取文件/目录名称
            if (fileName.length() >= 21) {//文件
                {
                    try {
                        // The version is characters 8 to 13 of the name. For example,
                        // "FWNAME1_123456_rest.zip" gives "123456", which parses to 123456.
                        TmpServerFirmwareFileName = ServerFirmwareFileName.substring(8, 14);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                {


                    try {
                        mCheckFirmwareUrl = fileName.substring(8, 14);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        TmpfileDegree = Integer.valueOf(mCheckFirmwareUrl);//本地
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unparsable local name counts as version 0, so any parsable server
                        // version makes the result true.
                        TmpfileDegree = 0;
                    }

                    try {
                        TmpServerFirmwareFileDegree = Integer.valueOf(TmpServerFirmwareFileName);//服务端
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unparsable server name skips to the next directory entry instead of
                        // deciding the result.
                        continue;
                    }

                }

                //本地的版本不大于服务端时返回true
                if (TmpfileDegree <= TmpServerFirmwareFileDegree) {
                    return true;
                } else {
                    return false;
                }


            }
        }

        // Reached when no regular file has a name of 21 or more characters.
        return false;
    }





    /**
     * Returns true only when the server INI enables updates and its core version number is
     * strictly greater than the local firmwareVersion. DownloadDirParentPath is only checked for
     * emptiness.
     */
    public static boolean CheckIsFirmwareFileZipUpdate1(final String DownloadDirParentPath, final String firmwareVersion) {
        IniReaderHasSection ir = null;
        try {
            // Always reads the fixed INI path in the firmware directory; a read failure returns
            // false.
            ir = new IniReaderHasSection(FirmwareParam.ServerParamFilePathINI);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        String TmpServerAppVersion = "";
        String TmpServerCoreVersion = "";
        String TmpServerFirmwareZipFileName = "";
        String TmpServerIsUpdateFirmware = "";

        TmpServerAppVersion = ir.getValue(FirmwareParam.ParamParentKey, "appversion");
        TmpServerCoreVersion = ir.getValue(FirmwareParam.ParamParentKey, "coreversion");
        TmpServerFirmwareZipFileName = ir.getValue(FirmwareParam.ParamParentKey, "firmwarezipfilename");
        TmpServerIsUpdateFirmware = ir.getValue(FirmwareParam.ParamParentKey, "isupdatefirmware");

        // All four keys in the TMS_PARAM section must be present and non-empty.
        if (TextUtils.isEmpty(TmpServerAppVersion) || TextUtils.isEmpty(TmpServerCoreVersion) || TextUtils.isEmpty(TmpServerFirmwareZipFileName) || TextUtils.isEmpty(TmpServerIsUpdateFirmware) || TmpServerAppVersion == null || TmpServerCoreVersion == null || TmpServerFirmwareZipFileName == null || TmpServerIsUpdateFirmware == null
                ) {
            return false;
        }

        // Only the exact, case-sensitive value "yes" enables an update.
        if (!TmpServerIsUpdateFirmware.equals("yes")) {//当前服务器设置不更新固件，直接返回
            return false;
        }

        //当前服务器版本信息
        RB_IRequestPosImpl.serverAppVersion = TmpServerAppVersion;
        // These statics are set before the local arguments are validated, so they hold the server
        // versions even when the method later returns false.
        RB_IRequestPosImpl.serverCoreVersion = TmpServerCoreVersion;

        //当前服务器的核心版本信息
        String mServerCoreVersion = TmpServerCoreVersion;


        if (TextUtils.isEmpty(DownloadDirParentPath) || TextUtils.isEmpty(firmwareVersion) || DownloadDirParentPath == "" || firmwareVersion == ""
                ) {
            return false;
        }



        //服务器的固件版本
        String mTempServerFirmwareZipVer = "";
        String mTempLoalFirmwareZipVer = "";

        Integer LocalCorefirmwareVersion = 0;
        Integer ServercoreFirmwareVersion = 0;
        try {
            // Both strings need at least 14 characters. For example, server "ABCDEFGH123457"
            // against local "ABCDEFGH123456" gives 123457 > 123456, so the method returns true;
            // equal numbers give false.
            mTempServerFirmwareZipVer = mServerCoreVersion.substring(8, 14);//服务器固件版本
            mTempLoalFirmwareZipVer = firmwareVersion.substring(8, 14);//本地固件版本
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        try {
            ServercoreFirmwareVersion = Integer.valueOf(mTempServerFirmwareZipVer);//服务端
            LocalCorefirmwareVersion = Integer.valueOf(mTempLoalFirmwareZipVer);//本地
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return ServercoreFirmwareVersion > LocalCorefirmwareVersion ? true : false;
    }

    /**
     * Returns null when the archive path is missing, is a directory, or unzipping throws.
     * Otherwise it returns APPDIR joined with the name reported by unzipFile.
     */
    public static String GetFirmwareFileUnZipUpdate(String FirmwareFilePath_ZIPDIR) {
        File file = null;
        String ret = null;
        try {
            file = new File(FirmwareFilePath_ZIPDIR);
            if (!file.exists()) {
                return ret;
            } else {
                if (file.isDirectory()) {
                    return ret;
                }
            }

            ///mnt/sdcard/app/nexgo/K205/firmware/xxx.zip-->/mnt/sdcard/app/nexgo/K205/firmware/
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }



        try {
            Decompression mzip = new Decompression();
            ret = FirmwareParam.APPDIR +  mzip.unzipFile(FirmwareFilePath_ZIPDIR);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }




}
