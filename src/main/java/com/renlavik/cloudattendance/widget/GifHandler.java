/*
 * Receives GifDownloadTask results on the given looper. Message 1 with a byte array goes to
 * GifView.setResource, and message 2 logs a load error. Other codes are ignored.
 */
package com.renlavik.cloudattendance.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renlavik.cloudattendance.util.Logger;

class GifHandler extends Handler {
    final GifView gifView;

    GifHandler(GifView owner, Looper looper) {
        super(looper);
        gifView = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A null payload is dropped without touching the view.
                if (msg.obj != null) {
                    Logger.logDebug("gif加载完毕！！！");
                    if (msg.obj != null) {
                        gifView.setResource((byte[]) msg.obj);
                    }
                }
                break;
            case 2:
                Logger.logError("gif加载出错！！！");
                break;
        }
    }
}
