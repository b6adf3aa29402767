/*
 * Collects a student's and parents' phone numbers and the student's name, checks them, and passes
 * them to RegisterApi.checkMobile. onCreate reads the business type once into type, picks the
 * layout and restores earlier entries through fillFormFromStore. It shows the SMS code row only
 * for types other than 1 and 4. The code button runs requestValidationCode, which posts a state
 * message to handler before asking for a code, and the title-bar next button leads through
 * SubmitClickListener. Each submit that passes its checks stores the entries in AccountCache
 * before the check starts, and onDestroy clears pending handler messages.
 */
package com.valrivel.register.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrivel.common.utils.StringUtil;
import com.valrivel.register.api.RegisterApi;
import com.valrivel.register.cache.AccountCache;
import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.SNCache;
import com.valrivel.register.entity.AcountInfo;
import com.valrivel.register.entity.SNInfo;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.util.DialogHelper;

/**
 * 填写短信验证码和确认登记信息
 */
public class AcountInfoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Business type read from BusinessTypeCache in onCreate. Types 1 and 4 use the student-card
     * layout and types 2 and 3 the other one. It also steers the checks in submit and whether an
     * SMS code is needed.
     */
    private int type;

    /**
     * Holds the SMS code row; its visibility, set once in onCreate, is what submit checks to
     * decide whether a code is required.
     */
    private LinearLayout msgValidationLayout;
    /**
     * Same view as parentmobile1, assigned only when the SMS row is shown, so it stays null for
     * types 1 and 4.
     */
    private EditText parentMobileText;
    private EditText validationCodeText;
    Button validationButton;

    private final int countdownMillis = 60000;

    private CodeState requestState = CodeState.DEFAULT;

    /**
     * Receives the code-request state messages with what 0 sent by requestValidationCode;
     * onDestroy removes those.
     */
    Handler handler = new CountdownHandler(this);

    /**
     * Checks the form in a fixed order and stops at the first failure with a message, so only one
     * error shows per tap. Only when every check passes are the entries cached and the mobile
     * check started under a progress dialog.
     */
    void submit(AcountInfo acountInfo) {
        // Types 1 and 4 need a student mobile and name; type 1 also needs the first parent mobile,
        // while type 4 lets it be blank.
        if (type == 1 || type == 4) {
            String studentmobile = acountInfo.getStudentmobile();
            String parentmobile1 = acountInfo.getParentmobile1();
            String parentmobile2 = acountInfo.getParentmobile2();
            String parentmobile3 = acountInfo.getParentmobile3();

            if (StringUtil.getNotNullStr(acountInfo.getStudentmobile()).equals("")) {
                Toast.makeText(this, getString(R.string.registerinputstudentmobileisnulltip), Toast.LENGTH_LONG).show();
                return;
            }
            if (StringUtil.getNotNullStr(acountInfo.getStudentrealname()).equals("")) {
                Toast.makeText(this, getString(R.string.registerinputstudentrealnameerrortip), Toast.LENGTH_LONG).show();
                return;
            }
            if (type == 1 && StringUtil.getNotNullStr(acountInfo.getParentmobile1()).equals("")) {
                Toast.makeText(this, getString(R.string.registerinputmobileisnulltip), Toast.LENGTH_LONG).show();
                return;
            }

            // A student number equal to any parent number is refused, e.g. student and parent 2
            // both 13800000000.
            if (studentmobile.equals(parentmobile1) || studentmobile.equals(parentmobile2) || studentmobile.equals(parentmobile3)) {
                showMessage(R.string.regist_repeated_mobile);
                return;
            }
            // Because && binds tighter than ||, this reads: parent 1 non-empty and (parent 1
            // equals parent 2, or parent 1 equals parent 3, or parent 2 non-empty and equal to
            // parent 3). So two blank optional fields never count as a repeat: with parent 1
            // "139", parent 2 "" and parent 3 "" no equality holds. When parent 1 is blank no pair
            // is compared at all.
            if (!TextUtils.isEmpty(parentmobile1) && (parentmobile1.equals(parentmobile2) || parentmobile1.equals(parentmobile3)
                    || !TextUtils.isEmpty(parentmobile2) && parentmobile2.equals(parentmobile3))) {
                showMessage(R.string.regist_repeated_mobile);
                return;
            }

        } else {
            // Every other type needs only the parent mobile and the student name.
            if (StringUtil.getNotNullStr(acountInfo.getParentmobile1()).equals("")) {
                Toast.makeText(this, getString(R.string.registerinputmobileisnulltip), Toast.LENGTH_LONG).show();
                return;
            }
            if (StringUtil.getNotNullStr(acountInfo.getStudentrealname()).equals("")) {
                Toast.makeText(this, getString(R.string.registerinputstudentrealnameerrortip), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The SMS row is visible only for types other than 1 and 4, so only those submissions must
        // carry a code; a code of only spaces is trimmed to empty and refused.
        if (msgValidationLayout.getVisibility() == View.VISIBLE) {
            String code = validationCodeText.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showMessage(R.string.invalid_msg_code);
                return;
            }
            acountInfo.setValidationCode(code);
        }
        
        // Stored before the network check, in the cache that fillFormFromStore reads back, so the
        // entries are kept whatever the check returns.
        AccountCache.getInstance().saveAccountInfo(this, acountInfo);

        
        AccountSuccessListener successListener = new AccountSuccessListener(this);
        AccountErrorListener errorListener = new AccountErrorListener(this);

        DialogHelper.getInstance().showProgress(this, getString(R.string.registervalidacountinfotip));
        RegisterApi.checkMobile(this, acountInfo, successListener, errorListener);
    }

    /**
     * An empty parent mobile shows a message and sends nothing. Otherwise a GETTING state message
     * goes to handler first, then the code is requested for the trimmed number under this
     * activity's request tag.
     */
    private void requestValidationCode() {
        String parentMobile = parentMobileText.getText().toString().trim();
        if (TextUtils.isEmpty(parentMobile)) {
            showMessage(R.string.empty_mobile);
        } else {
            SendCodeSuccessListener successListener = new SendCodeSuccessListener(this);
            Message message = handler.obtainMessage(0, CodeState.GETTING);
            handler.sendMessage(message);
            SendCodeErrorListener errorListener = new SendCodeErrorListener(this);
            RegisterApi.sendPhoneVerifyCode(getRequestTag(), parentMobile, successListener, errorListener);
        }
    }

    /**
     * Puts cached entries back into whichever fields the current layout has; each lookup is
     * null-checked because the layout depends on type. Parent mobiles 2 and 3 are filled only
     * while visible, which is why onCreate hides them for type 4 before calling this.
     */
    protected void fillFormFromStore() {
        AcountInfo info = AccountCache.getInstance().getAccountInfo(this);
        if (info != null) {
            EditText et = (EditText)findViewById(R.id.studentmobile);
            if(et != null) et.setText(info.getStudentmobile());

            et = (EditText)findViewById(R.id.studentrealname);
            if(et != null) et.setText(info.getStudentrealname());

            et = (EditText)findViewById(R.id.parentmobile1);
            if(et != null) et.setText(info.getParentmobile1());

            et = (EditText)findViewById(R.id.parentmobile2);
            if (et != null && et.getVisibility() == View.VISIBLE) {
                et.setText(info.getParentmobile2());
            }

            et = (EditText)findViewById(R.id.parentmobile3);
            if (et != null && et.getVisibility() == View.VISIBLE) {
                et.setText(info.getParentmobile3());
            }

            et = (EditText) findViewById(R.id.et_mobile_validation);
            if (et != null) {
                et.setText(info.getValidationCode());
            }
        }
    }

    /**
     * Turns the title-bar right button into a visible next button whose clicks go to a
     * SubmitClickListener holding this activity.
     */
    public void initNextButton() {
        Button button = (Button) findViewById(R.id.btn_right);
        button.setText(getString(R.string.next));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers with ActivityStackManager, as each registration screen here does in onCreate.
        ActivityStackManager.getInstance().addActivity(this);
        type = BusinessTypeCache.getInstance().getBusinessType(this);
        if(type == 1) {
            setContentView(R.layout.act_register_acountinfo_dianzixueshengzheng);

            TextView tv = (TextView) findViewById(R.id.tv_admin_tip);
            SNInfo info = SNCache.getInstance().getSNInfo(this);
            // The admin tip is hidden only when cached SN info reports isTYZH; with no cached info
            // it stays visible.
            if (info != null && info.isTYZH()) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        } else if (type == 4) {
            setContentView(R.layout.act_register_acountinfo_dianzixueshengzheng);
            ((TextView) findViewById(R.id.tv_admin_tip)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tipinfo)).setText(R.string.tips_xuexika_hint);
            ((EditText) findViewById(R.id.parentmobile1)).setHint(R.string.parent_phone_xuexika);
            // Type 4 keeps a single parent number field.
            findViewById(R.id.parentmobile2).setVisibility(View.GONE);
            findViewById(R.id.parentmobile3).setVisibility(View.GONE);
        }else if(type == 3 || type == 2) {
            setContentView(R.layout.act_register_acountinfo_renrentongpingantong);
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.registeracountinfotitletip);

        // fillFormFromStore must run after setContentView and after the type 4 fields are hidden,
        // since it reads those views and their visibility.
        fillFormFromStore();
        initTitleBar();
        initNextButton();
        // 加上短信校验
        msgValidationLayout = (LinearLayout) findViewById(R.id.ll_msg_validation);
        // Reads the business type again instead of the field; it comes from the same cache call
        // that set type.
        if (BusinessTypeCache.getInstance().getBusinessType(this) == 1 || type == 4) {
            msgValidationLayout.setVisibility(View.GONE);
        } else {
            msgValidationLayout.setVisibility(View.VISIBLE);
            parentMobileText = (EditText) findViewById(R.id.parentmobile1);
            parentMobileText.setHint(R.string.registerinputparentmobiletip);
        }
        validationCodeText = (EditText) findViewById(R.id.et_mobile_validation);
        validationButton = (Button) findViewById(R.id.btn_mobile_validation);
        validationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_mobile_validation:
            requestValidationCode();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued what-0 message so handler does not act on this activity after it is
        // gone.
        handler.removeMessages(0);
    }
}
