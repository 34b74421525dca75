/*
 * Runs a firmware update check over HTTP and can also upload local files as a multipart POST.
 * downloadFile drives three steps in order: DownLoadServerParamFileToTmp saves the server's
 * firmwareinfo.ini to the temp INI path, CompareVersionInfoIsUpdateFirmware compares that temp INI
 * with the current INI through IniReaderHasSection, and DownLoadServerFirmware fetches the zip the
 * temp INI names. The steps share state only through files at FirmwareParam paths: the temp INI,
 * the current INI, the zip path and the download flag file. uploadFile stands apart and returns
 * the server's response text.
 */
package com.elrirex.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnectionUtil {

    /**
     * Sends every path in files as one part of a multipart/form-data body and returns the response
     * text. The result is the empty string when the status is not 200 or the request fails before
     * the body is read, because sb is then still the initial empty buffer.
     */
    public static String uploadFile(String urlStr, String[] files) {
        String res;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection conn;
        // Each part starts with "--*****" and the body ends with "--*****--". The same value goes
        // into the Content-Type header so the server can split the parts.
        String BOUNDARY = "*****"; // 间隔
        DataOutputStream out = null;
        BufferedReader reader = null;
        InputStream urlStream = null;
        InputStreamReader urlStreamReader = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection(); // 发送POST请求必须设置如下两行
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            // getOutputStream starts the request body, so every header must be set before this
            // line.
            out = new DataOutputStream(conn.getOutputStream());
            // 添加文件
            for (int i = 0; i < files.length; i++) {
                String file = files[i];
                // When the path has no "//", lastIndexOf gives -1 and the +1 turns that into 0, so
                // the title is the whole path.
                String title = file.substring(file.lastIndexOf("//") + 1);
                // 数据开始
                out.writeBytes("--" + BOUNDARY + "\r\n");
                // Parts are named by their index, so the first path is sent as field "file0" and
                // the second as "file1".
                out.writeBytes("Content-Disposition: form-data; "
                        + "name=\"file" + i + "\";"
                        + "filename=\"" + title + "\"" + "\r\n");
                // This empty line ends the part headers, and the raw file bytes follow directly
                // after it.
                out.writeBytes("\r\n");
                // 输入文件
                FileInputStream fs = new FileInputStream(
                        file);
                int bytes;
                byte[] bufferOut = new byte[1024];
                while ((bytes = fs.read(bufferOut)) != -1) {
                    out.write(bufferOut, 0, bytes);
                }

                // The CRLF after the file data has to come before the next boundary line.
                out.writeBytes("\r\n");
                fs.close();
            }

            // 结束
            out.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            // getResponseCode below sends the request if it has not been sent yet, and blocks
            // until the status arrives.
            out.flush();
            // A status of 300 or above throws into the catch, which only prints. The caller
            // therefore gets an empty string instead of an exception.
            if (conn.getResponseCode() >= 300) {
                throw new Exception("HTTP Request is not success, Response code is " + conn.getResponseCode());
            }
            // Only a status of exactly 200 reads the body. Codes 201 to 299 fall through and also
            // return an empty string.
            if (conn.getResponseCode() == 200) {
                urlStream = conn.getInputStream();
                urlStreamReader = new InputStreamReader(urlStream);
                reader = new BufferedReader(urlStreamReader);
                sb = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line gets "\n" appended. So the result ends with a newline, and CRLF
                    // line endings come back as LF.
                    sb.append(line).append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failing close does not stop the closes
            // after it.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlStreamReader != null) {
                try {
                    urlStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlStream != null) {
                try {
                    urlStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        res = sb.toString();
        return res;
    }

    /**
     * 比较版本信息 返回是否升级，同时参数文件相应被更新
     */
    public static boolean CompareVersionInfoIsUpdateFirmware() {

        // Returns true when the firmware zip should be downloaded, and may copy the temp INI over
        // the current INI along the way. If the temp INI cannot be read or lacks appversion,
        // coreversion or firmwarezipfilename, the result is false.
        IniReaderHasSection TmpVersionIni = null;
        try {
            TmpVersionIni = new IniReaderHasSection(FirmwareParam.ServerParamFilePathTmpINI);
        }catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }

        String TmpAppVersion=null;
        String TmpCoreVersion=null;
        String TmpFirmwareZipFileName=null;
        String TmpFirmwareParamVersion=null;
        try {
            TmpAppVersion = TmpVersionIni.getValue("TMS_PARAM", "appversion");
            TmpCoreVersion = TmpVersionIni.getValue("TMS_PARAM", "coreversion");
            TmpFirmwareZipFileName = TmpVersionIni.getValue("TMS_PARAM", "firmwarezipfilename");
            TmpFirmwareParamVersion = TmpVersionIni.getValue("TMS_PARAM", "paramversion");
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        if (TmpAppVersion==null||TmpCoreVersion==null||TmpFirmwareZipFileName==null|| TmpAppVersion=="" || TmpCoreVersion=="" ||TmpFirmwareZipFileName=="") {
            return false;
        }


        IniReaderHasSection CurVersionIni = null;
        try {
            // If the current INI cannot be opened, the temp INI is copied into its place and an
            // update is requested. The next run then compares against the server's values.
            CurVersionIni = new IniReaderHasSection(FirmwareParam.ServerParamFilePathINI);
        }catch (IOException ex) {
            WriteFileUtil.BufferInputStreamBufferOutputStream(FirmwareParam.ServerParamFilePathTmpINI,FirmwareParam.ServerParamFilePathINI);
            ex.printStackTrace();
            return true;
        }

        String CurAppVersion=null;
        String CurCoreVersion=null;
        String CurFirmwareZipFileName=null;
        String CurFirmwareParamVersion=null;
        try {
            CurAppVersion = CurVersionIni.getValue("TMS_PARAM", "appversion");
            CurCoreVersion = CurVersionIni.getValue("TMS_PARAM", "coreversion");
            CurFirmwareZipFileName = CurVersionIni.getValue("TMS_PARAM", "firmwarezipfilename");
            CurFirmwareParamVersion = CurVersionIni.getValue("TMS_PARAM", "paramversion");
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        // A current INI with a required field missing is treated like a missing file: it is
        // replaced and true is returned.
        if (CurAppVersion==null||CurCoreVersion==null||CurFirmwareZipFileName==null|| CurAppVersion=="" ||CurCoreVersion=="" ||CurFirmwareZipFileName=="") {
            WriteFileUtil.BufferInputStreamBufferOutputStream(FirmwareParam.ServerParamFilePathTmpINI,FirmwareParam.ServerParamFilePathINI);
            return true;
        }

        Integer TmpCoreVersionInteger=0;
        Integer CurCoreVersionInteger=0;
        String TmpCoreVersionStr=null;
        String CurCoreVersionStr=null;
        try {
            // Only characters 8 to 13 of the core version are compared. For example,
            // "ABCDEFGH000123" yields "000123". A string shorter than 14 characters throws, and
            // the method returns false.
            TmpCoreVersionStr = TmpCoreVersion.substring(8, 14);
            CurCoreVersionStr = CurCoreVersion.substring(8, 14);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        try {
            // Leading zeros are allowed, so "000123" becomes 123. Any non-digit character in the
            // slice throws NumberFormatException, and the method returns false.
            TmpCoreVersionInteger = Integer.valueOf(TmpCoreVersionStr);
            CurCoreVersionInteger = Integer.valueOf(CurCoreVersionStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        //step1 比较核心版本 升级包核心版本较大应升级
        if (TmpCoreVersionInteger>CurCoreVersionInteger) {
            // Writes NOFINISH to the same flag file that DownLoadServerFirmware sets to FINISH
            // only after a complete zip download.
            WriteFileUtil.deleteDirWihtFile(FirmwareParam.APPDIR);
            WriteFileUtil.WriteDownLoadFirmwareFlag("NOFINISH", FirmwareParam.DownLoadFlagFilePath);
            return true;
        }

        //check 下载标志是否完成 未完成应升级
        if (!FirmwareUtil.CheckIsDownloadFlagFileFinish(FirmwareParam.APPDIR)) {
            // An unfinished earlier download requests an update even when the core versions are
            // equal or the current one is higher.
            return true;
        }

        //step2 核心版本无需升级时，比较固件参数版本，版本不同说明服务器用户参数有更新
        if (CurFirmwareParamVersion!=null&&CurFirmwareParamVersion!=""&&TmpFirmwareParamVersion!=null&&TmpFirmwareParamVersion!="") {
            //如果服务器端用户参数版本和本地有差别需要更新本地参数文件（方便监控参数版本信息）
            if (!CurFirmwareParamVersion.equals(TmpFirmwareParamVersion)) {
                // A different param version only refreshes the current INI. The method still
                // returns false, so no firmware download follows.
                WriteFileUtil.BufferInputStreamBufferOutputStream(FirmwareParam.ServerParamFilePathTmpINI, FirmwareParam.ServerParamFilePathINI);
            }
        }
        return false;
    }

    /**
     * The url is used as a prefix, so it must already end with a path separator for
     * firmwareinfo.ini to become the last path segment.
     */
    public static boolean DownLoadServerParamFileToTmp(String url) {

        url +="firmwareinfo.ini";
        HttpURLConnection conn;
        BufferedInputStream bis =null;

        try {
            // 统一资源
            URL murl = new URL(url);
            // 连接类的父类，抽象类
            URLConnection urlConnection = murl.openConnection();
            // http的连接类
            conn = (HttpURLConnection) urlConnection;
            // 设定请求的方法，默认是GET
            conn.setRequestMethod("POST");
            // 设置字符编码
            conn.setRequestProperty("Charset", "UTF-8");
            // 打开到此 URL 引用的资源的通信链接（如果尚未建立这样的连接）。
            conn.connect();

            //测试网络文件大小
            long bigfile = conn.getContentLength();
            // getContentLength returns -1 when the server sends no length, and that value passes
            // this check. Only a declared size over 2048 bytes aborts with false.
            if (bigfile > 2048) return false;

            // 获取路径 + 文件名 + 后缀
            String urlFile = conn.getURL().getFile();
            // 获取文件名 + 后缀
            String StrNameTemp = urlFile.substring(urlFile.lastIndexOf(File.separatorChar) + 1);
            // 另开的连接未被使用，数据仍从上面的连接读取
            urlConnection = murl.openConnection();
            // 获取网络输入流
            bis = new BufferedInputStream(conn.getInputStream());
            // 建立一个新的文件
            String ServerFilePathTmp = FirmwareParam.ServerParamFilePathTmpINI;
            // This always writes to the fixed temp INI path, whatever file name the server URL
            // carries.
            File fp = new File(ServerFilePathTmp);
            // 判断路径是否存在
            if (!fp.getParentFile().exists()) {
                // 不存在则创建
                fp.getParentFile().mkdirs();
            }
            // 文件输出流
            OutputStream os = new FileOutputStream(fp);
            byte[] buf = new byte[1024];

            //写入节名
            String str = "[TMS_PARAM]\r\n";
            // The server file is stored without a section header. Prepending "[TMS_PARAM]" matters
            // because IniReaderHasSection drops any key=value lines that come before the first
            // section. With the header, they land under TMS_PARAM, where both later steps read
            // them.
            byte[] cmdStart = str.getBytes();
            int num = cmdStart.length;
            os.write(cmdStart, 0, num);


            int len = 0;
            // 读取传入的数据，并判断是否传输完毕
            while ((len = bis.read(buf)) != -1) {

                // 写入到文件中
                os.write(buf, 0, len);
            }

            // The copy loop ends when read returns -1 at the end of the stream. The file on disk
            // is the header plus the full response body.
            bis.close();
            os.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * downLoadServerFirmware 下载固件压缩包，并将更新参数文件临时文件中参数复制到正式参数文件中去
     */
    public static boolean DownLoadServerFirmware(String url) {

        // Depends on DownLoadServerParamFileToTmp having written the temp INI. The zip name and
        // the INI copied at the end both come from that file.
        IniReaderHasSection TmpVersionIni = null;
        try {
            TmpVersionIni = new IniReaderHasSection(FirmwareParam.ServerParamFilePathTmpINI);
        }catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }

        // getValue catches its own errors and returns null, so missing keys are handled by the
        // check below and need no try.
        String TmpAppVersion = TmpVersionIni.getValue("TMS_PARAM", "appversion");
        String TmpCoreVersion = TmpVersionIni.getValue("TMS_PARAM", "coreversion");
        String TmpFirmwareZipFileName = TmpVersionIni.getValue("TMS_PARAM", "firmwarezipfilename");
        if (TmpAppVersion==null||TmpCoreVersion==null||TmpFirmwareZipFileName==null|| TmpAppVersion=="" || TmpCoreVersion=="" ||TmpFirmwareZipFileName=="") {
            return false;
        }

        // Only names ending in ".zip" are downloaded. That name is appended to the same url prefix
        // used for firmwareinfo.ini.
        if (!TmpFirmwareZipFileName.endsWith(".zip")) {
            return false;
        }
        url += TmpFirmwareZipFileName;
        HttpURLConnection conn;
        BufferedInputStream bis =null;

        try {
            // 统一资源
            URL murl = new URL(url);
            // 连接类的父类，抽象类
            URLConnection urlConnection = murl.openConnection();
            // http的连接类
            conn = (HttpURLConnection) urlConnection;
            // 设定请求的方法，默认是GET
            conn.setRequestMethod("POST");
            // 设置字符编码
            conn.setRequestProperty("Charset", "UTF-8");
            // 打开到此 URL 引用的资源的通信链接（如果尚未建立这样的连接）。
            conn.connect();

            //测试网络文件大小
            long bigfile = conn.getContentLength();
            // The size limit is 524288 bytes, which is 512 × 1024. As with the INI download, a
            // length of -1 (not sent) is not rejected.
            if (bigfile > 524288) return false;

            // 获取路径 + 文件名 + 后缀
            String urlFile = conn.getURL().getFile();
            // 获取文件名 + 后缀
            String StrNameTemp = urlFile.substring(urlFile.lastIndexOf(File.separatorChar) + 1);
            // 另开的连接未被使用，数据仍从上面的连接读取
            urlConnection = murl.openConnection();
            // 获取网络输入流
            bis = new BufferedInputStream(conn.getInputStream());
            // 建立一个新的文件
            String ServerFilePathTmp = FirmwareParam.ServerFIRMWAREFilePath_ZIP;
            // The zip always goes to the fixed path ServerFIRMWAREFilePath_ZIP, overwriting any
            // earlier download.
            File fp = new File(ServerFilePathTmp);
            // 判断路径是否存在
            if (!fp.getParentFile().exists()) {
                // 不存在则创建
                fp.getParentFile().mkdirs();
            }
            // 文件输出流
            OutputStream os = new FileOutputStream(fp);
            byte[] buf = new byte[1024];


            int len = 0;
            // 读取传入的数据，并判断是否传输完毕
            while ((len = bis.read(buf)) != -1) {

                // 写入到文件中
                os.write(buf, 0, len);
            }

            bis.close();
            os.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


        // The current INI and the FINISH flag are updated only after the zip has been written
        // completely. An aborted download therefore leaves the old versions in place, and the
        // NOFINISH flag from the comparison step stays set.
        WriteFileUtil.BufferInputStreamBufferOutputStream(FirmwareParam.ServerParamFilePathTmpINI, FirmwareParam.ServerParamFilePathINI);
        WriteFileUtil.WriteDownLoadFirmwareFlag("FINISH", FirmwareParam.DownLoadFlagFilePath);
        return true;
    }

    /**
     * Each step runs only when the previous one returned true. The url must be the directory
     * prefix that both firmwareinfo.ini and the zip name are appended to.
     */
    public static void downloadFile(String url) {

        //step1 从服务端获取firmwareinfo.ini配置文件
        if (DownLoadServerParamFileToTmp(url)==false)   return;
        //step2 比较版本信息,根据关键字段判断是否需要更新
        if (CompareVersionInfoIsUpdateFirmware()==false)  return;
        //step3 从服务端获取固件压缩包
        DownLoadServerFirmware(url);
    }

}
