/*
 * Shows a wheel picker over a list of friends in a popup anchored to the bottom of the screen,
 * each row showing a friend's real name. show builds the popup, wires the cancel, confirm and
 * wheel-change listeners (each holding a reference back to this object) and preselects the entry
 * whose user id matches the stored current user. The wheel listener keeps selectedIndex current.
 * On confirm the popup closes and the caller's listener receives the clicked view tagged with that
 * index. setConfirmListener must be called before the confirm button is pressed, or confirm has no
 * effect.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.User;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class AreaPickerPopup {

    PopupWindow pickerPopup;
    /**
     * Wheel position last reported by AreaWheelChangeListener and read by the confirm handler. It
     * stays 0 until the wheel reports a change.
     */
    int selectedIndex;
    /**
     * Set through setConfirmListener. While it is null, the confirm button neither dismisses nor
     * reports anything.
     */
    View.OnClickListener confirmListener;

    /**
     * Created anew by each show call. dismiss checks it for null and for isShowing, so calling
     * dismiss before show, or a second time, does nothing.
     */
    private PopupWindow popupWindow;
    private User currentUser;

    /**
     * Compares by user id against the user read at the start of show. With no stored user, every
     * friend is rejected.
     */
    private boolean isCurrentUser(Friend friend) {
        boolean result = false;

        if (currentUser != null) {
            if (friend.getUserId().equals(currentUser.getUserId())) {
                result = true;
            }
        }

        return result;
    }

    public void dismiss() {
        if ((popupWindow != null) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    public void setConfirmListener(View.OnClickListener onclicklistener) {
        confirmListener = onclicklistener;
    }

    public void show(View parent, Context context, List<Friend> friends) {

        // Read once per show, so preselection uses whichever user is stored at the moment the
        // popup opens.
        currentUser = UserProviderHelper.getCurrentUser(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_select_area, null);

        Button buttonCancel = (Button) contentView.findViewById(R.id.btn_cancle);
        Button buttonConfirm = (Button) contentView.findViewById(R.id.btn_confirm);

        buttonCancel.setOnClickListener(new AreaPickerCancelListener(this));
        buttonConfirm.setOnClickListener(new AreaPickerConfirmListener(this));


        WheelView wheelview = (WheelView) contentView.findViewById(R.id.wheel);
        wheelview.setViewAdapter(new FriendWheelAdapter(this, context, friends));
        // The change listener is attached before the preselection loop, so any position change
        // made by setCurrentItem below is also reported into selectedIndex.
        wheelview.addChangingListener(new AreaWheelChangeListener(this));

        // If several friends share the current user's id, the last match wins. With no match, the
        // wheel keeps its default position.
        for (int i = 0; i < friends.size(); i++) {
            if (isCurrentUser(friends.get(i))) {
                wheelview.setCurrentItem(i);
            }
        }

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        // -1 and -2 are the layout constants MATCH_PARENT and WRAP_CONTENT: full width, with the
        // height fitted to the content.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-2);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        // ARGB colour with alpha 0xb0, a mostly opaque black drawn behind the popup content.
        ColorDrawable colordrawable = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(colordrawable);

        // 80 is Gravity.BOTTOM, so the popup sits against the bottom edge of the window that holds
        // parent.
        popupWindow.showAtLocation(parent, 80, 0, 0);

    }
}
