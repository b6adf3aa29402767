/*
 * List adapter for Area items that shows each name and marks checked areas with a visible icon,
 * white text and the title background colour. The look depends only on each Area's isChecked flag,
 * so marking an area means changing that flag and refreshing the list.
 */
package com.valrivel.register.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.valrivel.register.entity.Area;
import com.renlavik.cloudattendance.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class AreaListAdapter extends BaseListAdapter<Area>
{
    private int selectedPosition = -1;
    
    public AreaListAdapter(Context context, List<Area> datas)
    {
        super(context, datas);
    }
    
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            // Inflated only when no recycled row is supplied.
            convertView = mInflater.inflate(R.layout.item_child, null);
        }
        
        Area area = (Area)getItem(position);
        
        TextView tvChild = ViewFinder.findViewCached(convertView, R.id.tv_child);
        tvChild.setText(area.areaname);
        
        ImageView ivChild = ViewFinder.findViewCached(convertView, R.id.iv_child);
        // Each branch sets the icon visibility, the text colour and the background, so a recycled
        // row never keeps the previous item's state.
        if (area.isChecked)
        {
            ivChild.setVisibility(View.VISIBLE);
            tvChild.setTextColor(Color.WHITE);
            convertView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.bg_title));
        }
        else
        {
            tvChild.setTextColor(mContext.getResources().getColor(
                    R.color.business_gray));
            ivChild.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        
        return convertView;
    }
    
}
