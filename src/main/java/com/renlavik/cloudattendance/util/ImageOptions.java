/*
 * Builds the display option sets for Universal Image Loader. Each factory method returns a new
 * DisplayImageOptions that differs in memory caching, disk caching and the drawables shown while
 * loading, for empty URIs and on failure. Every set resets the view before loading, and all except
 * the default decode with IN_SAMPLE_INT scaling and RGB_565 bitmaps to cut memory use.
 */
package com.renlavik.cloudattendance.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.renlavik.cloudattendance.R;

public class ImageOptions {
	/**
	 *默认的图片加载时显示与加载失败显示都是使用默认图片
	 * @return
	 */
	public static DisplayImageOptions getDefaultImageOptions(){
		// Caches in memory and on disk, with one drawable while loading and another for empty URIs
		// and failures.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.dengchutishibeijing) //加载时显示图片
			.showImageForEmptyUri(R.drawable.download_image_icon) //加载空时显示图片
			.showImageOnFail(R.drawable.download_image_icon) //加载失败时显示图片
			.cacheInMemory(true)//是否启用内存缓存
			.cacheOnDisk(true)//是否启用磁盘缓存
			.resetViewBeforeLoading(true) //加载前是否重置View
			.build();
		return options;	
	}
	
	/**
	 *占位图模式不缓存在内存中，缓存在磁盘中。载入时与失败显示的均为占位图
	 *缩放类型为IN_SAMPLE_INT，图片格式为Config.RGB_565
	 * @param placeholder
	 * @return
	 */
	public static DisplayImageOptions getPlaceholderImageOptions(int placeholder){
		// The caller's drawable covers loading, empty URIs and failures; images are cached on disk
		// but not in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(placeholder) //加载时显示图片
			.showImageForEmptyUri(placeholder) //加载空时显示图片
			.showImageOnFail(placeholder) //加载失败时显示图片
			.cacheInMemory(false)//是否启用内存缓存
			.cacheOnDisk(true)//是否启用磁盘缓存
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true) //加载前是否重置View
			.build();
		return options;	
	}
	
	/**
	 *无缓存模式，不缓存在memory中，也不缓存在disk中
	 * @return
	 */
	public static DisplayImageOptions getNoCacheImageOptions(){
		// No placeholders are set, and images are cached neither in memory nor on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false)//是否启用内存缓存
			.cacheOnDisk(false)//是否启用磁盘缓存
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true) //加载前是否重置View
			.build();
		return options;	
	}
	
	/**
	 *无磁盘缓存模式，缓存在memory中，但是不缓存在disk中
	 * @return
	 */
	public static DisplayImageOptions getNoMemoryCacheImageOptions(){
		// Caches in memory only and shows no drawable while loading.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.download_image_icon) //加载空时显示图片
			.showImageOnFail(R.drawable.download_image_icon) //加载失败时显示图片
			.cacheInMemory(true)//是否启用内存缓存
			.cacheOnDisk(false)//是否启用磁盘缓存
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true) //加载前是否重置View
			.build();
		return options;	
	}
}
