/*
 * Drives the verification-code button on AcountInfoActivity from CodeState messages. The button
 * label comes from the state's text and its enabled flag from the state's clickability. The WATING
 * state keeps its remaining seconds as its own text and re-posts itself once a second until it
 * hands over to DEFAULT.
 */
package com.valrivel.register.activity;

import android.os.Handler;
import android.os.Message;

import com.valrivel.common.utils.StringUtil;

//获取验证码倒计时
class CountdownHandler extends Handler {
    private String statusText;
    final AcountInfoActivity activity;

    CountdownHandler(AcountInfoActivity acountinfoactivity) {
        super();
        this.activity = acountinfoactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        CodeState codeState = (CodeState) msg.obj;
        switch (codeState) {
            case DEFAULT:
                statusText = codeState.getText();
                break;

            case GETTING:
                statusText = codeState.getText();
                break;

            case WATING:
                statusText = codeState.getText();
                // The enum constant's text is the counter. For example, "3" shows "3秒后重新获取",
                // stores "2" and re-posts after 1000 ms; at "0" DEFAULT is posted instead.
                int remainTime = StringUtil.parseInt(statusText);
                if (remainTime == 0) {
                    Message message = activity.handler.obtainMessage(0, CodeState.DEFAULT);
                    activity.handler.sendMessage(message);
                    // Returning skips the button update here, because the queued DEFAULT message
                    // sets the label and enabled state.
                    return;
                }
                statusText = remainTime + "秒后重新获取";
                remainTime--;
                CodeState.WATING.setText(remainTime + "");
                Message message = activity.handler.obtainMessage(0, CodeState.WATING);
                activity.handler.sendMessageDelayed(message, 1000L);
                break;

        }

        activity.validationButton.setText(statusText);
        activity.validationButton.setEnabled(codeState.isClickable());

    }
}
