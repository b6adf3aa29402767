/*
 * Grid adapter that shows pairs of strings, using the first element of each array as a label and
 * the second as its value. The list must be set through setData before the grid asks for its
 * count. Every array needs at least two elements, or getView throws.
 */
package com.valrivel.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;

import java.util.List;

public class CheckInfoGridAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private Context context;
    private List<String[]> data;
    
    public CheckInfoGridAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    public List<String[]> getData()
    {
        return data;
    }
    
    public void setData(List<String[]> data)
    {
        this.data = data;
    }
    
    @Override
    public int getCount()
    {
        return data.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        
        CheckInfoViewHolder holder = null;
        if (convertView == null)
        {
            // Inflated only when no recycled view is given; both TextViews are kept in a
            // CheckInfoViewHolder tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_register_checkallinputinfok_gridview, null);
            
            holder = new CheckInfoViewHolder();
            holder.label = (TextView)convertView.findViewById(R.id.lable);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CheckInfoViewHolder)convertView.getTag();
        }
        String[] datamap = (String[])getItem(position);
        // For example, the array {"School", "No. 1"} shows School as the label and No. 1 as the
        // value.
        holder.label.setText(datamap[0]);
        holder.name.setText(datamap[1]);
        return convertView;
    }
    
}
