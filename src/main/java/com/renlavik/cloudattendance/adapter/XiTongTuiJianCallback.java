/*
 * Declares six per-item callbacks, onOpen, onHide, onForward, onMark, onPin and onDismiss, each
 * given the XiTongTuiJian entry acted on.
 */
package com.renlavik.cloudattendance.adapter;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

public interface XiTongTuiJianCallback {
    public void onOpen(XiTongTuiJian tuiJian);
    public void onHide(XiTongTuiJian tuiJian);
    public void onForward(XiTongTuiJian tuiJian);
    public void onMark(XiTongTuiJian tuiJian);
    public void onPin(XiTongTuiJian tuiJian);
    public void onDismiss(XiTongTuiJian tuiJian);
}
