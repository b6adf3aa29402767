/*
 * Parses a scan result string off the main thread, then hands the decoded text to
 * ScanActivity.queryCardInfo. doInBackground fills barcodeType and resultText, and onPostExecute
 * reads resultText on the main thread. A null, empty or undecodable result is only logged.
 */
package com.valrivel.register.activity;

import android.os.AsyncTask;

import com.renlavik.cloudattendance.util.Logger;

class ScanResultTask extends AsyncTask<String, Void, Void> {
    final ScanActivity activity;
    private String resultText = "";
    private int barcodeType = -1;

    ScanResultTask(ScanActivity scanactivity) {
        super();
        this.activity = scanactivity;
    }

    protected Void parseScanResult(String s[]) {
        if(null!= s[0] && s[0].length() > 0) {
            String s2 = s[0];
            // Expected layout is five leading characters, the numeric type, then "|data=" and the
            // text. For example, five characters followed by "64|data=ABC" give j = 7, type 64 and
            // text "ABC".
            int j = s2.indexOf("|data=");
            if (j > 5)
                barcodeType = Integer.parseInt(s2.substring(5, j));
            // Without the marker, indexOf returns -1, so j becomes 5, barcodeType stays -1 and
            // everything after the fifth character becomes the text.
            j += 6;

            resultText = s2.substring(j);
            // The type only picks the debug log label; no branch changes resultText.
            switch (barcodeType) {
                case 0: // '\0'
                    Logger.logDebug("未知   : " + resultText);
                    break;

                case 64: // '@'
                    Logger.logDebug("QR码二维码  :" + resultText);
                    break;

                case 128: // '\200'
                    Logger.logDebug("128编码格式二维码:  " + resultText);
                    break;

                case 38: // '&'
                    Logger.logDebug("条形码  " + resultText);
                    break;

                case 14: // '\016'
                    Logger.logDebug("ISBN13图书查询   : " + resultText);
                    break;

                case 10: // '\n'
                    Logger.logDebug("ISBN10图书查询  :   " + resultText);
                    break;

                default:
                    Logger.logDebug("其他:   " + resultText);
                    break;
            }
        }
        return null;
    }

    protected void showResult(Void v) {
        super.onPostExecute(v);
        if (resultText != null && !resultText.equals("")) {
            activity.queryCardInfo(resultText);
        } else {
            Logger.logError("无法识别");
        }
    }

    @Override
    protected Void doInBackground(String... aobj) {
        return parseScanResult(aobj);
    }

    @Override
    protected void onPostExecute(Void obj) {
        showResult(obj);
    }
}
