/*
 * List adapter for the classes of a grade that shows each class name. Classes whose isChecked flag
 * is set get an icon, white text and the title background colour, and unchecked rows get grey text
 * on a transparent background.
 */
package com.valrivel.register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.valrivel.register.entity.GradeInfo.ClassInfo;
import com.renlavik.cloudattendance.R;

import java.util.List;

public class ClassInfoListAdapter extends BaseListAdapter<ClassInfo>
{
    private int selectedPosition = -1;
    
    public ClassInfoListAdapter(Context context, List<ClassInfo> datas)
    {
        super(context, datas);
    }
    
    protected View bindView(int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            // Inflated only when no recycled row is given.
            convertView = mInflater.inflate(R.layout.item_child, null);
        }
        ClassInfo classInfo = (ClassInfo)getItem(position);
        
        TextView tvChild = ViewFinder.findViewCached(convertView, R.id.tv_child);
        tvChild.setText(classInfo.className);
        
        ImageView ivChild = ViewFinder.findViewCached(convertView, R.id.iv_child);
        // Every branch resets the icon visibility, the text colour and the background, so a
        // recycled row never carries over the checked look of a previous class.
        if (classInfo.isChecked)
        {
            ivChild.setVisibility(View.VISIBLE);
            tvChild.setTextColor(Color.WHITE);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_title));
        }
        else
        {
            tvChild.setTextColor(mContext.getResources().getColor(R.color.business_gray));
            ivChild.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        
        return convertView;
    }
    
}
