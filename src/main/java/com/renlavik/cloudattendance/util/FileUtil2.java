/*
 * Helpers for plain text files and small parsing jobs: reading a file into one string,
 * overwriting, appending with directory creation, and extracting a regex group or an integer from
 * a string. Every file method catches its own exceptions, printing or ignoring them, so callers
 * never see a failure and get "" or false instead.
 */
package com.renlavik.cloudattendance.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil2 {
    /**
     * Trims before parsing; null, non-numeric or out-of-range text returns i, so " 42 " gives 42
     * and "4.2" gives i.
     */
    public static int parseIntOrDefault(String s, int i) {
        int r = 0;
        try {
            r = Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return i;
        } catch (NullPointerException e) {
            return i;
        } catch (Exception e) {
            return i;
        }
        return r;
    }

    /**
	 * 返回pattern首次匹配中第一个分组的值，未匹配时返回空串
	 * @param orig
	 * @param pattern
	 * @return
	 */
	public static String extractGroup(String orig, String pattern) {
    	String v = "";
    	// The pattern is compiled on every call. A pattern with no group makes group(1) throw, and
    	// an optional group that did not take part returns null rather than "".
    	Pattern pt = Pattern.compile(pattern);
    	Matcher mac = pt.matcher(orig);
    	List<String> list = new ArrayList<String>();
    	if (mac.find()) {
    		v = mac.group(1);    
    	}
    	return v;
    }
    
    public static void main(String[] args) {
    	// 写一个大文件
    	for (long i = 0; i < 1000000000L; i++) {
    		new FileUtil2().appendText("c:\\password.txt", String.valueOf(i));
    		System.out.println("is create:" + i);
    	}
	}
    

	/**
	 * Also false for a null name, because the exception is caught.
	 */
	public boolean exists2(String fileName) {

		boolean isExist = false;
		try {
			File f = new File(fileName);
			isExist = f.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}

    /**
	 * 读取文本文件内容，各行直接拼接
	 *
	 * @param filePathAndName
	 *            - 带有完整绝对路径的文件名
	 * @return 返回文本文件的内容
	 */
	public String readText(String filePathAndName) {

		String filecontent = "";

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(filePathAndName)));
			String line = "";

			while ((line = reader.readLine()) != null) {

				// Lines are joined without separators, so a file holding "a" and "b" on two lines
				// yields "ab"; on a read error the text read so far is returned.
				filecontent += line;
			}
			if (reader != null) {
				reader.close();
			}

		} catch (Exception e) {
		} finally {
			FileUtils.closeQuietly(reader);
		}

		return filecontent;
	}

    /**
     * 文本文件简单写操作
     */
    public void writeText(String pathAndFile, String msg) {
        FileWriter fw = null;
        try {
            // Replaces any existing content.
            fw = new FileWriter(pathAndFile);
            fw.write(msg, 0, msg.length());
            fw.flush();
            fw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fw);
        }
    }

    /**
     * 文本文件追加写操作，目录不存在时先创建
     */
    public void appendText(String pathAndFile, String msg) {
        FileWriter fw = null;
        try {
            // The directory comes from the last '/' or, failing that, the last '\\', so
            // "/sdcard/log/x.txt" gives "/sdcard/log". With neither separator, substring throws,
            // the exception is printed and nothing is written.
            int index = pathAndFile.lastIndexOf("/");
			if (index < 0) {
				index = pathAndFile.lastIndexOf("\\");
			}
            String dir = pathAndFile.substring(0, index);
            File dirs = new File(dir);

			if (!dirs.exists()) {
                dirs.mkdirs();
            }
            File f = new File(pathAndFile);
            // Appends to an existing file and otherwise creates it; both branches write the same
            // text.
            if (f.exists()) {
                fw = new FileWriter(pathAndFile, true);
                fw.write(msg, 0, msg.length());
                fw.flush();
                fw.close();
            } else {
                fw = new FileWriter(pathAndFile, false);
                fw.write(msg, 0, msg.length());
                fw.flush();
                fw.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fw);
        }
    }

    public void appendLine(String fileNam, String fileThrow) {
        PrintWriter pw = null;
        try {
            // Only '/' counts as a separator here, and println ends the text with the platform
            // line separator.
            String dir = fileNam.substring(0, fileNam.lastIndexOf("/"));
            File dirs = new File(dir);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            pw = new PrintWriter(new FileOutputStream(fileNam, true));
            pw.println(fileThrow);
            pw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                try {
                    pw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
