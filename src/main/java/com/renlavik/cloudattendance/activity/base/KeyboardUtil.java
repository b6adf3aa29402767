/*
 * Static helpers that screens call directly; they hold no state beyond constant format lists.
 * Keyboard helpers go through InputMethodManager, and notification helpers cancel by id. The tab
 * and badge helpers all end in applyCheckedId or the chat-list broadcast, so the receivers of
 * those broadcasts do the actual reloading. Format checks trim and lower-case the given string and
 * look it up in the constant lists, and the icon pickers and openers build on those checks.
 * Downloads hand Downloader a ResourceDownloadListener, which shows progress and, for
 * downloadAndOpenResource, opens the finished file.
 */
package com.renlavik.cloudattendance.activity.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.RecommendDetail;
import com.renlavik.cloudattendance.activity.messages.GalleryActivity;
import com.renlavik.cloudattendance.activity.messages.GifActivity;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Downloader;

import java.util.Arrays;
import java.util.List;

/**
 * Static helpers the screens share: soft keyboard, notifications, the main tab and badge
 * broadcasts, content format checks and the openers for each format.
 */
public class KeyboardUtil {

	/** Broadcast the main screen listens to: badge refresh plus the tab in "checkedId". **/
	private static final String ACTION_TAB_TIP = "showtabtip";
	/**
	 * Sent by refresh with extra "state" = "haveMessage" so the chat list reloads.
	 */
	private static final String ACTION_CHAT_LIST = "com.meijiale.macyandlarry.activity.CHATLIST";

