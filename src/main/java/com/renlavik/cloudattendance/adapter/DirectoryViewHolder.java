/*
 * Caches a directory row's title TextView so DirectoryAdapter skips findViewById on recycled rows.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.TextView;

class DirectoryViewHolder {
    TextView title;
}
