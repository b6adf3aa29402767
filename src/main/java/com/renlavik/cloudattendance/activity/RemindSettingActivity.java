/*
 * Lets the user turn push sound, ring and vibration on or off, storing each as a boolean through
 * SharedPrefsHelper and announcing each stored change in a "kaiguanstate" broadcast. initViews
 * restores the three switches from the stored values, each defaulting to true, and only then sets
 * the initialized flag, after which onCheckedChanged saves and broadcasts user changes. The master
 * audio switch gates the other two: while it is off they are unclickable and their changes are
 * neither saved nor broadcast.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

public class RemindSettingActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {

    private Switch vibrationSwitch, ringSwitch;

    /**
     * Mirrors the master switch; onCheckedChanged assigns it before touching the other switches so
     * their nested callbacks see the new value.
     */
    private boolean audioEnabled = true;

    /**
     * Stays false while initViews sets the stored states, so those setChecked calls neither write
     * prefs nor broadcast.
     */
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_remind_setting);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.remind_set);
        ImageButton b1 = (ImageButton) findViewById(R.id.image_btn_left);
        if (b1 != null) {
            b1.setVisibility(View.VISIBLE);
            b1.setOnClickListener(new RemindSettingBackClickListener(this));
        }

        Switch audioSwitch = (Switch) findViewById(R.id.btn_switch);
        ringSwitch = (Switch) findViewById(R.id.btn_ring_switch);
        vibrationSwitch = (Switch) findViewById(R.id.btn_vibration_switch);
        audioSwitch.setOnCheckedChangeListener(this);
        audioEnabled = SharedPrefsHelper.getBoolean(this,
                "push_audio_swith", true);

        audioSwitch.setChecked(audioEnabled);

        ringSwitch.setOnCheckedChangeListener(this);
        boolean ringEnabled = SharedPrefsHelper.getBoolean(this,
                "push_ring_swith", true);
        if (audioEnabled) {
            ringSwitch.setChecked(ringEnabled);
        } else {
            // With audio off the ring switch keeps its layout state but ignores taps; the
            // vibration switch below is handled the same way.
            ringSwitch.setClickable(false);
        }

        vibrationSwitch.setOnCheckedChangeListener(this);
        boolean vibrationEnabled = SharedPrefsHelper.getBoolean(this,
                "push_vibration_swith", true);

        if (audioEnabled) {
            vibrationSwitch.setChecked(vibrationEnabled);
        } else {
            vibrationSwitch.setClickable(false);
        }

        initialized = true;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

        if (!initialized) {
            return;
        }

        switch (arg0.getId()) {
            case R.id.btn_switch:
                // Set first because setChecked below fires the ring and vibration callbacks
                // whenever their state changes, and those only save and broadcast while
                // audioEnabled is true.
                audioEnabled = arg1;
                SharedPrefsHelper.putBoolean(this,
                        "push_audio_swith", arg1);

                if (arg1) {
                    // The stored ring and vibration values are restored here and then overwritten
                    // below with true, so turning audio on always ends with both on, saved as true
                    // and broadcast as true.
                    vibrationSwitch.setChecked(SharedPrefsHelper.getBoolean(
                            this, "push_vibration_swith",
                            true));
                    ringSwitch.setChecked(SharedPrefsHelper.getBoolean(this,
                            "push_ring_swith", true));

                    vibrationSwitch.setClickable(true);
                    ringSwitch.setClickable(true);

                    SharedPrefsHelper.putBoolean(this,
                            "push_ring_swith", arg1);
                    ringSwitch.setChecked(arg1);
                    SharedPrefsHelper.putBoolean(this,
                            "push_vibration_swith", arg1);
                    vibrationSwitch.setChecked(arg1);
                    sendSettingBroadcast("shengyin", true);
                    sendSettingBroadcast("zhendong", true);
                } else {
                    // audioEnabled is already false, so the nested callbacks from these setChecked
                    // calls do nothing; both settings are saved and broadcast as false here
                    // instead.
                    ringSwitch.setChecked(arg1);
                    vibrationSwitch.setChecked(arg1);

                    vibrationSwitch.setClickable(false);
                    ringSwitch.setClickable(false);

                    SharedPrefsHelper.putBoolean(this,
                            "push_ring_swith", arg1);
                    ringSwitch.setChecked(arg1);
                    SharedPrefsHelper.putBoolean(this,
                            "push_vibration_swith", arg1);
                    vibrationSwitch.setChecked(arg1);
                    sendSettingBroadcast("shengyin", false);
                    sendSettingBroadcast("zhendong", false);

                }

                break;

            case R.id.btn_ring_switch:
                // Ignored while audio is off; the switch is unclickable then, and this check also
                // covers programmatic setChecked calls.
                if (audioEnabled) {
                    SharedPrefsHelper.putBoolean(this,
                            "push_ring_swith", arg1);
                    sendSettingBroadcast("shengyin", arg1);
                }
                break;

            case R.id.btn_vibration_switch:
                if (audioEnabled) {
                    SharedPrefsHelper.putBoolean(this,
                            "push_vibration_swith", arg1);
                    sendSettingBroadcast("zhendong", arg1);
                }
                break;

        }

    }

    private void sendSettingBroadcast(String type, boolean isCheck) {
        try {
            // Each broadcast names the changed setting in the "oper" extra and carries its value
            // under an extra keyed by that same name, e.g. oper "zhendong" with zhendong false.
            Intent intent = new Intent("kaiguanstate");
            intent.putExtra("oper", type);
            intent.putExtra(type, isCheck);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
