/*
 * Downloads an update package on a background thread and reports each stage through
 * notifyDownloadResult, using a MenuItem as the message: the label holds the URL and later the
 * file path, the icon id the stage (0 started, 1 progress, 2 finished, 3 failed) and the color id
 * the byte count. The content length goes into activity.downloadState so progress can become a
 * percentage.
 */
package com.renlavik.cloudattendance.activity;

import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.MenuItem;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class VersionDownloadThread extends Thread {
	final VersionUpdateDetailActivity activity;
	
	private final String url;
	
	VersionDownloadThread(VersionUpdateDetailActivity activity, String url) {
		this.activity=activity;
		this.url=url;
	}
	
	public void run() {
		URL url = null;
        URLConnection urlConn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        MenuItem item = new MenuItem();
        item.setLabel(this.url);
        
        try {
        	url = new URL(item.getLabel());
            urlConn = url.openConnection();
			// Asks for an unencoded body so the reported content length matches the bytes actually
			// read.
			urlConn.setRequestProperty("Accept-Encoding", "identity");
            urlConn.connect();
            is = urlConn.getInputStream();
            
            this.activity.downloadState = urlConn.getContentLength();
        	// A length below 1 includes the -1 returned when the server sends no length, so such
        	// downloads are reported as failed.
        	if (this.activity.downloadState < 1 || is == null) {      
        		item.setIconId(3);
        		this.activity.notifyDownloadResult(item);
        	}
        		
        	else {
        		item.setIconId(0);
        		item.setColorId(0);
        		this.activity.notifyDownloadResult(item);
            	fos = new FileOutputStream(this.activity.buildApkPath(item.getLabel()));

            	byte[] buffer = new byte[1024];
            	int len = 0;
            	while ((len = is.read(buffer)) != -1) {
            		fos.write(buffer, 0, len);
            		// The running count read back from the color id grows by each chunk, for
            		// example 1024 then 2048.
            		int persent = DateUtil.toInt(item.getColorId());
            		item.setColorId(persent + len);               		
            		item.setIconId(1);
            		this.activity.notifyDownloadResult(item);
            	}

            	is.close();
            	is = null;
            	fos.close(); 
        		// The label switches from the URL to the saved file's path before the finished
        		// report.
        		item.setLabel(this.activity.buildApkPath(item.getLabel()));
         		item.setIconId(2);
        		this.activity.notifyDownloadResult(item);
        	}
            
        	
        } catch (Exception e) {
        	item.setIconId(3);
    		this.activity.notifyDownloadResult(item);
            e.printStackTrace();
        } finally {
            try {
            	if(is != null) is.close();
            	if(fos!= null) fos.close();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
	}
}
