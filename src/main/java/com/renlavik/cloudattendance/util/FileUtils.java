/*
 * Static helpers for Android file work: finding app storage and cache folders, copying, renaming
 * and deleting files and folders, measuring and formatting sizes, and deriving file names from
 * paths and URLs. Most methods catch their own exceptions, print them and return a fallback value
 * such as false, null or an empty string; readStreamBytes instead passes IOException to its
 * caller. The delete methods share the static sDeleteResult, and deleteDirectory calls itself and
 * deleteFile, so each nested call overwrites that flag. Resource files are placed by
 * getResourceFileByUrl, which names the file with getFileNameFromUrl and puts it under
 * "/unxin/resources/" of external storage through getFileInDir and getExternalDir.
 */
package com.renlavik.cloudattendance.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import com.renlavik.cloudattendance.util.AppConfig;

public class FileUtils {
    /**
     * Outcome of the latest deletePath, deleteFile or deleteDirectory call, shared by all callers;
     * nested deletes overwrite it in turn.
     */
    private static boolean sDeleteResult;

    /**
     * Sums the byte lengths of every file under the folder, recursing into subfolders and also
     * adding each subfolder's own length() value; a null, non-directory or unlistable argument
     * gives 0.
     */
    public static long getFolderSize(File file){
		long size = 0;
		if(null != file && file.isDirectory()){
			File[] fileList = file.listFiles();
			if (fileList == null) {
				return size;
			}
			for (File childFile : fileList) {
				if (childFile.isFile()) {
					size += childFile.length();
				} else if(childFile.isDirectory()){
					size += childFile.length();
					size += getFolderSize(childFile);
				}
			}
		}
		
		return size;
	}
	
	
	/**
	 * 缓存文件
	 *
	 * @param context
	 * @param uniqueName 文件名
	 * @return
	 */
	public static File getCacheFile(Context context, String uniqueName) {
		String cachePath;
		// Uses the app's external cache when external storage is mounted or is built in, and the
		// internal cache only when it is removable and not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !isStorageRemovable()) {
			cachePath = getCacheDirectory(context).getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}

		Logger.logInfo("cache path:" + cachePath + File.separator + uniqueName);
		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * 格式化文件大小
	 *
	 * @param totalSzie
	 * @return
	 */
	public static String formatFileSize(long totalSzie) {
		String size = null;

		// Zero or negative sizes give "0" with no unit.
		if (totalSzie <= 0) {
			size = "0";
		} else {
			DecimalFormat df = new DecimalFormat("##.##");
			// Example: 1536 bytes gives 1.5, below 1024, so "1.5K"; 3145728 bytes gives 3072, so
			// it is divided again to "3M". The ##.## pattern keeps at most two decimals and drops
			// trailing zeros.
			float f = (float) totalSzie / 1024;
			if (f < 1024) {
				size = df.format(f) + "K";
			} else {
				f = f / 1024;
				size = df.format(f) + "M";
			}
		}
		return size;
	}
	
	@SuppressLint("NewApi")
	public static String getExternalRootPath(Context context) {
		String path = "";
		try {
			// Uses the app-specific external files folder when mounted, otherwise the raw external
			// storage root; any exception yields "".
			if (FileUtils.isExternalStorageMounted()) {
				path = context
						.getExternalFilesDir("").getAbsolutePath();
			} else {
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			}
		} catch (Exception e) {
			path = "";
			e.printStackTrace();
		}
		return path;
	}
	
	/**
	 * Copies the stream in 512-byte chunks and decodes the bytes with the platform default
	 * charset. The input stream is closed on both success and failure, and the result is null if a
	 * read fails.
	 */
	public static String readStreamToString(InputStream inStream) {
	    try {
	        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	        byte[] buffer = new byte[512];  
	        int len = -1; 
	        while ((len = inStream.read(buffer)) != -1) {   
	            outStream.write(buffer, 0, len);  
	        }  
	        outStream.close();  
	        inStream.close();  
	        return outStream.toString();
	    } catch (IOException e) {
	    	Logger.logInfo(e.getMessage());
	    	closeQuietly(inStream);
	    }
	    return null;
	}
	
