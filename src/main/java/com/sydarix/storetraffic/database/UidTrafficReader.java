package com.sydarix.storetraffic.database;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 从内核的 /proc/uid_stat/&lt;uid&gt;/ 文件读取按 uid 统计的流量
 */
public final class UidTrafficReader {
	private static final String UID_STAT_DIR = "/proc/uid_stat/";
	/** Whether this kernel keeps per-uid counter files at all (newer kernels do not). */
	static final boolean AVAILABLE = new File(UID_STAT_DIR).isDirectory();

	private UidTrafficReader() {
	}

	/**
	 * 读取下载流量
	 */
	public static long getRxBytes(int uid) {
		return readBytes(uid, "tcp_rcv");
	}

	/**
	 * 读取上传流量
	 */
	public static long getTxBytes(int uid) {
		return readBytes(uid, "tcp_snd");
	}

	/**
	 * A missing or unreadable counter file gives 0.
	 */
	private static long readBytes(int uid, String name) {
		File file = new File(UID_STAT_DIR + uid, name);
		if (!file.exists()) {
			return 0L;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = reader.readLine();
			return line == null ? 0L : Long.parseLong(line.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return 0L;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
