package com.renlavik.cloudattendance.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.MainActivity;
import com.renlavik.cloudattendance.entity.Message;

/**
 * Shows a new message in the status bar, with sound and vibration as the remind settings say.
 * The notification id is the one the screens cancel when they open: chat and homework messages
 * use type + group (or sender) id, the others their type. A tap hands the message to MainActivity,
 * whose onNewIntent opens the screen of its type.
 */
public class NotificationHelper {

	private static final String CHANNEL_ID = "messages";

	public void showNotification(Context context, Message message) {
		String type = DateUtil.nullToEmpty(message.getCOLUMN_MSG_TYPE());
		int code = DateUtil.toInt(type);
		int notifyId;
		if (code < 5 || code == 7 || code == 18) {
			String peer = message.getCOLUMN_GROUP_ID();
			if (peer == null || peer.length() == 0) {
				peer = message.getCOLUMN_SENDER_ID();
			}
			notifyId = DateUtil.toInt((code < 5 ? "1" : type) + DateUtil.nullToEmpty(peer));
		} else {
			notifyId = code;
		}

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		boolean audio = SharedPrefsHelper.getBoolean(context, "push_audio_swith", true);
		boolean sound = audio && SharedPrefsHelper.getBoolean(context, "push_ring_swith", true);
		boolean vibrate = audio && SharedPrefsHelper.getBoolean(context, "push_vibration_swith", true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = sound && vibrate ? CHANNEL_ID : CHANNEL_ID + "_" + (sound ? 1 : 0) + (vibrate ? 1 : 0);
			NotificationChannel channel = new NotificationChannel(channelId,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			if (!sound) {
				channel.setSound(null, null);
			}
			channel.enableVibration(vibrate);
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, channelId);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(context, MainActivity.class).putExtra("message", message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message.getCOLUMN_MSG_TXT())
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

		if (SharedPrefsHelper.getBoolean(context, "push_audio_swith", true)) {
			int defaults = 0;
			if (SharedPrefsHelper.getBoolean(context, "push_ring_swith", true)) {
				defaults |= Notification.DEFAULT_SOUND;
			}
			if (SharedPrefsHelper.getBoolean(context, "push_vibration_swith", true)) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}
			builder.setDefaults(defaults);
		}
		manager.notify(notifyId, builder.build());
	}
}
