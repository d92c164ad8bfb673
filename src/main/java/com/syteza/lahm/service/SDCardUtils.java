/*
 * Static checks and helpers for external storage: whether it is mounted, how much space is free,
 * and creating folders or fresh files on it.
 */
package com.syteza.lahm.service;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * 校验是否可以在SD卡创建文件夹，即SD卡是否已安装，是否有足够的容量
 */
public class SDCardUtils {

	/**
	 * 判断sdcard的状态
	 */
	public static boolean isSDCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SDCard可用存储空间
	 */
	public static long getAvailableStorage() {
		if (SDCardUtils.isSDCardMounted()) {
			try {
				String storageDirectory = Environment.getExternalStorageDirectory().toString();
				StatFs stat = new StatFs(storageDirectory);
				long avaliableBlocks = stat.getAvailableBlocks();
				// Free bytes are available blocks times block size, e.g. 1,000 blocks of 4,096
				// bytes gives 4,096,000; the block count is held in a long so the product is
				// computed as long.
				return avaliableBlocks * stat.getBlockSize();
			} catch (RuntimeException ex) {
			}
		}
		// Zero is returned both when storage is not mounted and when StatFs throws.
		return 0;
	}
	
	/**
	 * 检查空间是否足够
	 * */
	public static boolean isAvailableSpace(long size) {
		boolean ishasSpace = false;
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// The comparison is strict, so a size exactly equal to the free space yields false.
		if (size < availableBlocks * blockSize) {
			ishasSpace = true;
		}
		return ishasSpace;
	}

	/**
	 * 在SDCard创建所需文件夹
	 */
	public static boolean createFolder(String path) throws IOException {
		if (!isSDCardMounted()) {
			return false;
		}
		File folder = new File(path);
		if (!folder.exists()) {
			// Returns true whenever storage is mounted, whether or not mkdirs created anything.
			folder.mkdirs();
		}
		return true;
	}

	/***
	 * 根据路径和文件名创建文件
	 * */
	public static File createNewFile(String path, String filename) throws IOException {
		if (!isSDCardMounted()) {
			return null;
		}
		File folder = new File(path);

		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(path, filename);
		// Any existing file of that name is deleted first, so the caller gets a new empty file.
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		return file;
	}
}
