/*
 * Filters the picker's contact tree on every edit of the search box. The hint captured at
 * construction shows only while the box is empty.
 */
package com.renlavik.cloudattendance.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 按姓名或拼音首字母过滤联系人树；清空时恢复提示文字
 */
class GroupTreeSearchWatcher implements TextWatcher {
    final GroupTreeActivity activity;
    private final String hint;

    GroupTreeSearchWatcher(GroupTreeActivity activity, String hint) {
        this.activity = activity;
        this.hint = hint;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The tree may still be loading, in which case there is nothing to filter yet.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The hint is blanked on the first typed character and comes back as soon as the length
        // drops to zero.
        activity.searchEdit.setHint(s.length() == 0 ? hint : "");
        if (activity.treeAdapter != null) {
            // Surrounding spaces are trimmed, so "  li " filters as "li", and a box of only spaces
            // filters with an empty string.
            activity.treeAdapter.getFilter().filter(s.toString().trim());
        }
    }
}