	/**
	 * bytes转换成hex
	 * @param bytes 字节数组
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuilder md5str = new StringBuilder();
		//把数组每一字节换成16进制连成md5字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
		      digital = bytes[i];
		      // Java bytes are signed, so -1 becomes 255 before formatting; values below 16 get a
		      // leading zero, so 10 becomes "0a" and each byte always yields two hex digits.
		      if (digital < 0) {
		      	digital += 256;
		      }
		      if (digital < 16) {
		      	md5str.append("0");
		      }
		      md5str.append(Integer.toHexString(digital));
		}			
		return md5str.toString();
	}

	static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 本地写内容到文件
	 * */
	public static void writePrivateFile(Context context, String fileName, String text) {
		FileOutputStream fos = null;
		try {
			// A null text is written as an empty file; MODE_PRIVATE replaces any existing content,
			// and text is encoded with the platform default charset.
			text = (text==null) ? "" : text;
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(text.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
		}
	}
	
	
	/**
	 * 方法重命名文件
	 * 
	 * @param sourcePath 源目录
	 * @param targetPath 目标目录
	 * @param oldName 原文件名
	 * @param newName 新文件名
	 */
	public static void moveFile(String sourcePath, String targetPath,
			String oldName, String newName) {
		// Equal names return at once even when the two folders differ, so nothing is moved.
		if (oldName.equals(newName)) {
			return;
		}
		File sourceFile = new File(sourcePath + "/" + oldName);
		File targetFile = new File(targetPath + "/" + newName);
		// An existing target is never overwritten; the renameTo result is ignored, so callers get
		// no signal of failure.
		if (targetFile.exists()) {
			Logger.logInfo(newName + "已经存在");
		} else {
			sourceFile.renameTo(targetFile);
		}
	}

	@TargetApi(9)
	public static boolean isStorageRemovable() {
		// Before Gingerbread the storage is treated as removable.
		if (AndroidVersion.isAtLeastGingerbread()) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * 全文件拷贝
	 */
	public static boolean copyFile(File fromFile, File toFile) {

		if (!fromFile.exists()) {
			Logger.logInfo(fromFile.getAbsolutePath() + "源文件路径错误！！！");
			return false;
		}

		// The target is created first so a missing destination file does not stop the copy; the
		// data is then streamed in 5 KB chunks.
		if (!toFile.exists()) {
			try {
				toFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		FileInputStream ins;
		FileOutputStream outs;
		try {
			ins = new FileInputStream(fromFile);
			outs = new FileOutputStream(toFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		byte[] buf = new byte[5 * 1024];
		int len;
		try {
			while ((len = ins.read(buf)) != -1) {
				outs.write(buf, 0, len);
			}
			ins.close();
			outs.flush();
			outs.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(ins);
			closeQuietly(outs);
		}

		return true;
	}

	/**
	 * 重命名文件
	 */
	public static boolean renameFile(File file, String newPathName) {
		File file2 = new File(file.getParentFile(), newPathName);
		return file.renameTo(file2);
	}

	/**
	 * 删除某个目录
	 * 
	 * @param mDirectoryPath
	 * @return
	 */
	public static boolean deletePath(String mDirectoryPath) {
		// Resets the shared flag so a missing path reports false.
		sDeleteResult = false;
		File f = new File(mDirectoryPath);
		if (!f.exists()) {
			return sDeleteResult;
		}

		if (f.isFile()) {
			return deleteFile(mDirectoryPath);
		}

		// A trailing separator is added before handing the path to deleteDirectory.
		if (!mDirectoryPath.endsWith(File.separator)) {
			mDirectoryPath = mDirectoryPath + File.separator;
		}

		return deleteDirectory(mDirectoryPath);
	}

	/**
	 * 复制整个文件夹
	 * 
	 * @param source
	 * @param dest
	 */
	public static boolean copyDirectory(String source, String dest) {

		File sourceDir = new File(source);
		File destDir = new File(dest);
		if (!sourceDir.exists()) {
			Logger.logInfo(sourceDir.getAbsolutePath() + "源文件路径错误！！！");
			return false;
		}

		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		FileInputStream ins = null;
		FileOutputStream outs = null;
		// Only the files directly inside the source are copied; subfolders are skipped. The first
		// failure returns false and leaves the files already copied in place.
		File[] dirs = sourceDir.listFiles(); // 源路径文件数和目录
		if (dirs == null) {
			return false;
		}
		for (int i = 0; i < dirs.length; i++) {
			if (dirs[i].isFile()) {
				try {
					ins = new FileInputStream(dirs[i]);
					outs = new FileOutputStream(new File(dest + File.separator
							+ dirs[i].getName()));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					closeQuietly(ins);
					return false;
				}
			} else {
				continue;
			}
			byte[] buf = new byte[5 * 1024];
			int len;
			try {
				while ((len = ins.read(buf)) != -1) {
					outs.write(buf, 0, len);
				}
				ins.close();
				outs.flush();
				outs.close();
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(ins);
				closeQuietly(outs);
				return false;
			}
		}

		return true;
	}
	
	/** 字节保存到外部存储卡 */
	public static boolean saveBytesToExternal(byte[] bytes, String dirName, String name) {
		String destDir = "";
		FileOutputStream fos = null;
		boolean isSaved = true;
		// When external storage is not mounted destDir stays empty, so the file is opened by its
		// bare name.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			destDir = Environment.getExternalStorageDirectory()+ File.separator + dirName + File.separator;
		}
		File outputDir = new File(destDir);
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		File fileDst = new File(destDir + name);
		try {
			fos = new FileOutputStream(fileDst);
			fos.write(bytes);
		} catch (Exception e) {
			isSaved = false;
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSaved;
	}

	/**
	 * 获取缓存文件夹
	 * 
	 * @param context
	 * @return
	 */
	@TargetApi(8)
	public static File getCacheDirectory(Context context) {
		File appCacheDir = null;
		// From Froyo on the platform supplies the external cache folder; older versions build the
		// conventional Android/data/<package>/cache path by hand.
		if (AndroidVersion.isAtLeastFroyo()) {
			appCacheDir = context.getExternalCacheDir();
		} else {
			String cacheDir = "/Android/data/" + context.getPackageName()
					+ "/cache/";
			appCacheDir = new File(getExternalRootPath(context) + cacheDir);
		}

		return appCacheDir;
	}

	/**
	 * 在指定文件夹下产生文件
	 * 
	 * @param dirPath
	 * @param outfileName
	 * @return
	 */
	public static File getFileInDir(String dirPath, String outfileName) {
		// getExternalDir creates only the last level, so mkdirsRecursive fills in any missing
		// parent folders when that fails.
		File dir = getExternalDir(dirPath);
		if (!dir.exists()) {
			FileUtils.mkdirsRecursive(dir);
		}
		File file = new File(dir, outfileName);
		return file;
	}
	
	/**
	 * 格式化文件大小
	 * 
	 * @param size 字节数
	 * @return 格式化后的大小字符串
	 */
	public static String formatBytes(long size) {
		// Picks the unit by threshold, keeping two decimals: 500 gives "500.00B", 1536 gives
		// "1.50KB", 5 * 1024 * 1024 gives "5.00MB".
		DecimalFormat df = new DecimalFormat("#.00");
		String ret = "";
		if (size < 1024) {
			ret = df.format((double) size) + "B";
		} else if (size < 1024 * 1024) {
			ret = df.format((double) size / 1024) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			ret = df.format((double) size / (1024 * 1024)) + "MB";
		} else {
			ret = df.format((double) size / (1024 * 1024 * 1024)) + "G";
		}
		return ret;
	}
	
	/**
	 * 本地读取文件中的内容
	 * */
	public static String readPrivateFile(Context context, String fileName) {
		// Returns "" if the file cannot be opened, but null if it opens and reading then fails,
		// through readStreamToString.
		String content = "";
		try {
			FileInputStream fis = context.openFileInput(fileName);
			content = FileUtils.readStreamToString(fis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * 快速拷贝文件
	 * */
	public static void fastCopyFile(File source, File target) {
		FileInputStream fileInput = null;
		FileOutputStream fileOutput = null;
		try {
			fileInput = new FileInputStream(source);
			fileOutput = new FileOutputStream(target);
			FileChannel inputChannel = fileInput.getChannel();
			FileChannel outputChannel = fileOutput.getChannel();
			// Copies the whole file through channels in one transferTo call, starting at offset 0
			// and covering the source's size.
			inputChannel.transferTo(0, inputChannel.size(), outputChannel);
			inputChannel.close();
			outputChannel.close();
			fileOutput.flush();
			fileOutput.close();
			fileInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileInput);
			closeQuietly(fileOutput);
		}
	}
	
	/**
	 * 判断是否存在sd卡
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		// True only for the fully mounted state; read-only or absent media return false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(String filePath) {
		sDeleteResult = false;
		File f = new File(filePath);

		// Only existing plain files are deleted; folders and missing paths return false and set
		// the shared flag to false.
		if (f.isFile() && f.exists()) {
			sDeleteResult = f.delete();
		}

		return sDeleteResult;
	}
	
	/**
	 * read  InputStream to return bytes
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] readStreamBytes(InputStream inStream) throws IOException {
	        // Reads one byte at a time until end of stream; the input stream is left open for the
	        // caller.
	        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
	        int data;
	        while ((data = inStream.read()) != -1) {
	            outSteam.write(data);
	        }
	        byte[] bytes = outSteam.toByteArray();
	        outSteam.close();
	        return bytes;
	   
	}
    
    /**
     * 获取SD卡所在目录下未使用空间 
     *
     * @return
     */
    public static long getExternalAvailableSize() {
        String sdStatus = Environment.getExternalStorageState();
        long size = 0;
        // -1 signals unmounted storage, while an exception from StatFs leaves 0.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return -1;
        }
        try {        	
        	File sdcardDir = Environment.getExternalStorageDirectory();        
        	StatFs sf = new StatFs(sdcardDir.getPath());      

        	long blockSize = sf.getBlockSize();        
        	
        	// 可用的block数目 
        	long availCount = sf.getAvailableBlocks();
        	// Result is in kilobytes: 1000 free blocks of 4096 bytes give 4096000 / 1024 = 4000.
        	size = availCount * blockSize / 1024;
        }catch (Exception e) {
			e.printStackTrace();
		}
        
        return size;
    }
    
	@SuppressLint("NewApi")
	public static String getAppResourcePath(Context context) {
		String path = "";
		try {
			if (FileUtils.isExternalStorageMounted()) {
				path = context
						.getExternalFilesDir("").getAbsolutePath();
			} else {
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			}

			// The suffix is appended only when no exception occurred, so a failure still returns
			// "".
			path += "/unxin/resources/";

		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/** 缓冲流拷贝文件 */
	public static void copyFileBuffered(File fIn, File fOut) {

		BufferedInputStream bin = null;
		BufferedOutputStream bout = null;
		try {
			// input and output streams
			bin = new BufferedInputStream(
					new FileInputStream(fIn));
			bout = new BufferedOutputStream(
					new FileOutputStream(fOut));

			// loop to read and write bytes
			byte[] buff = new byte[1024];
			int read = 0;
			// Copies 1 KB at a time through buffered streams; failures are printed and the caller
			// receives no result.
			while ((read = bin.read(buff, 0, buff.length)) != -1) {
				bout.write(buff, 0, read);
			}

			// dispose resources
			bin.close();
			bout.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(bin);
			closeQuietly(bout);
		}
	}
	
	/**
	 * 判断文件是否为空
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isFileEmpty(File file) {
		// A null file, a missing file and a zero-byte file all count as empty, since length() is 0
		// for a missing file.
		if (file == null || file.length() == 0) {
			return true;
		}
		return false;
	}

	
	/**
	 * 删除目录(文件夹)以及目录下的文件
	 * 
	 * @param mDirectoryPath 被删除目录的文件路径
	 * @return 目录删除成功返回true,否则返回false
	 */
	public static boolean deleteDirectory(String mDirectoryPath) {
		boolean flag = false;
		// 如果dir不以文件分隔符结尾,自动添加文件分隔符
		if (!mDirectoryPath.endsWith(File.separator)) {
			mDirectoryPath = mDirectoryPath + File.separator;
		}
		File dirFile = new File(mDirectoryPath);

		// dir对应的文件不存在,或者不是一个目录
		boolean notDirectory = !dirFile.exists() || !dirFile.isDirectory();

		// 删除文件夹前先删除文件夹里面的文件
		flag = true;
		File[] files = dirFile.listFiles();
		if (files != null) {
			// Children are removed first because a folder must be empty before delete() succeeds;
			// the first failing child stops the loop and the folder is kept.
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					flag = deleteFile(files[i].getAbsolutePath());
					if (!flag) {
						break;
					}
				} else { // 目录
					flag = deleteDirectory(files[i].getAbsolutePath());
					if (!flag) {
						break;
					}
				}
			}
		}
		sDeleteResult = flag;

		if (!flag) {
			return false;
		}
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			// A failed delete of an existing directory returns false, but one that did not exist
			// or was not a directory returns true.
			return notDirectory;
		}
	}
	
	
	public static boolean renamePath(String oFilePath, String nFilePath) {
		File oFile = new File(oFilePath);
		File nFile = new File(nFilePath);
		return oFile.renameTo(nFile);
	}
	
	/**
	 * 获取资源路径
	 *
	 * @return
	 */
    public static File getResourceDir(Context context) {
		return new File(getAppResourcePath(context));
    }
    
	public static String getExternalStorageRoot() { 
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String md5(String string) {
		String md5 = "";
		try {
			MessageDigest digest;
			digest = MessageDigest.getInstance("MD5");
			// The string is hashed in the platform default charset, so the digest can differ
			// between devices for non-ASCII input.
			digest.update(string.getBytes());
			md5 = bytesToHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable the string's hashCode in decimal stands in, which is not a hex
			// digest.
			md5 = String.valueOf(string.hashCode());
		}
		return md5;
	}
	
	/** 拷贝文本文件 */
	public static void copyTextFile(File source, File target) {
		FileReader fr;
		BufferedReader br = null;
		FileWriter fw;
		PrintWriter pw = null;
		try {
			fr = new FileReader(source);
			br = new BufferedReader(fr);
			fw = new FileWriter(target);
			pw = new PrintWriter(fw, true);
			String text = "";
			
			// Copies line by line; line endings are rewritten with the platform separator, and a
			// final line with no terminator gains one.
			while ((text=br.readLine()) != null) {
				pw.println(text);
			}
			
			pw.close();
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(br);
			closeQuietly(pw);
		}
	}

	/**
	 * 递归创建文件夹
	 *
	 * @param dirFile
	 * @return 创建失败返回false, 成功则返回true
	 */
	public static boolean mkdirsRecursive(File dirFile) {
		boolean returnValue;
		// Creates missing ancestors first, nearest the root last in the call chain; the return
		// value reflects only the final mkdir of dirFile itself, not the parents.
		File parentDirFile = dirFile.getParentFile();
		if (parentDirFile.exists()) {
			returnValue = dirFile.mkdir();
		} else {
			mkdirsRecursive(parentDirFile);
			returnValue = dirFile.mkdir();
		}

		return returnValue;
	}

    public static File getResourceFileByUrl(String url) {
    	File file = getFileInDir("/unxin/resources/", getFileNameFromUrl(url));
		return file;
    }
	
	/**
	 * 获取外部存储卡的目录
	 * 
	 * @return
	 */
	public static String getSecondaryStoragePath() {
		// Reads the SECONDARY_STORAGE environment variable; null when the device does not set it.
		Map<String, String> map = System.getenv();
		String secondaryStoragPath = map.get("SECONDARY_STORAGE");
		return secondaryStoragPath;
	}
	
	public static String getMyFileDirectory(Context context) {
		String path = "";
		// The folder lives under the external files folder when mounted, else under the internal
		// cache, and is created on first call with mkdirs.
		if(isExternalStorageMounted()) {
			path = getExternalRootPath(context) + File.separator + "myfile";
		} else {
			path = context.getCacheDir().getAbsolutePath() + File.separator + "myfile";
		}
		
		File dir = new File(path);
		if(!dir.exists()) {
			Logger.logError("文件不存在 " + " 创建文件" + "    " + dir.mkdirs());
		} else {
			Logger.logInfo("文件存在");
		}
			
		return path;
	}
	
	/**
	 * 拷贝文件（传输流的方式）
	 * */
	public static void copyFileStreamed(File fIn, File fOut) {

		BufferedInputStream bin = null;
		BufferedOutputStream bout = null;
		try {
			// input and output streams
			bin = new BufferedInputStream(
					new FileInputStream(fIn));
			bout = new BufferedOutputStream(
					new FileOutputStream(fOut));

			// loop to read and write bytes
			byte[] buff = new byte[1024];
			int read = 0;
			
			while ((read = bin.read(buff, 0, buff.length)) != -1) {
				bout.write(buff, 0, read);
			}

			// dispose resources
			bin.close();
			bout.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(bin);
			closeQuietly(bout);
		}
	}
	
	/**
	 * 获取文件名
	 * */
	public static String getFileName(String filePath) {
		// Returns the text after the last separator: "a/b/c.txt" gives "c.txt", a path with no
		// separator is returned whole, and null or "" gives "".
		return TextUtils.isEmpty(filePath)?"":filePath.substring(filePath.lastIndexOf(File.separator)+1);
	}
	
	/**
	 * 获取无后缀文件名
	 * */
	public static String getFileNameWithoutExtension(String filePath) {
		String name = getFileName(filePath);
		// Cuts at the last dot of the name only: "a/b.tar.gz" gives "b.tar"; a name without a dot
		// is returned unchanged.
		return name.lastIndexOf('.') == -1 ? name : name.substring(0, name.lastIndexOf('.'));
	}
	
	/**
	 * 获取后缀名
	 * */
	public static String getFileExtension(String filePath) {
		// Searches the whole path for the last dot: "a/b.txt" gives "txt", while a path with no
		// dot is returned in full.
		return TextUtils.isEmpty(filePath)?"":filePath.substring(filePath.lastIndexOf('.')+1);
	}
	
	/**
	 * 获取文件大小（格式化后）
	 * */
	public static String getFileSizeText(String filePath) {
		File file = new File(filePath);
		// A missing file counts as 0 bytes, which formatFileSize renders as "0".
		long filSize = (file == null || !file.exists()) ? 0 : file.length();
			
		return formatFileSize(filSize);
	}
	
	/**
	 * 资源是否存在
	 * */
	public static boolean isResourceExists(String fileName) {
		return isPathExists(getResourcePath(fileName));
	}
	
	/**
	 * 取得资源真实路径
	 * */
	public static String getResourcePath(String fileName) {
		// Joins AppConfig.baseUrl, the resources folder and the name taken from the given value by
		// getFileNameFromUrl.
		return AppConfig.baseUrl + "/unxin/resources/" + getFileNameFromUrl(fileName);
	}
	
	/**
	 * 指定的外部文件是否存在
	 * */
	public static boolean isExternalPathExists(String strPath) {
		boolean bFileExist = false;
		// strPath is appended to the external storage root as plain text, so it must begin with a
		// separator; "" always returns false.
		if (!strPath.equals("")) {
		    File sdCard = Environment.getExternalStorageDirectory();
		    File cnCacheRootPath = new File(sdCard.toString() + strPath);
		    if (cnCacheRootPath.exists()) {
		    	bFileExist = true;
		    }		    
		}
		return bFileExist;
	}
	
	/**
	 * 指定的文件是否存在
	 * */
	public static boolean isPathExists(String strPath) {
		File file = new File(strPath);
		return file.exists();
	}
	
	/**
	 * 创建外部文件目录
	 * */
	public static boolean createExternalDir(String strPath) {
		// An already existing folder counts as success; mkdir creates only the last level, so
		// missing parents make it fail.
		boolean bFileCreate = true;
		if (!strPath.equals("")) {
		    File sdCard = Environment.getExternalStorageDirectory();
		    File cnCacheRootPath = new File(sdCard.toString() + strPath);
		    if (!cnCacheRootPath.exists()) {
		    	bFileCreate = cnCacheRootPath.mkdir();
		    }		    
		}
		else
		{
			bFileCreate = false;
		}
		return bFileCreate;
	}
	
	/** 获取外部目录 */
	public static File getExternalDir(String strDirpath) {
		File retFile = null;
		// An empty path returns null; otherwise the last folder level is created if missing, and
		// the File is returned whether or not mkdir succeeded.
		if (!strDirpath.equals("")) {
		    File sdCard = Environment.getExternalStorageDirectory();
		    retFile = new File(sdCard.toString() + strDirpath);
		    if (!retFile.exists()) {
		    	retFile.mkdir();
		    }		    
		}
		
		return retFile;
	}
	
	/**
	 * 返回: 目录不可写:1 非空目录:2 删除成功:0 删除失败:3
	 */
	public static int checkDirectoryState(String patch) {
		// 1 when the path cannot be written, 2 when the folder has entries, otherwise the folder
		// is deleted and 0 or 3 reports the outcome.
		int result = 0;
		File file = new java.io.File(patch);
		if (file.canWrite() == false) {
			return 1;
		}
		String[] list = file.list();
		if (list != null) {
			if (list.length > 0) {
				return 2;
			}
		}
		if (file.delete()) {
			result = 0;
		} else {
			result = 3;
		}

		return result;
	}

	public static boolean deleteIfFile(String filename) {
		boolean result = false;
		SecurityManager checker = new SecurityManager();
		File f = new File(filename);
		checker.checkDelete(filename);
		// Only plain files are removed; folders and missing paths return false.
		if (f.isFile()) {
			Logger.logInfo(filename);
			result = f.delete();
		}
		return result;
	}

	public static List<String> listSubDirectories(String directorypath) {
		List<String> result = new ArrayList<String>();
		SecurityManager checker = new SecurityManager();
		File myDir = new File(directorypath);
		checker.checkRead(directorypath);
		File[] subDirs = myDir.listFiles();
		if (myDir.isDirectory() && subDirs != null) {
			for (File subDir : subDirs) {
				if (subDir.isDirectory()) {
					// Names starting with a dot are skipped; each kept entry is an absolute path.
					if (!subDir.getName().startsWith(".")) {
						result.add(subDir.getAbsolutePath());
					}
				}
			}
		}
		return result;

	}

	public static List<File> listAllFiles(String filepath) {
		// Null or "" returns null, whereas a path that is not a listable folder returns an empty
		// list.
		if (filepath == null || filepath.isEmpty()) {
			return null;
		}
		List<File> result = new ArrayList<File>();
		SecurityManager checker = new SecurityManager();
		checker.checkRead(filepath);
		LinkedList<File> doc = new LinkedList<File>();
		File temp_file;
		File file = new File(filepath);
		if (file.isDirectory()) {
			File[] index = file.listFiles();
			if (index == null) {
				return result;
			}
			for (int i = 0; i < index.length; i++) {
				if (index[i].isDirectory())
					doc.add(index[i]);
				else
					result.add(index[i]);
			}

			// Walks breadth-first with the LinkedList as a queue: folders are queued and expanded
			// later, and only non-folder entries go into the result.
			while (doc.isEmpty() == false) {
				temp_file = doc.removeFirst();
				if (temp_file.isDirectory()) {
					index = temp_file.listFiles();
					if (index != null) {
						for (int i = 0; i < index.length; i++) {
							if (index[i].isDirectory())
								doc.add(index[i]);
							else
								result.add(index[i]);
						}
					}
				} else {
					Logger.logInfo(temp_file.getAbsolutePath());
				}
			}
		}
		return result;
	}

	public static MkdirResult createDirectory(String path) {
		File file = new java.io.File(path);
		// EXITS is returned for any existing path, including a plain file; only a single level is
		// created.
		if (file.exists()) {
			return MkdirResult.EXITS;
		} else {
			if (file.mkdir()) {
				return MkdirResult.SUCCESS;
			} else {
				return MkdirResult.ERROR;
			}
		}

	}

	public long countFiles(File directory) {
		File[] fileList = directory.listFiles();
		if (fileList == null) {
			return 0;
		}
		// Starts from the entry count and, for each subfolder, adds its own count minus one so
		// folders are not counted. Example: 2 files plus a folder with 3 files gives 3 + 3 - 1 =
		// 5.
		long result = fileList.length;
		for (File file : fileList) {
			if (file.isDirectory()) {
				result += countFiles(file);
				result--;
			}
		}
		return result;
	}

	// returns last element of the path, does not filter.
	public static String getLastPathSegment(String filePath) {
		// With no separator lastIndexOf is -1 and start is 0, so the whole string comes back.
		int start = filePath.lastIndexOf(File.separator) + 1;
		int end = filePath.length();
		return filePath.substring(start, end);
	}
	
	// @returns filename part of the url: the title parameter, else the last path segment
	  public static String getFileNameFromUrl(String href) {
	    String filename = "";
	    List<NameValuePair> params = URLEncodedUtils.parse(URI.create(href), "UTF-8");
	    for (NameValuePair param : params) {
	      if ("title".equals(param.getName())) {
	        filename = param.getValue();
	        break;
	      }
	    }
	    if (TextUtils.isEmpty(filename)) {
	      filename = href.substring(href.lastIndexOf("/") + 1);
	      int qpos = filename.indexOf("?");
	      if (qpos != -1) {
	        filename = filename.substring(0, qpos);
	      }
	    }
	    // The name is decoded once more and cut to its last segment, so "%2Fetc%2Fx" ends as "x".
	    return lastNameSegment(decodeUrlFileName(filename));
	}

	private static String lastNameSegment(String name) {
		// Either slash kind counts as a separator: "a\\b" and "a/b" both give "b", and a bare "."
		// or ".." becomes "".
		int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String base = name.substring(slash + 1);
		if (".".equals(base) || "..".equals(base)) {
			return "";
		}
		return base;
	}
		 
	public static String decodeUrlFileName(String fileName) {
		try {
			if(DateUtil.getExtension(fileName).equals("mp3") || DateUtil.getExtension(fileName).equals("mp4")) {
				// Decodes percent escapes and '+' as UTF-8, so "report%20v2.pdf" becomes "report
				// v2.pdf"; an UnsupportedEncodingException leaves the name undecoded.
				fileName = URLDecoder.decode(fileName, "utf-8");
			} else {
				fileName = URLDecoder.decode(fileName, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return fileName;
	}
}
