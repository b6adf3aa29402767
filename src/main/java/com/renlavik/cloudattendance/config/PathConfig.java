package com.renlavik.cloudattendance.config;

/**
 * Folders under external storage for camera shots and compressed images.
 */
public final class PathConfig {

	public final static String CAMERA_IMAGE_DIR = "/unxin/camera/";

	public final static String COMPRESS_DIR = "/unxin/compress";
}
