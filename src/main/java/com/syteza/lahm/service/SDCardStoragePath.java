/*
 * Fixed folder paths on external storage: a root folder "/RetailStore" plus subfolders for cached
 * images, images, heads, audio and camera shots.
 */
package com.syteza.lahm.service;

import android.os.Environment;

public class SDCardStoragePath {
	/**
	 * Resolved once when the class is initialized; every constant below is this root plus a
	 * suffix, e.g. root + "/RetailStore/Image".
	 */
	private static final String DEFAULT_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() ;	
	/**
	 * 储存总的路径
	 */
	public static final String DEFAULT_FOLDER_PATH = DEFAULT_ROOT + "/RetailStore" ;
	/**
	 * 图片缓存路径
	 */
	public static final String DEFAULT_IMAGE_CACHE_PATH = DEFAULT_FOLDER_PATH + "/ImgCache" ;
	/**
	 * 图片路径
	 */
	public static final String DEFAULT_IMAGE_PATH = DEFAULT_FOLDER_PATH + "/Image" ;
	/**
	 * 头像路径
	 */
	public static final String DEFAULT_HEAD_PATH = DEFAULT_FOLDER_PATH + "/head" ;
	/**
	 * 音频路径
	 */
	public static final String DEFAULT_AUDIO_PATH = DEFAULT_FOLDER_PATH + "/Audio" ;
	/**
	 * 拍照图片存储路径
	 */
	public static final String DEFAULT_CAMERA_PATH = DEFAULT_FOLDER_PATH + "/Camera" ;
}
