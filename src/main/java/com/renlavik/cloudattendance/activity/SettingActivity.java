/*
 * Main settings screen. It gives each settings row its own click listener and keeps one switch in
 * step with a stored boolean preference. Each time it resumes, it redraws the signed-in user's
 * avatar, real name and mobile number, so changes made on other screens show on return. The back
 * key opens the home screen rather than closing this screen.
 */
package com.renlavik.cloudattendance.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

/**
 * Setting Activity
 *
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ProgressDialog progressDialog;
    private User user;
    ImageLoader imageLoader;
    private ImageView headerImage;

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(getResources()
                .getString(R.string.bottom_tab_4));
        ImageView moreImageView = (ImageView) findViewById(R.id.image_btn_right);
        findViewById(R.id.change_pwd_layout).setOnClickListener(new SettingEmptyClickListener(this));
        findViewById(R.id.user_info_layout).setOnClickListener(new UserInfoClickListener(this));

        findViewById(R.id.about_layout).setOnClickListener(new SettingSyncClickListener(this));
        imageLoader = ImageLoader.getInstance();
        findViewById(R.id.clear_cache_layout).setOnClickListener(new CacheClearDialogListener(this));

        findViewById(R.id.cache_manager_layout).setOnClickListener(new CacheManagerClickListener(this));
        findViewById(R.id.collection_manager_layout).setOnClickListener(new FavoritesClickListener(this));
        findViewById(R.id.logout_layout).setOnClickListener(new LogoutDialogListener(this));

        headerImage = (ImageView) findViewById(R.id.header);
        Switch btnSwitch = (Switch) findViewById(R.id.btn_switch);
        btnSwitch.setOnCheckedChangeListener(this);
        // The switch reads the same key that onCheckedChanged writes; when nothing is stored yet,
        // it defaults to on.
        boolean isLock = SharedPrefsHelper.getBoolean(this, "push_audio_swith", true);
        // Setting checked after the listener is attached also fires onCheckedChanged when the
        // state changes, which writes back the value just read.
        btnSwitch.setChecked(isLock);

        findViewById(R.id.settings_layout).setOnClickListener(new SettingMoreClickListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.btn_switch:
                // Only the switch's id is handled; any other compound button is ignored.
                SharedPrefsHelper.putBoolean(this, "push_audio_swith", isChecked);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // go to the home screen instead of closing
            Intent i = new Intent();
            i.setAction("android.intent.action.MAIN");
            i.addCategory("android.intent.category.HOME");
            startActivity(i);
            // Returning false without calling super.onKeyDown skips the default back handling for
            // this key.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on every resume rather than once in onCreate, so the header and
        // text fields reflect the latest stored profile.
        user = UserProviderHelper.getCurrentUser(this);
        
// When no user is stored, the avatar and text views keep whatever the layout already shows.
if(user!=null) {
		Logger.logInfo("header url:" + user.getHeader_image_url());
		
		// The avatar address is the configured secondary endpoint with the user's stored image
		// path appended; the placeholder drawable is shown while it loads or if it fails.
		String imageUri = AppConfig.getInstance().getSecondaryEndpoint()
				+ user.getHeader_image_url();
		imageLoader.displayImage(imageUri, headerImage, ImageOptions
				.getPlaceholderImageOptions(R.drawable.f_default_header));
		((TextView) findViewById(R.id.name)).setText(user.getRealName());
		((TextView) findViewById(R.id.tel)).setText(getString(R.string.mobile)
				+ "："+user.getMobile());
		}

    }

}
