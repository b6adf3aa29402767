/*
 * Renders each popup list item as the result of its toString() in the text1 view of
 * popup_listview_item.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.renlavik.cloudattendance.R;

import java.util.List;

class PopupListAdapter2 extends BaseListAdapter {

    final ListPopup2 owner;

    public PopupListAdapter2(ListPopup2 popup, Context context, List<?> files) {
        super(context, files);
        owner = popup;
    }

    @Override
    protected View bindView(int pos, View view, ViewGroup parent) {
        // Recycled rows are reused. ViewFinder caches the text view lookup on the row's tag, so
        // nothing else may use that tag.
        if (view == null) { //没有则生成
            view = mInflater.inflate(R.layout.popup_listview_item, null);
        }
        TextView tv = (TextView) ViewFinder.findViewCached(view, android.R.id.text1);
        String item = getItem(pos).toString();
        tv.setText(item);
        return view;
    }


}
