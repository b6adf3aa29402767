/*
 * Downloads a GIF for a GifView. It fetches the URL with 10-second timeouts and reads the body
 * into bytes. If the view's tag still equals this URL, it sends the bytes to the view's handler as
 * message 1. An exception sends message 2, and the connection is disconnected in every case.
 */
package com.renlavik.cloudattendance.widget;

import com.renlavik.cloudattendance.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class GifDownloadTask implements Runnable {
    private HttpURLConnection connection;
    private final String url;
    private InputStream inputStream;
    final GifView gifView;

    GifDownloadTask(GifView owner, String u) {
        this.gifView = owner;
        url = u;
    }

    @Override
    public void run() {

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            // 如果请求成功
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                byte[] gifBytes = GifView.readStreamToBytes(inputStream);
                // Drops the result when the view has since been tagged with another URL.
                if (gifView.getTag().equals(url)) {
                    gifView.handler.obtainMessage(1, gifBytes).sendToTarget();
                }
            } else {
                // A non-200 response is only logged, and the view gets no message.
                Logger.logDebug(connection.getResponseCode() + ":");
            }
        } catch (Exception e) {
            e.printStackTrace();
            gifView.handler.obtainMessage(2, null).sendToTarget();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
