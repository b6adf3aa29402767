/*
 * Callback that receives the index of the newly selected page.
 */
package com.renlavik.cloudattendance.widget;

public interface OnIndexSelectedListener {
    /**
     * 当前页卡索引改变回调函数
     */
    public void onIndexSelected(int index);
}