	// 内容格式（小写比较）
	private static final List<String> URL_FORMATS = Arrays.asList("url", "link");
	/**
	 * Every entry in these lists must be lower-case, because isIn lower-cases the input before
	 * calling contains, so an upper-case entry could never match.
	 */
	private static final List<String> HTML_FORMATS = Arrays.asList("html", "htm");
	private static final List<String> PAGE_FORMATS = Arrays.asList("page", "web");
	private static final List<String> APP_FORMATS = Arrays.asList("app", "apk");
	/**
	 * Both audio and video names are here; getFileTypeIcon tests "mp3" and "audio" before this
	 * list, so only the remaining names get the video icon.
	 */
	private static final List<String> MEDIA_FORMATS = Arrays.asList("media", "audio", "video", "mp3", "mp4", "flv", "swf");
	private static final List<String> FILE_FORMATS = Arrays.asList("file", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
	/**
	 * Pictures also count as files for isFileFormat and as resources for isResourceUrl, and "gif"
	 * is tested on its own by isGif in openFile.
	 */
	private static final List<String> IMAGE_FORMATS = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif");
	/**
	 * Only "apk" is listed, which is also in APP_FORMATS, so isSchemeUrl("apk") and
	 * isAppFormat("apk") are both true.
	 */
	private static final List<String> SCHEME_SUFFIXES = Arrays.asList("apk");

	// ===================== 软键盘 =====================

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only the view's window token is used, so any view attached to the window will do.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Same as hideKeyboard, with an Activity as the context.
	 */
	public static void hide(Activity activity, View view) {
		hideKeyboard(activity, view);
	}

	public static void showKeyboard(Activity activity, View view) {
		// Focus comes first because showSoftInput acts on the focused view; SHOW_IMPLICIT lets the
		// system decline to show it.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void toggleKeyboard(Context context, View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard state flips no matter which view is passed; the view only receives focus.
		// HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly from being hidden by the
		// toggle.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** Hides whatever keyboard the activity's window shows, after the delay. **/
	public static void hideKeyboardDelayed(Activity activity, long delayMillis) {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the main thread. HideKeyboardRunnable looks up the focus when it
		// runs, not when it is posted.
		new Handler().postDelayed(new HideKeyboardRunnable(activity), delayMillis);
	}

	/**
	 * Same as hideKeyboardDelayed.
	 */
	public static void delayHideKeyboard(Activity activity, long delayMillis) {
		hideKeyboardDelayed(activity, delayMillis);
	}

	// ===================== 通知 =====================

	public static void cancelNotification(Context context, int notifyId) {
		// Cancelling an id that has no shown notification does nothing.
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notifyId);
	}

	/**
	 * Same as cancelNotification.
	 */
	public static void clearNotification(Context context, int notifyId) {
		cancelNotification(context, notifyId);
	}

	/** The opened chat's notification is removed. **/
	public static void setChatId(Context context, int chatId) {
		cancelNotification(context, chatId);
	}

	// ===================== 主页标签与角标 =====================

	/**
	 * Tells the main screen to recount its badges and to check the tab in checkedId (0 keeps the
	 * current tab).
	 */
	public static void applyCheckedId(Context context, int checkedId) {
		// The intent names no component or package, so it reaches every receiver registered for
		// the action.
		Intent intent = new Intent(ACTION_TAB_TIP);
		// "info" is always "main_tab_chat", whichever tab checkedId picks.
		intent.putExtra("info", "main_tab_chat");
		intent.putExtra("checkedId", checkedId);
		context.sendBroadcast(intent);
	}

	/**
	 * saveCheckedId, restoreCheckedId, setChecked and markChecked all send the same broadcast as
	 * applyCheckedId; none of them stores the id.
	 */
	public static void saveCheckedId(Context context, int checkedId) {
		applyCheckedId(context, checkedId);
	}

	public static void restoreCheckedId(Context context, int checkedId) {
		applyCheckedId(context, checkedId);
	}

	public static void setChecked(Context context, int checkedId) {
		applyCheckedId(context, checkedId);
	}

	public static void markChecked(Context context, int checkedId) {
		applyCheckedId(context, checkedId);
	}

	/** Opening a message type removes its notification. **/
	public static void applyMessageType(Context context, int messageType) {
		// The id comes from DateUtil.getNotifyId, so only a notification posted under that same
		// mapping is cancelled.
		cancelNotification(context, DateUtil.getNotifyId(messageType));
	}

	/** Unread counts changed: the badges and the chat list reload. **/
	public static void refresh(Context context) {
		// Two broadcasts in this order: the badge recount first, then the chat list reload.
		applyCheckedId(context, 0);
		context.sendBroadcast(new Intent(ACTION_CHAT_LIST).putExtra("state", "haveMessage"));
	}

	/**
	 * refreshSummary, notifyReadChanged and notifyMessagesChanged all do what refresh does.
	 */
	public static void refreshSummary(Context context) {
		refresh(context);
	}

	public static void notifyReadChanged(Context context) {
		refresh(context);
	}

	public static void notifyMessagesChanged(Context context) {
		refresh(context);
	}

	/**
	 * Reopens the category screen on the given page; its onNewIntent reloads the messages.
	 */
	public static void refreshCategory(Activity activity, int position) {
		Intent intent = new Intent(activity, activity.getClass());
		intent.putExtra("pageNum", position);
		// With CLEAR_TOP and SINGLE_TOP, an instance of this class already in the task is reused
		// and receives onNewIntent, and the activities above it are finished. Without these flags
		// a new copy would be stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	// ===================== 格式判断 =====================

	private static boolean isIn(List<String> formats, String format) {
		// A null format gives false. Trimming and lower-casing mean " PDF " matches "pdf".
		return format != null && formats.contains(format.trim().toLowerCase());
	}

	public static boolean isUrlFormat(String format) {
		return isIn(URL_FORMATS, format);
	}

	public static boolean isHtmlFormat(String format) {
		return isIn(HTML_FORMATS, format);
	}

	public static boolean isPageFormat(String format) {
		return isIn(PAGE_FORMATS, format);
	}

	public static boolean isAppFormat(String format) {
		return isIn(APP_FORMATS, format);
	}

	public static boolean isMediaFormat(String format) {
		return isIn(MEDIA_FORMATS, format);
	}

	public static boolean isFileFormat(String format) {
		// Pictures count as files, so isFileFormat("png") is true.
		return isIn(FILE_FORMATS, format) || isIn(IMAGE_FORMATS, format);
	}

	public static boolean isPromptFormat(String format) {
		// equalsIgnoreCase returns false for null, so these checks are null-safe; unlike isIn they
		// do not trim, so " prompt" is false.
		return "prompt".equalsIgnoreCase(format);
	}

	public static boolean isNoticeFormat(String format) {
		return "notice".equalsIgnoreCase(format);
	}

	public static boolean isRecommendFormat(String format) {
		return "recommend".equalsIgnoreCase(format);
	}

	public static boolean isGif(String suffix) {
		return "gif".equalsIgnoreCase(suffix);
	}

	/** Addresses the system opens itself (an installable package). **/
	public static boolean isSchemeUrl(String suffix) {
		return isIn(SCHEME_SUFFIXES, suffix);
	}

	/** Addresses of files that are downloaded into the resource folder before opening. **/
	public static boolean isResourceUrl(String suffix) {
		// For example, "mp4" is true through the media list, while "html" is false.
		return isIn(FILE_FORMATS, suffix) || isIn(MEDIA_FORMATS, suffix) || isIn(IMAGE_FORMATS, suffix);
	}

	// ===================== 图标 =====================

	public static int getFormatIcon(String format) {
		// The order decides the icon: web formats first, then app, then file type. For example,
		// "apk" gives ico_app and "pdf" falls through to ico_pdf.
		if (isUrlFormat(format) || isHtmlFormat(format) || isPageFormat(format)) {
			return R.drawable.html;
		} else if (isAppFormat(format)) {
			return R.drawable.ico_app;
		}
		return getFileTypeIcon(format);
	}

	public static int getFileTypeIcon(String type) {
		// A null type becomes "", which matches no case and gets resource_default.
		String t = type == null ? "" : type.trim().toLowerCase();
		if (t.equals("doc") || t.equals("docx")) {
			return R.drawable.ico_docx;
		} else if (t.equals("xls") || t.equals("xlsx")) {
			return R.drawable.ico_xlsx;
		} else if (t.equals("ppt") || t.equals("pptx")) {
			return R.drawable.ico_pptx;
		} else if (t.equals("pdf")) {
			return R.drawable.ico_pdf;
		} else if (t.equals("txt")) {
			return R.drawable.ico_txt;
		} else if (t.equals("mp3") || t.equals("audio")) {
			return R.drawable.ico_mp3;
		} else if (isIn(MEDIA_FORMATS, t)) {
			return R.drawable.ico_mp4;
		} else if (isIn(IMAGE_FORMATS, t)) {
			return R.drawable.ico_image;
		}
		return R.drawable.resource_default;
	}

	/** resForm is one of 资源形式_文本, 资源形式_图片, 资源形式_标签常见, 收藏形式_文章. **/
	public static int getResFormIcon(String resForm) {
		// Matching is by suffix only: "资源形式_图片" gives ico_image, while "资源形式_标签常见" falls to
		// resource_default.
		if (resForm == null) {
			return R.drawable.resource_default;
		} else if (resForm.endsWith("文本")) {
			return R.drawable.ico_txt;
		} else if (resForm.endsWith("图片")) {
			return R.drawable.ico_image;
		} else if (resForm.endsWith("文章")) {
			return R.drawable.html;
		}
		return R.drawable.resource_default;
	}

	// ===================== 打开 =====================

	/** 用系统浏览器打开 **/
	public static void openUrl(Context context, String url) {
		// Uri.parse does no validation. NEW_TASK allows a non-Activity context, and startActivity
		// throws ActivityNotFoundException when no app handles the address.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Same as openUrl.
	 */
	public static void openSchemeUrl(Context context, String url) {
		openUrl(context, url);
	}

	/** The recommended page, with its message so it can be forwarded and kept. **/
	public static void openRecommend(Context context, XiTongTuiJian item) {
		// Unlike openUrl, this adds no NEW_TASK flag, so the context must be an Activity.
		Intent intent = new Intent(context, RecommendDetail.class);
		intent.putExtra("url", item.getContent_url());
		intent.putExtra("forward_msg", item.getMessage());
		context.startActivity(intent);
	}

	/** A file is handed to the app the system picks for its type. **/
	public static void openLocalFile(Context context, String url) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(DateUtil.getUrlSuffix(url));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * A picture opens in the app's own viewers, which show the resource description cached under
	 * "resourses": a GIF in GifActivity, any other picture in GalleryActivity.
	 */
	public static void openFile(Context context, XiTongTuiJian item) {
		// The GIF test must come first because "gif" is also in IMAGE_FORMATS; swapping the two
		// would send GIFs to GalleryActivity. Neither viewer intent carries extras here.
		if (isGif(item.getFormat())) {
			context.startActivity(new Intent(context, GifActivity.class));
		} else if (isIn(IMAGE_FORMATS, item.getFormat())) {
			context.startActivity(new Intent(context, GalleryActivity.class));
		} else {
			// Any other format is opened by its content_url through the system, as in
			// openLocalFile.
			openLocalFile(context, item.getContent_url());
		}
	}

	public static void downloadResource(Context context, String url) {
		// The listener shows its progress dialog as soon as it is built; false means the finished
		// file is only reported in a toast.
		Downloader.getInstance().download(context, url, new ResourceDownloadListener(context, false));
	}

	public static void downloadAndOpenResource(Context context, String url) {
		// true makes the listener open the finished file through openLocalFile.
		Downloader.getInstance().download(context, url, new ResourceDownloadListener(context, true));
	}

	public static void copyUrl(Context context, String url) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is plain text labelled "url", replacing whatever was on the clipboard.
		clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
		Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show();
	}

	// ===================== 提示 =====================

	public static void showAppHint(Context context) {
		// Shows a short toast with fixed text and does nothing else.
		Toast.makeText(context, "应用类资源请在电脑上打开", Toast.LENGTH_SHORT).show();
	}

	public static void showMediaHint(Context context) {
		Toast.makeText(context, "暂不支持播放该媒体资源", Toast.LENGTH_SHORT).show();
	}

	public static void showPrompt(Context context) {
		Toast.makeText(context, "该内容请在消息列表中查看", Toast.LENGTH_SHORT).show();
	}
}
