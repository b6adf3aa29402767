/*
 * When the cache view on the more-settings screen is tapped, asks in a light holo dialog whether
 * to clear image and sound files. The loader given at construction goes to the confirm listener,
 * which clears its disk cache, while cancel does nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;

class ImageCacheDialogListener implements View.OnClickListener {
    final SettingMoreActivity activity;
    private final ImageLoader imageLoader;

    ImageCacheDialogListener(SettingMoreActivity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onClick(View v) {
        // The light holo theme here matches the account logout dialog on the same screen.
        new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                .setMessage("要清除图片和声音文件吗？")
                .setPositiveButton(R.string.alert_dialog_ok,
                        new ImageCacheConfirmListener(this, imageLoader))
                .setNegativeButton(R.string.alert_dialog_cancel,
                        new ImageCacheCancelListener(this))
                .create().show();
    }
}
