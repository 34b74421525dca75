package com.elrirex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 固件压缩包解压
 */
public class Decompression {

	/**
	 * 解压到压缩包所在目录
	 *
	 * @return 第一个解出的文件名（相对该目录）；包为空时为 null
	 */
	public String unzipFile(String zipPath) throws IOException {
		File dir = new File(zipPath).getParentFile();
		String first = null;
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
			byte[] buf = new byte[8192];
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				File out = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out)) {
					for (int n; (n = zip.read(buf)) > 0; ) {
						os.write(buf, 0, n);
					}
				}
				if (first == null) {
					first = entry.getName();
				}
			}
		}
		return first;
	}
}
