/*
 * Dialog in the transparent style with the photo, pics and cancel text buttons. Each click calls
 * the matching PhotoPickListener method and then dismisses the dialog.
 */
package com.renlavik.cloudattendance.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;

public class PhotoPickDialog extends Dialog implements View.OnClickListener {

    private PhotoPickListener listener;

    public PhotoPickDialog(Context context, PhotoPickListener listener) {
        super(context, R.style.Transparent);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(), so the dialog is still showing during the callback.
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.bt_photo:
                listener.onPhotoClick();
                dismiss();
                break;
            case R.id.bt_pics:
                listener.onPicsClick();
                dismiss();
                break;
            case R.id.bt_cancel:
                listener.onCancelClick();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_picswitch_dialog);

        TextView bt_photo = (TextView) findViewById(R.id.bt_photo);
        TextView bt_pics = (TextView) findViewById(R.id.bt_pics);
        TextView bt_cancel = (TextView) findViewById(R.id.bt_cancel);
        // The buttons are wired here because the views exist only after setContentView. The layout
        // must contain all three ids.
        bt_photo.setOnClickListener(this);
        bt_pics.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
    }
}
