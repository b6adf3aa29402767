/*
 * Shrinks image files. decodeSampledBitmap first reads only the size, then decodes at a
 * power-of-two sample size and rotates the result to its EXIF orientation. The compress methods
 * write that bitmap as JPEG into an images directory obtained through FileUtils and return the
 * File, or null when anything fails. The thumbnail variants either sample toward the thumbnail
 * size or scale to exact pixel sizes. Other helpers return the JPEG as bytes or Base64, or a
 * bitmap as PNG bytes. Intermediate bitmaps that are replaced by a transformed copy are recycled
 * right away.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.activity.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

	public static String TAG = "PictureUtil";

	private static int quality = 40;
	/**
	 * These limits are copied once when the class is initialised, so later changes to
	 * BaseActivity's fields are not seen here.
	 */
	private static int maxWidth = BaseActivity.screenWidth;
	private static int maxHeight = BaseActivity.screenHeight;
	private static int thumbnailQuality = 40;
	private static int thumbnailWidth = DensityUtil.dip2px(UxinApplication.getContext(), 60.0F);
	private static int thumbnailHeight = DensityUtil.dip2px(UxinApplication.getContext(), 60.0F);

	/**
	 * Halves both sides while either half still reaches its requested size, doubling the factor
	 * each time. For a 4000x3000 image and a 1080x1920 request, one halving gives 2000x1500, then
	 * 750 < 1920 and 1000 < 1080 stop the loop, and 2 is returned.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		Logger.logDebug("原图片宽度: " + width + "--原图片高度: " + height);
		int inSampleSize = 1;
		while ((height / 2) >= reqHeight || (width / 2) >= reqWidth) {
			// 尺寸减半，采样率翻倍
			height = height / 2;
			width = width / 2;
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Rotates the whole bitmap into a new filtered bitmap. The result may be the very same object
	 * when nothing changes, which is why callers compare identities before recycling.
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bm) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建旋转后的图片
		Bitmap resizeBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		return resizeBitmap;
	}

	private static BitmapFactory.Options createDecodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight; the caller must set this back to
		// false before the real decode. RGB_565 stores two bytes per pixel instead of four.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// 设置使位图采取的颜色信息可以清除
		options.inPurgeable = true;
		// 设置系统资源是否可以共享
		options.inInputShareable = true;

		return options;
	}

	/**
	 * 压缩图片
	 *
	 * @param filePath
	 *            原图片路径
	 * @return 压缩后的图片地址
	 */
	public static File compressImage(String filePath) {
		Bitmap bitmap = null;
		FileOutputStream baos = null;
		File file = null;
		try {
			if (null != filePath) {
				File fileOriginal = new File(filePath);
				Logger.logDebug("原图大小:  " + FileUtils.getFileSizeText(filePath));
				bitmap = decodeSampledBitmap(filePath, maxWidth, maxHeight);
				// The name is small_ plus Md5Util.md5 of the file name plus the path's text from
				// its last dot. A path without a dot makes substring(-1) throw, which the catch
				// turns into a null result.
				file = getOriginalFile("small_" + Md5Util.md5(fileOriginal.getName()) + filePath.substring(filePath.lastIndexOf(".")));
				baos = new FileOutputStream(file);
				// If decoding failed, bitmap is null, so this call throws and the method returns
				// null.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				Logger.logDebug("采样后大图大小:  " + FileUtils.getFileSizeText(file.getAbsolutePath()) + "--大图宽度:" + bitmap.getWidth() + "--大图高度:"
						+ bitmap.getHeight());
			} else {
				Log.e(TAG, "filePath is null");
				file = null;
			}
		} catch (Exception e) {
			Logger.logException(e);
			file = null;
		} finally {
			// Runs on success and on failure: the stream goes to FileUtils.closeQuietly, and the
			// bitmap is recycled only after the JPEG has been written.
			FileUtils.closeQuietly(baos);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return file;
	}

	/**
	 * 创建缩略图
	 *
	 * @param filePath
	 *            原图片路径
	 * @return 压缩后的图片地址
	 */
	public static File createThumbnail(String filePath, int width, int height) {
		Bitmap bitmap = null;
		FileOutputStream baos = null;
		File file = null;
		try {
			if (null != filePath) {
				File fileOriginal = new File(filePath);
				Logger.logDebug("原图大小:  " + FileUtils.getFileSizeText(filePath));
				bitmap = BitmapFactory.decodeFile(filePath);
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				// 计算缩放比例

				float sWidth = (float) width / bitmapWidth;
				// Independent x and y factors stretch the image to exactly width by height without
				// keeping its aspect ratio; 3000x2000 to 60x60 gives factors of 0.02 and 0.03.
				float sHeight = (float) height / bitmapHeight;
				Matrix matrix = new Matrix();
				matrix.postScale(sWidth, sHeight); // 长和宽放大缩小的比例
				Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;

				// The name is not hashed here, unlike in compressThumbnail, so the original name
				// and extension are kept.
				file = getThumbnailFile("thumbnail_" + fileOriginal.getName());
				baos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, thumbnailQuality, baos);
				Logger.logDebug("采样后缩略图大小:  " + FileUtils.getFileSizeText(file.getAbsolutePath()));
			} else {
				Log.e(TAG, "filePath is null");
				file = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			FileUtils.closeQuietly(baos);
		}
		return file;
	}

	/**
	 * 更新图片到相册
	 *
	 * @param context
	 * @param photopath
	 */
	private static void scanMediaFile(Context context, String photopath) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(new File(photopath));
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * 转换图片成流
	 *
	 * @param bitmap
	 * @param needRecycler
	 * @return
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycler) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 does not change the output. The bytes are complete
		// before the optional recycle, so recycling does not affect the result.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycler) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int readExifRotation(String filePathName) {
		int rotation;
		try {

			ExifInterface exifInterface = new ExifInterface(filePathName);
			int exifRotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (exifRotation) {
			// default falls through to the NORMAL case, so mirrored, transposed or undefined
			// orientations map to 0 degrees, as does a file whose EXIF cannot be read.
			default:
			case ExifInterface.ORIENTATION_NORMAL:
				rotation = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (IOException e) {
			rotation = 0;
			e.printStackTrace();
		}
		return rotation;
	}

	/**
	 * 压缩图片并返回字节数组
	 */
	public static byte[] compressToBytes(String filePath, int reqWidth, int reqHeight) {
		// Unlike the file methods, nothing here is caught, so a failed decode surfaces in the
		// caller.
		Bitmap mBitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		return baos.toByteArray();
	}

	/**
	 * 以指定长宽读取bitmap对象
	 */
	public static Bitmap decodeScaledBitmap(String filePath, int width, int height) {
		Bitmap mBitmap = null;
		mBitmap = BitmapFactory.decodeFile(filePath);
		// Scales to exactly width by height with filtering, so the aspect ratio is not kept and no
		// EXIF rotation is applied.
		Bitmap scaled = Bitmap.createScaledBitmap(mBitmap, width, height, true);
		if (scaled != mBitmap) {
			mBitmap.recycle();
		}
		return scaled;
	}

	/**
	 * 压缩缩略图
	 *
	 * @param filePath
	 *            原图片路径
	 * @return 压缩后的图片地址
	 */
	public static File compressThumbnail(String filePath) {
		Bitmap bitmap = null;
		FileOutputStream baos = null;
		File file = null;
		try {
			if (null != filePath) {
				File fileOriginal = new File(filePath);
				Logger.logDebug("原图大小:  " + FileUtils.getFileSizeText(filePath));
				bitmap = decodeSampledBitmap(filePath, thumbnailWidth, thumbnailHeight);
				// Named like compressImage but with a thumbnail_ prefix and in the thumbnail
				// directory. The bitmap is written at its sampled size, which stays at or above
				// the requested size in at least one dimension unless the source is smaller.
				file = getThumbnailFile("thumbnail_" + Md5Util.md5(fileOriginal.getName()) + filePath.substring(filePath.lastIndexOf(".")));
				baos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, thumbnailQuality, baos);
				Logger.logDebug("采样后缩略图大小:  " + FileUtils.getFileSizeText(file.getAbsolutePath()) + "--缩略图宽度:" + bitmap.getWidth() + "--缩略图高度:"
						+ bitmap.getHeight());
			} else {
				Log.e(TAG, "filePath is null");
				file = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			FileUtils.closeQuietly(baos);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return file;
	}

	/**
	 * 压缩缩略图
	 *
	 * @param filePath
	 *            原图片路径
	 * @return 压缩后的图片地址
	 */
	public static File createScaledThumbnail(String filePath) {
		Bitmap bitmap = null;
		FileOutputStream baos = null;
		File file = null;
		try {
			if (null != filePath) {
				File fileOriginal = new File(filePath);
				Logger.logDebug("原图大小:  " + FileUtils.getFileSizeText(filePath));
				// Unlike compressThumbnail, this decodes at full size, scales to exactly the
				// thumbnail size and skips EXIF rotation.
				bitmap = decodeScaledBitmap(filePath, thumbnailWidth, thumbnailHeight);
				file = getThumbnailFile("thumbnail_" + fileOriginal.getName());
				baos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, thumbnailQuality, baos);
				Logger.logDebug("采样后缩略图大小:  " + FileUtils.getFileSizeText(file.getAbsolutePath()));
			} else {
				Log.e(TAG, "filePath is null");
				file = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			FileUtils.closeQuietly(baos);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return file;
	}

	/**
	 * 压缩图片并转码成base64字符
	 */
	private static String encodeToBase64(String filePath, int reqWidth, int reqHeight) {
		Bitmap mBitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		// Base64.DEFAULT inserts line breaks into the encoded text.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 以指定长宽读取bitmap对象
	 */
	private static Bitmap decodeSampledBitmap(String filePath, int width, int height) {
		Bitmap mBitmap = null;
		FileInputStream boundsStream = null;
		FileInputStream decodeStream = null;
		try {
			// 第一步，只读取图片的尺寸参数
			BitmapFactory.Options options = createDecodeOptions();
			// The bounds pass consumes its stream, so a second stream is opened for the real
			// decode.
			boundsStream = new FileInputStream(filePath);
			BitmapFactory.decodeStream(boundsStream, null, options);
			// 第二步，进行采样局，也就是对原图的压缩。设置合适的压缩，可以有效的防止OOM
			options.inSampleSize = calculateInSampleSize(options, width, height);
			Logger.logDebug("采样率： " + options.inSampleSize);
			options.inJustDecodeBounds = false;
			decodeStream = new FileInputStream(filePath);
			mBitmap = BitmapFactory.decodeStream(decodeStream, null, options);// 以指定长宽读取bitmap对象
			// 第三步，读取EXIF信息，修改图片方向与拍摄时一致
			int rotate = readExifRotation(filePath);
			Bitmap rotated = rotateBitmap(rotate, mBitmap);
			// The check is skipped when rotation returned the same object, because recycling it
			// would destroy the bitmap that is returned.
			if (rotated != mBitmap) {
				mBitmap.recycle();
			}
			mBitmap = rotated;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(boundsStream);
			FileUtils.closeQuietly(decodeStream);
		}
		return mBitmap;
	}

	/**
	 * 判断是否图片文件
	 */
	public static boolean isImageFile(String filePath) {
		if (filePath != null) {
			try {
				filePath = filePath.toLowerCase();
				// Lowercasing first makes the check case-insensitive. Each alternative, dot
				// included, is four or five characters, and the check below requires more than
				// three.
				String exclusive = "(\\.png|\\.jpg|\\.gif|\\.jpeg|\\.bmp)$";
				String singContain = DateUtil.findFirstMatch(filePath, exclusive);
				if (singContain != null && singContain.length() > 3) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	private static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	private static File getOriginalFile(String fileName) {
		// Both helpers pass a fixed subdirectory to FileUtils.getFileInDir: compressImage writes
		// here, and the thumbnail methods go through getThumbnailFile.
		return FileUtils.getFileInDir("/unxin/images/origina/", fileName);
	}

	private static File getThumbnailFile(String fileName) {
		return FileUtils.getFileInDir("/unxin/images/thumbnail/", fileName);
	}

}
