/*
 * Caches child view lookups in a SparseArray kept as the parent view's tag, so repeated binds of a
 * recycled row skip findViewById.
 */
package com.renlavik.cloudattendance.util;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

//简单的ViewHolder
public class ViewFinder {

    /**
     * 查找View的控件，已缓存在父容器TAG中则直接返回
     *
     * @param parent 要复用的父容器
     * @param id     对应的控件id
     * @return 返回对应的 View
     */
    public static <T extends View> T findViewCached(View parent, int id) {
        // The parent's tag must be unset or a SparseArray placed here; any other tag makes this
        // cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            parent.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id that is not found is stored as null, so it is searched again on the next call.
        if (childView == null) {
            childView = parent.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    // 直接返回传入的convertView
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
