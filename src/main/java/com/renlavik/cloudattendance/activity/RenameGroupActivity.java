/*
 * Edits a group's name: onCreate reads "group_id" and "group_name" from the extras and builds the
 * screen, and submitName sends the rename request for that group id, passing the new name to
 * RenameGroupResponseListener and failures to the base error listener.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.api.GroupNetworkApi;

public class RenameGroupActivity extends BaseActivity {

    EditText nameEdit;
    String groupId;
    private String groupName;

    void submitName(String text1) {
        showWaitingDialog(R.string.waiting);
        Response.ErrorListener w1 = getErrorListener();
        Response.Listener l1 = new RenameGroupResponseListener(this, text1);
        GroupNetworkApi.GroupApi.renameGroup(getContext(), groupId, text1, l1, w1);
    }

    private void initViews() {
        ImageButton b1 = (ImageButton) findViewById(R.id.image_btn_left);
        b1.setVisibility(View.VISIBLE);
        b1.setOnClickListener(new RenameGroupBackClickListener(this));
        ((TextView) findViewById(R.id.title)).setText("修改组名称");

        nameEdit = (EditText) findViewById(R.id.name_edit_text);
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEdit.setText(groupName);
        try {
        	// Selecting the whole preset name lets the first keystroke replace it; a missing
        	// group_name makes length() throw, which the catch logs so the save button below is
        	// still wired.
        	if (groupName.length() > 0) {
                nameEdit.setSelection(0, groupName.length());
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        findViewById(R.id.btn_save).setOnClickListener(new RenameGroupSubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rename_group);

        // Opens the keyboard with the screen so the name can be typed at once.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Without extras initViews never runs, leaving the buttons without listeners and nameEdit
        // null.
        if (getIntent().getExtras() != null) {

            groupId = getIntent().getExtras().getString("group_id");
            groupName = getIntent().getExtras().getString("group_name");

            initViews();
        }
    }

}
