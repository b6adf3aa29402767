/*
 * Offers four business options, each bound to its own listener class that receives this activity,
 * and shows the title bar's left image button, whose clicks go to SignInClickListener.
 */
package com.valrivel.register.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valrivel.register.cache.ActivityStackManager;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;

/**
 * onAction, from ActionCallback, sets up the title-bar button and must run after initTitleBar.
 */
public class ChoseBusinessActivity extends BaseActivity implements ActionCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(R.layout.act_register_chosebusiness);
        ((TextView) findViewById(R.id.title)).setText(R.string.registerchosebusinesstip);
        initTitleBar();
        onAction();
        // 绑定监听器.
        findViewById(R.id.dianzixushengzhengzhuce).setOnClickListener(new BusinessOneClickListener(this));
        findViewById(R.id.renrentongzhuce).setOnClickListener(new BusinessTwoClickListener(this));
        findViewById(R.id.pingantongzhuce).setOnClickListener(new BusinessThreeClickListener(this));
        findViewById(R.id.rl_xuexika).setOnClickListener(new BusinessFourClickListener(this));
    }

    @Override
    public void onAction() {
        ImageButton button = (ImageButton) findViewById(R.id.image_btn_left);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new SignInClickListener(this));
    }
}
