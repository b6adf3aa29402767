/*
 * Secondary settings screen for the signed-in user. It shows the role-switch row only when more
 * than one related account is stored for the user's mobile number, and the SMS row only for
 * teacher accounts. Every other row hands its click to its own listener. While the screen is
 * started it is registered on the default EventBus. Each EventMessage closes the progress dialog,
 * then either opens the web view with the event's data or shows the event's message.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.chat.event.EventMessage;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AreaPickerPopup;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;

public class SettingMoreActivity extends BaseActivity {
    User user;
    List<Friend> relatedFriends;
    RoleSwitchDialog roleSwitchDialog;
    LayoutInflater inflater;


    /**
     * Requires user to be set already, because hasRelatedAccounts and the teacher check both read
     * it.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(getResources()
                .getString(R.string.settings_hint));

        ImageButton backBtn = (ImageButton) findViewById(R.id.image_btn_left);
        // The back button is null-checked because a layout may leave it out; when it is missing,
        // no close listener is attached.
        if(backBtn != null){
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new CloseClickListener2(this));
        }

        // hasRelatedAccounts also fills relatedFriends, which showRoleSwitch later passes to the
        // popup, so the row only becomes clickable once that list exists.
        if(hasRelatedAccounts()){
            View roleSwitchRow = findViewById(R.id.role_switch_layout);
            roleSwitchRow.setVisibility(View.VISIBLE);
            roleSwitchRow.setOnClickListener(new ActionClickListener(this));
        }

        findViewById(R.id.remind_set_layout).setOnClickListener(new RemindSettingClickListener(this));

        if(user.isTeacher()){ //老师帐号才具有此功能
            findViewById(R.id.rl_sms_set).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_sms_set).setOnClickListener(new SmsSettingClickListener(this));
        }

        findViewById(R.id.rl_modify_pwd).setOnClickListener(new SettingSyncMoreClickListener(this));
        findViewById(R.id.about_layout).setOnClickListener(new AboutClickListener2(this));

        ImageLoader imageLoader = ImageLoader.getInstance();
        findViewById(R.id.clear_cache_layout).setOnClickListener(new ImageCacheDialogListener(this,imageLoader));

        findViewById(R.id.logout_layout).setOnClickListener(new AccountLogoutDialogListener(this));

    }

    /**
     * Matches on user id only; it throws if the friend's id is null.
     */
    boolean isCurrentUser(Friend friend){
        return friend.getUserId().equals(user.getUserId());
    }
    private boolean hasRelatedAccounts(){
        // The key is the fixed prefix plus the user's mobile number, so each phone number keeps
        // its own stored account list.
        String json = SharedPrefsHelper.getString(this, "relation_account_info"+user.getMobile(),"");
        FriendListTypeToken2 typeToken = new FriendListTypeToken2(this);
        try {
            relatedFriends = GsonUtil.fromJson(json, typeToken);
        } catch (DataParseError e) {
            e.printStackTrace();
        }
        // A list holding only the current account does not count; for example one entry gives
        // false and two give true.
        if(relatedFriends != null && relatedFriends.size()>1){
            return true;
        }
        return false;
    }

    final void showRoleSwitch() {
        // The popup is anchored to the screen's root layout and lists relatedFriends; the confirm
        // listener is given the popup so it can act on the chosen entry.
        AreaPickerPopup popup = new AreaPickerPopup();
        popup.setConfirmListener(new RoleSwitchClickListener(this,popup));
        popup.show(findViewById(R.id.layout_settting_more),
                getActivityContext(), relatedFriends);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.act_setting_more);
        // The current user must be loaded before initViews, which dereferences it without a null
        // check.
        user = UserProviderHelper.getCurrentUser(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events are received only while
        // the screen is visible.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventMessage messageEvent) {
        dismissProgressDialog();
        // Success alone is not enough: data must also be present to open the web view; otherwise a
        // non-empty message is shown as a toast, and an event with neither does nothing beyond
        // closing the dialog.
        if (messageEvent.success && messageEvent.data != null) {
            openActivity(ZiYuanWebViewActivity.class, messageEvent.data);
        } else if (!TextUtils.isEmpty(messageEvent.message)) {
            showToast(messageEvent.message);
        }
    }

}
