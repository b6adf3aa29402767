/*
 * Turns a tap on a cell of a topic's attachment grid into a call to TopicAdapter.openBigImage. It
 * passes that grid's own adapter and the tapped position, so the image opened comes from the grid
 * that was tapped.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.AdapterView;

class TopicImageClickListener implements AdapterView.OnItemClickListener {
  final TopicAdapter adapter;
  private final TopicAttachAdapter attachAdapter;

  TopicImageClickListener(TopicAdapter adapter, TopicAttachAdapter attachAdapter) {
    this.adapter = adapter;
    this.attachAdapter = attachAdapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    adapter.openBigImage(attachAdapter, position);
  }
}
