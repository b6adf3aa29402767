package com.renlavik.cloudattendance.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicInfo;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Reads the class-circle topics kept for the signed-in user: the last topic page (TopicInfo JSON)
 * in the cache folder as "topics_<userId>.json".
 */
public class TopicCacheReader {

	private final Context context;

	public TopicCacheReader(Context context) {
		this.context = context;
	}

	private File getCacheFile() {
		User user = UserProviderHelper.getCurrentUser(context);
		return new File(context.getCacheDir(), "topics_" + (user == null ? "" : user.getUserId()) + ".json");
	}

	/**
	 * The kept topics, or null when there are none or the file cannot be read.
	 */
	public List<Topic> readTopics() {
		File file = getCacheFile();
		if (!file.exists()) {
			return null;
		}
		try {
			Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			try {
				TopicInfo info = new Gson().fromJson(reader, TopicInfo.class);
				return info == null ? null : info.items;
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
