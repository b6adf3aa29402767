/*
 * Decodes a scanner result string off the UI thread and, when a payload is found, opens
 * QrFinderResultActivity with it. doInBackground hands the raw string to decodeBarcode, which
 * splits out a numeric type into codeType and the payload into result. onPostExecute then runs
 * showResult on the UI thread, which reads result back. The type only picks which debug line is
 * logged and never affects navigation.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.valrivel.common.utils.LogUtil;

class BarcodeDecodeTask extends AsyncTask<String, Void, Void> {

    /**
     * Stays empty when the input is null or empty, and showResult treats that as nothing
     * recognised.
     */
    private String result = "";
    private int codeType = -1;
    final ZbarActivity activity;

    BarcodeDecodeTask(ZbarActivity activity) {
        this.activity = activity;
    }

    protected Void decodeBarcode(String... params) {
        String code = params[0];
        if (code != null && code.length() > 0) {
            // The type sits between a five-character prefix and the "|data=" marker, and the
            // payload follows the six-character marker. For "xxxxx64|data=abc" the marker is at 7,
            // so codeType is 64 and result is "abc". With the marker at index 5 or lower, codeType
            // stays -1 and the default branch logs.
            int subLen = code.indexOf("|data=");
            if (subLen > 5) {
                codeType = Integer.parseInt(code.substring(5, subLen));
            }
            result = code.substring(subLen + 6);

            switch (codeType) {
                case 64:
                    Log.d(ZbarActivity.TAG, ("QR码二维码  :" + result));
                    break;
                // 10为ISBN10图书码
                case 10:
                    Log.d(ZbarActivity.TAG, ("ISBN10图书查询  :   " + result));
                    break;

                case 14:
                    Log.d(ZbarActivity.TAG, ("ISBN13图书查询   : " + result));
                    break;
                // 128编码格式二维码
                case 128:
                    Log.d(ZbarActivity.TAG, ("128编码格式二维码:  " + result));
                    break;
                // 38为条形码
                case 38:
                    Log.d(ZbarActivity.TAG, ("条形码  " + result));
                    break;
                case 0:
                    Log.d(ZbarActivity.TAG, ("未知   : " + result));
                    break;
                default:
                    Log.d(ZbarActivity.TAG, ("其他:   " + result));
                    break;
            }
        }
        return null;
    }

    /**
     * Logs and stops when no payload was extracted; otherwise it passes the payload to the result
     * screen under the "result" extra.
     */
    protected void showResult(Void result) {
        super.onPostExecute(result);
        if (this.result == null || this.result.equals("")) {
            LogUtil.e("无法识别");
            return;
        }
        Intent qrIntent = new Intent(activity, QrFinderResultActivity.class);
        qrIntent.putExtra("result", this.result);
        activity.startActivity(qrIntent);
    }

    @Override
    protected Void doInBackground(String... params) {
        return decodeBarcode(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }
}
