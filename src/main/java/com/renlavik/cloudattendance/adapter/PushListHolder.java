/*
 * Caches a push row's child views; SystemPushAdapter only fills timeView and listView.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class PushListHolder {
	TextView timeView;
	ListView listView;

	TextView titleView;
	TextView contentView;
	ImageView iconView;
	ImageView thumbView;
}
