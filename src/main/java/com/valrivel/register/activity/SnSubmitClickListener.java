/*
 * Reads the current text of the sn input on ScanActivity when clicked and passes it, possibly
 * empty, to verifySn.
 */
package com.valrivel.register.activity;

import android.view.View;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;

class SnSubmitClickListener implements View.OnClickListener{
    final ScanActivity activity;

    SnSubmitClickListener(ScanActivity scanactivity) {
        activity = scanactivity;
    }

    public void onClick(View view) {
        String sn = ((EditText) activity.findViewById(R.id.sn)).getText().toString();
        activity.verifySn(sn);
    }
}
