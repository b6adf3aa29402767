/*
 * Shows a full-width popup at the bottom of the screen holding a wheel of class entries, with
 * cancel and confirm buttons. show stores the context and the preselected class, builds the view,
 * and hands this picker to the button and wheel listeners, which reach back into its fields.
 * dismiss closes the popup built by the latest show call.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.SSOClassInfo;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class AreaPicker {

    /**
     * Replaced on every show call, so dismiss only closes the most recently shown popup.
     */
    private PopupWindow areaPopupWindow;
    private Context context;
    private SSOClassInfo selectedClass;
    private WheelView wheelView;
    View.OnClickListener clickListener;
    int selectedIndex;
    PopupWindow popupWindow;

    /**
     * Matches by classId; with no preselected class nothing matches and the wheel stays at its
     * default item.
     */
    private boolean isSelectedClass(SSOClassInfo entry) {
        return selectedClass != null && selectedClass.classId.equals(entry.classId);
    }

    public void dismiss() {
        if (areaPopupWindow != null && areaPopupWindow.isShowing()) {
            areaPopupWindow.dismiss();
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show(View gruop, Context context, List<SSOClassInfo> data, SSOClassInfo selectedClass) {
        this.context = context;
        this.selectedClass = selectedClass;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.pop_select_area, null);
        Button cancleBtn = (Button) popView.findViewById(R.id.btn_cancle);
        Button confirmBtn = (Button) popView.findViewById(R.id.btn_confirm);
        cancleBtn.setOnClickListener(new DismissClickListener(this));
        confirmBtn.setOnClickListener(new DialogConfirmClickListener(this));

        wheelView = (WheelView) popView.findViewById(R.id.wheel);
        ClassWheelAdapter classWheelAdapter = new ClassWheelAdapter(this, context, data);
        wheelView.setViewAdapter(classWheelAdapter);
        wheelView.setVisibleItems(8);
        wheelView.addChangingListener(new PickerWheelChangeListener(this));

        // The loop does not stop at the first match, so if several entries share the selected
        // classId the wheel ends on the last of them.
        for (int i = 0; i < data.size(); i++) {
            if (isSelectedClass(data.get(i))) {
                wheelView.setCurrentItem(i);
            }
        }

        areaPopupWindow = new PopupWindow(context);
        areaPopupWindow.setContentView(popView);
        areaPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        areaPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);

        // Focusable so the popup takes input focus, including key events, while it is shown.
        areaPopupWindow.setFocusable(true);
        areaPopupWindow.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable localColorDrawable = new ColorDrawable(-1342177280);
        areaPopupWindow.setBackgroundDrawable(localColorDrawable);
        areaPopupWindow.showAtLocation(gruop, Gravity.BOTTOM, 0, 0);
    }


}
