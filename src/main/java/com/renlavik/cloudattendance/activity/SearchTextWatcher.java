/*
 * Runs a friend search each time the search box text changes and shows the result on the search
 * screen. Non-empty text is searched with FriendTreeManager.searchFriends using the activity's
 * searchType. The children of the returned node fill a fresh FriendsListAdapter; an empty result
 * shows the no-result tip instead. Clearing the text hides the tip and the keyboard, and
 * onTextChanged restores the saved hint.
 */
package com.renlavik.cloudattendance.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.FriendsListAdapter;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.entity.Node;

import java.util.List;

/**
 * 查询框内容改变
 */
class SearchTextWatcher implements
        TextWatcher {
    final FriendsSearchActivity activity;
    private final EditText input;
    private final String hint;

    SearchTextWatcher(FriendsSearchActivity activity, EditText input, String hint) {
        this.activity = activity;
        this.input = input;
        this.hint = hint;
    }

    public void afterTextChanged(Editable text) {
        if (text.toString().length() > 0) {
            // A new adapter is built on every change, so rows from the previous query never carry
            // over.
            activity.sectionAdapter = new FriendsListAdapter(activity);
            // The query is read from the input field, which holds the same text as the Editable
            // passed in.
            Node searchListNode = FriendTreeManager.getInstance().searchFriends(activity, input.getText().toString(), activity.searchType);
            List<Node> searchList = searchListNode.getChildren();
            if (searchList.size() > 0) {
                activity.tipView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.sectionAdapter.setData(searchList);
                activity.setListAdapter(activity.sectionAdapter);
            } else {
                // Setting the empty adapter clears the rows shown for the previous query.
                activity.setListAdapter(activity.sectionAdapter);
                activity.tipView.setVisibility(View.VISIBLE);
                activity.tipView.setText(R.string.friendsearchnoresulttip);
            }

        } else {
            // Emptying the box leaves the last adapter and its rows in place; only the tip and
            // keyboard are hidden.
            activity.tipView.setVisibility(View.GONE);
            activity.hideKeyboard();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The hint is put back whenever the text becomes empty, including after
        // ClearSearchClickListener empties it.
        if (TextUtils.isEmpty(s)) {
            input.setHint(hint);
        }
    }

}
