/*
 * On a tap of a topic's float button, shows that topic's TopicPopup for the tapped view with the
 * adapter's context, then gives the popup the adapter's action listener.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.util.TopicPopup;

class TopicFloatClickListener implements View.OnClickListener {
  final TopicAdapter adapter;
  private final TopicPopup helper;

  TopicFloatClickListener(TopicAdapter adapter, TopicPopup helper) {
    this.adapter = adapter;
    this.helper = helper;
  }

  @Override
  public void onClick(View v) {
    helper.show(v, adapter.context);
    helper.setListener(adapter.listener);
  }
}
