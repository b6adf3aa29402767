/*
 * Shows a full-screen bottom popup listing items through PopupListAdapter2, which displays each
 * item's toString, and closes it when a touch lands outside the list. Item clicks go to the
 * listener set with setOnItemClickListener. show copies that listener onto the ListView while it
 * builds the view, so it must be set before show. OutsideTouchListener reads popupWindow and
 * isTouchInside from this object.
 */
package com.renlavik.cloudattendance.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renlavik.cloudattendance.R;

import java.util.List;

/**
 * 列表浮层，点击列表项时通过 itemClickListener 回调。
 *
 * @param <T> 列表项类型
 */
public class ListPopup2<T> {

    /**
     * Assigned in show and null until then, so dismiss does nothing before the first show.
     */
    PopupWindow popupWindow;
    int index = 0; //当前选中文字index
    ListView listView = null;
    //view负责显示数据和接受用户输入，listener从view那里获得可接收的数据，并发做逻辑处理
    AdapterView.OnItemClickListener itemClickListener;
    private BaseAdapter adapter;
    private View.OnClickListener confirmListener;
    View.OnClickListener clickListener;
    Object tag;

    @SuppressLint("ResourceAsColor")
    private View createContentView(Context ctx, List<T> files) {
        LayoutInflater factory = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
        View contentView = factory.inflate(R.layout.pop_bjq, null);
        listView = (ListView) contentView.findViewById(R.id.lv_pop);
        //adapter是一种桥梁，将数据显示到ui上
        adapter = new PopupListAdapter2(this, ctx, files);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.requestFocus();
        return contentView;
    }

    /**
     * Edges count as inside: for a view at screen (0, 100) sized 300 by 400, y from 100 to 500 is
     * inside.
     */
    boolean isTouchInside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (event.getX() < x
                || event.getX() > (x + view.getWidth())
                || event.getY() < y
                || event.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setConfirmListener(View.OnClickListener listener2) {
        this.confirmListener = listener2;
    }

    //设置弹出菜单来源位置
    public void show(View view, Context ctx, List<T> files) {
        View contentView = createContentView(ctx, files);
        // Filling the screen lets touches beside the list reach the content view's touch listener.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Color.alpha(128) takes bits 24 to 31 of 128, which are 0, so the backdrop is fully
        // transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(128)));
        // 点击列表以外区域时关闭浮层
        contentView.setOnTouchListener(new OutsideTouchListener(this, contentView));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener2) {
        this.itemClickListener = listener2;

    }

    /**
     * Null until show has run once; each show replaces it.
     */
    public BaseAdapter getAdapter() {
        return this.adapter;
    }

}
