/*
 * Declares six per-item callbacks, onRead, onDelete, onShare, onTop, onStar and onCancel, each
 * receiving the XiTongTuiJian entry concerned.
 */
package com.renlavik.cloudattendance.adapter;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

public interface XiTongTuiJianListener {
    public void onRead(XiTongTuiJian tuiJian);
    public void onDelete(XiTongTuiJian tuiJian);
    public void onShare(XiTongTuiJian tuiJian);
    public void onTop(XiTongTuiJian tuiJian);
    public void onStar(XiTongTuiJian tuiJian);
    public void onCancel(XiTongTuiJian tuiJian);
}
