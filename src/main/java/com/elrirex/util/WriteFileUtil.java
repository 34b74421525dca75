package com.elrirex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 固件下载用的文件操作；失败只打印，不抛出
 */
public class WriteFileUtil {

	/** 目录不存在时逐级建立 */
	public static void InitCreateDir(String dir) {
		new File(dir).mkdirs();
	}

	/** 把标志（如 START、FINISH、NOFINISH）写成文件的全部内容 */
	public static void WriteDownLoadFirmwareFlag(String content, String filePath) {
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes(StandardCharsets.US_ASCII));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 复制文件，目标已存在时覆盖 */
	public static void BufferInputStreamBufferOutputStream(String src, String dst) {
		new File(dst).getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 删除目录里的文件和子目录，保留目录本身 */
	public static void deleteDirWihtFile(String dir) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteDirWihtFile(f.getPath());
			}
			f.delete();
		}
	}
}
