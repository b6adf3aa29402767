/*
 * Lists directory entries as rows that each show one title, recycling row views through a
 * DirectoryViewHolder kept in the view's tag.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.DirectoryEntity;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter {

  private Context context;
  private LayoutInflater inflater;
  /**
   * This empty list is replaced by the constructor argument; if that argument is null, getCount
   * throws, so callers must pass a list.
   */
  private List<DirectoryEntity> items = new ArrayList<DirectoryEntity>();

  public DirectoryAdapter(Context context, List<DirectoryEntity> items) {
    this.items = items;
    this.context = context;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setItems(List<DirectoryEntity> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Row ids are positions, so an id does not follow its entry after setItems reorders or
    // replaces the list.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DirectoryViewHolder holder = null;
    // Only a new row inflates the layout and looks up the title view; a recycled row gets both
    // from its tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.act_directory_item, null);
      holder = new DirectoryViewHolder();
      holder.title = (TextView) convertView.findViewById(R.id.tv_titile);
      convertView.setTag(holder);
    } else {
      holder = (DirectoryViewHolder) convertView.getTag();
    }

    DirectoryEntity item = ((DirectoryEntity) getItem(position));
    holder.title.setText(item.getTitle());
    return convertView;
  }
}
