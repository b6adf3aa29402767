/*
 * Shows a bottom popup with a cyclic wheel of area names, preselects the area whose name equals
 * the stored "area_name" preference, and reports the choice through the confirm listener. show
 * builds the whole popup on each call. The wheel change listener writes selectedIndex, and the
 * confirm button's listener reads selectedIndex and confirmListener from this object.
 * setConfirmListener must be called before the confirm button is pressed, or the press does
 * nothing.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Domain;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class AreaPickerPopup2 {
    private PopupWindow popupWindow;

    private WheelView wheelView;
    View.OnClickListener confirmListener;
    PopupWindow window;
    /**
     * Starts at 0, the wheel's first item, and changes only through the wheel change listener.
     */
    int selectedIndex;
    private Context context;

    /**
     * False when no name is stored, so nothing is preselected on first use.
     */
    private boolean isCurrentArea(Domain domain) {
        String areaName = SharedPrefsHelper.getString(context, "area_name");
        if (!TextUtils.isEmpty(areaName)
                && areaName.equals(domain.getAreaName())) {
            return true;
        }
        return false;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setConfirmListener(View.OnClickListener listener2) {
        this.confirmListener = listener2;
    }

    /**
     * Each call builds a new content view and PopupWindow, replacing the one dismiss acts on.
     */
    public void show(View view, Context ctx, List<Domain> areaList) {
        context = ctx;
        View contentView = ((LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_area, null);
        Button btnCacle = (Button) contentView.findViewById(R.id.btn_cancle);
        Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btnCacle.setOnClickListener(new AreaCancelClickListener(this));
        btnConfirm.setOnClickListener(new AreaConfirmClickListener(this));
        wheelView = (WheelView) contentView.findViewById(R.id.wheel);
        wheelView.setViewAdapter(new AreaWheelAdapter(this, ctx, areaList));
        wheelView.setVisibleItems(8);
        wheelView.setCyclic(true);
        wheelView.addChangingListener(new AreaWheelChangeListener2(this));
        //找到当前单位并定位selection
        for (int idx = 0, len = areaList.size(); idx < len; idx++) {
            if (this.isCurrentArea(areaList.get(idx))) {
                wheelView.setCurrentItem(idx);
            }
        }
        popupWindow = new PopupWindow(ctx);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Alpha 0xb0 is 176 of 255, a mostly opaque black backdrop.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

}
