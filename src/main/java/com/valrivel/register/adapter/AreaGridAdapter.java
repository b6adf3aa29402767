/*
 * Grid adapter that shows the area name of each Domain. The cell at selectedPosition gets a
 * highlighted background and white text, and every other cell gets the plain background and black
 * text. The domains must be given through setDomains before the grid asks for its count, since
 * getCount reads the list directly.
 */
package com.valrivel.register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Domain;

import java.util.List;

public class AreaGridAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private Context context;
    private List<Domain> domains;
    private boolean checked;

	/**
	 * A value of -1 means no cell is highlighted. setSelectedPosition does not redraw, so a change
	 * shows only on the next getView pass.
	 */
	private int selectedPosition = -1;
    
    public AreaGridAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        setChecked(true);
    }
    
    public List<Domain> getDomains()
    {
        return domains;
    }
    
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setDomains(List<Domain> domains)
    {
        this.domains = domains;
    }
    
    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
    
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isChecked()
    {
        return checked;
    }
    
    @Override
    public int getCount()
    {
        return domains.size() ;
    }
    
    @Override
    public Object getItem(int position)
    {
        return domains.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        
        AreaViewHolder holder = null;
        if (convertView == null)
        {
            // A new cell is inflated only when no recycled view is supplied. Its TextView is
            // stored in an AreaViewHolder tag, so recycled cells skip the lookup.
            convertView = inflater.inflate(R.layout.item_registerarea_gridview, null);
            holder = new AreaViewHolder();
            holder.name = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AreaViewHolder)convertView.getTag();
        }
        Domain domain = (Domain)getItem(position);
        
        holder.name.setText(domain.getAreaName());
       
        if (selectedPosition == position) {//如果是选中的选项，设置按钮为选择状态
            // Both branches set the background and the text colour, so a recycled cell never keeps
            // the look of the cell it showed before. proviceinfo is looked up on each call rather
            // than held in the holder.
            convertView.findViewById(R.id.proviceinfo).setBackgroundResource(R.drawable.btn_white_a);
            holder.name.setTextColor(Color.WHITE);
        }
        else
        {
        	convertView.findViewById(R.id.proviceinfo).setBackgroundResource(R.drawable.btn_white);
        	holder.name.setTextColor(Color.BLACK);
        }
        return convertView;
    }
    
}
