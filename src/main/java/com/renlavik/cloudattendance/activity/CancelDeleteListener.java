/*
 * Negative-button handler for the delete confirmation that ChatListItemLongClickListener builds;
 * it takes no action, so choosing cancel leaves the conversation record in place.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ChatListItemLongClickListener owner;

    CancelDeleteListener(ChatListItemLongClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
