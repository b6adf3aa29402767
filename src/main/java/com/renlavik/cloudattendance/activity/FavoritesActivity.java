/*
 * Shows the user's favorites in one ListView that switches between a local list read from
 * FavoritesDao and an online list fetched page by page through DomainApi. loadType sets
 * currentType and attaches the matching adapter. It then either reuses the list already held or
 * starts a load, and DataLoadAsyncTask or onlineListener fills localFavorites or onlineFavorites
 * when it returns. The click listeners read currentType to decide which list a row position refers
 * to. Deletions refresh the screen by calling loadType again, and the local/online switch row
 * appears only for users whose type equals AppConfig's third type.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.valrivel.common.utils.LogUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.FavoriteAdapter;
import com.renlavik.cloudattendance.adapter.FavoriteOnlineAdapter;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.database.FavoritesDao;
import com.renlavik.cloudattendance.entity.FavoriteOnline;
import com.renlavik.cloudattendance.entity.Favorites;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.ResDescription;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FavoritesActivity extends BaseActivity {
	private Context context = null;
	private ListView listView = null;
	private TextView emptyView;
	
	FavoriteAdapter favoritesAdapter;
	FavoriteOnlineAdapter onlineAdapter;
	
	FavoritesDao favoritesDao;
	List<Favorites> localFavorites;
	List<Favorites> favoriteList;
	List<FavoriteOnline> onlineFavorites;
	/**
	 * Kept apart from onlineFavorites; the click listener looks online rows up here first whenever
	 * it holds entries, and deletes remove the entry from it too.
	 */
	List<FavoriteOnline> onlineCache = new ArrayList<FavoriteOnline>();
	/**
	 * Read by both click listeners, and by DataLoadAsyncTask to drop results for a list that is no
	 * longer shown.
	 */
	int currentType = 0; // 0=local, 1=online
	/**
	 * 1-based number of the next online page to request; only onlineListener advances it, after a
	 * full page arrives.
	 */
	int pageIndex = 1;
	static int pageSize = 10;
	/**
	 * Set once a page comes back shorter than pageSize, which stops loadNextPage from requesting
	 * more until loadType(1) or a confirmed delete resets it.
	 */
	boolean noMoreData = false;
	
	/**
	 * Shared instance that the click listener overwrites with the tapped favorite's fields on each
	 * qualifying click.
	 */
	XiTongTuiJian recommend = new XiTongTuiJian();
	
	/**
	 * Non-null and showing while an online page request is in flight; loadNextPage checks this to
	 * avoid sending a second request.
	 */
	ProgressDialog loadingDialog = null;
	AlertDialog alertDialog = null;
	
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			// Any exception, such as an out-of-range position, is printed and the click is
			// ignored.
			try {
				Favorites fav = null;
				if (currentType == 0) {
					fav = localFavorites.get(position);
				} else {
					FavoriteOnline f;
					// Online rows are copied into a Favorites object so both kinds of row go
					// through the same handling below.
					if (onlineCache != null && !onlineCache.isEmpty()) {
						f = onlineCache.get(position);
					} else {
						f = onlineFavorites.get(position);
					}
					fav = new Favorites();
					fav.setRemote_favorites_id(f.getId());
					fav.setFavorite_format(f.getResForm());
					fav.setFavorite_title(f.getResTitle());
					fav.setFavorite_type(f.getResType());
					fav.setFavorite_image_url(f.getImg_url());
					fav.setDetail_url(f.getDetail_url());
				}
				// Newlines are stripped so the format checks match; the unstripped format is still
				// what goes into the saved ResDescription.
				String favFormat = fav.getFavorite_format().replace("\n", "");
				
				// Taken for any local click while the local list is non-empty, and for an online
				// click whose position lies past the end of onlineCache; with an empty
				// onlineCache, for example, every online position qualifies.
				if ((position >= onlineCache.size() && currentType == 1)
						|| (localFavorites != null && !localFavorites.isEmpty() && currentType == 0)) {
					recommend.setId(fav.getRemote_favorites_id());
					recommend.setTitle(fav.getFavorite_title());
					recommend.setFormat(favFormat); 
					// URL and page formats open the detail URL, and prompt and notice formats show
					// a prompt. Other formats open nothing here, but the resource is still saved
					// below.
					if (KeyboardUtil.isUrlFormat(favFormat)
							|| KeyboardUtil.isPageFormat(favFormat)) {
						KeyboardUtil.openUrl(FavoritesActivity.this, fav.getDetail_url());
						
					} else if (KeyboardUtil.isPromptFormat(favFormat)
							|| KeyboardUtil.isNoticeFormat(favFormat)) {
						KeyboardUtil.showPrompt(FavoritesActivity.this);						
					}
					recommend.setContent_url(fav.getDetail_url());
					recommend.setJsonstr(fav.getExtend_txt());
					// Stores the description in the application's cache map under the key
					// "resourses", replacing whatever an earlier click left there.
					saveResource(new ResDescription(1, fav.getFavorite_format(),
							fav.getDetail_url(), fav.getFavorite_title(), fav.getExtend_txt()));
				} else {
					// This local variable shadows the shared recommend field, so this path leaves
					// the field untouched and hands the onlineCache entry to openRecommend.
					XiTongTuiJian recommend = new XiTongTuiJian();
					recommend.setTitle(onlineCache.get(position).getResTitle());
					recommend.setFormat(onlineCache.get(position).getResForm());
					recommend.setContent_url(onlineCache.get(position).getDetail_url());
					openRecommend(recommend);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	protected AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// Online rows have no Favorites object; the dialog's online branch reads the entry
				// from onlineFavorites at the same position instead.
				final Favorites fav = currentType == 0 ? localFavorites.get(position) : null;
				Dialog dialog = new AlertDialog.Builder(context)
						.setTitle(R.string.tip)
						.setItems(new String[]{"删除收藏"}, new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            	if (currentType == 0) {
					            	// Removes the row from the database first, then from the
					            	// in-memory list. loadType(0) then shows the shorter list, or
					            	// runs a fresh database query if the list became empty.
					            	favoritesDao.delete(fav);
					            	localFavorites.remove(fav);
					            	loadType(0);
					            	
				            	} else {
				            		// The entry is removed from the lists only once the server's
				            		// reply arrives in OnlineFavCallback.
				            		deleteOnlineFavorite(onlineFavorites.get(position).getId(), onlineFavorites.get(position));
				            	}
					         }
						}).create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returning true consumes the long press, so the normal item click does not also fire.
			return true;
		}
		
	};
	
	private void saveResource(ResDescription m) {
		((UxinApplication) getApplicationContext()).getCacheMap().put("resourses", m);
	}
	
	/**
	 * Dispatches by format: URL and page formats open the content URL, prompt and notice formats
	 * show a prompt, and recommend formats open the recommendation. Anything else shows an
	 * unsupported-format toast, and exceptions are printed and logged.
	 */
	private void openRecommend(XiTongTuiJian recommed) {
		try {
			String forMat = recommed.getFormat();
			if (KeyboardUtil.isUrlFormat(forMat)
					|| KeyboardUtil.isPageFormat(forMat)) {
				KeyboardUtil.openUrl(this, recommed.getContent_url());
				
			} else if (KeyboardUtil.isPromptFormat(forMat)
					|| KeyboardUtil.isNoticeFormat(forMat)) {
				KeyboardUtil.showPrompt(this);
				
			} else if (KeyboardUtil.isRecommendFormat(forMat)) {
				KeyboardUtil.openRecommend(this, recommed);
			} else {
				showToast("暂不支持的格式");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e);
		}
	}
	
	/**
	 * The callback keeps this exact FavoriteOnline object so it can remove it from the lists after
	 * the server confirms.
	 */
	private void deleteOnlineFavorite(String favoritesId, FavoriteOnline favorite) {
		OnlineFavCallback callback = new OnlineFavCallback(favorite);
		DomainApi.deleteFavorite(context, favoritesId, callback, getErrorListener());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_favorite_manager);
		context = this;
		initViews();
		// The local list is the one shown first.
		loadType(0);
	}
	
	private void setEmptyViewVisible(boolean visible) {
		if (visible) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the empty view's space in the layout.
			emptyView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initViews() {
		((TextView)findViewById(R.id.title)).setVisibility(View.GONE);
		ImageButton backBtn = (ImageButton) findViewById(R.id.image_btn_left);
		if (null != backBtn) {
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		// The local/online tabs appear only when the signed-in user's type equals AppConfig's
		// third type; other users see just the local list.
		if (AppConfig.getInstance().getTypeThree()
				.equals(UserProviderHelper.getCurrentUser(context).getType())) {
			((LinearLayout)findViewById(R.id.ll_favorites_options)).setVisibility(View.VISIBLE);
			
			final TextView normalView = (TextView) findViewById(R.id.tv_local_fav);
			final TextView badgeView = (TextView) findViewById(R.id.tv_online_fav);
			// Local starts selected to match the loadType(0) call in onCreate.
			normalView.setSelected(true);
			normalView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					normalView.setSelected(true);
					badgeView.setSelected(false);
					loadType(0);
				}
			});
			
			badgeView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					normalView.setSelected(false);
					badgeView.setSelected(true);
					loadType(1);
				}
			});
		}
		
		((TextView)findViewById(R.id.title)).setText(R.string.my_collection);
		((TextView)findViewById(R.id.title)).setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		emptyView = (TextView) findViewById(R.id.nothing);
	}
	
	/**
	 * Requests the next online page unless all pages have arrived or a request is already showing
	 * its loading dialog. In the no-more-data case it only closes a leftover dialog.
	 */
	final void loadNextPage() {
		if (!noMoreData) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				LogUtil.v("loading data now...");
				
			} else {
				loadingDialog = showLoadingDialog("缓冲提示", "正在加载数据，请稍后...");
				String registerName = UserProviderHelper.getCurrentUser(context).getRegisterName();
				LogUtil.i("load data page: " + pageIndex);
				// pageIndex is not advanced here; onlineListener advances it once a full page
				// returns.
				DomainApi.loadFavorites(context, registerName, 1, pageIndex, pageSize, 1, 
						onlineListener, getErrorListener());
			}
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			LogUtil.i("online favorite no more!");
		}
	}
	
	/**
	 * Switching lists reuses data already held. The local list reloads from the database only when
	 * it is empty, and the online list restarts from page 1 only when it is empty.
	 */
	private void loadType(int type) {
		LogUtil.i("load data type: " + type);
		currentType = type;
		setEmptyViewVisible(false);
		if (type == 0) {
			if (favoritesAdapter == null) {
				favoritesAdapter = new FavoriteAdapter(context);
			}
			if (favoritesDao == null) {
				favoritesDao = new FavoritesDao(context);
			}
			
			listView.setAdapter(favoritesAdapter);
			if (localFavorites == null || localFavorites.isEmpty()) {
				new DataLoadAsyncTask(context, type).execute();
				
			} else {
				favoritesAdapter.setFavorites(localFavorites);
			}
			
		} else if (type == 1) {
			if (onlineAdapter == null) {
				onlineAdapter = new FavoriteOnlineAdapter(context);
			}
			listView.setAdapter(onlineAdapter);
			// Every touch-driven scroll start asks for the next page, and loadNextPage's own
			// guards stop duplicate or surplus requests. A new listener replaces the previous one
			// on each switch to the online list.
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
						LogUtil.d("on pull next page: " + pageIndex);
						loadNextPage();
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				}
			});
			if (onlineFavorites == null || onlineFavorites.isEmpty()) {
				// With no online data held, paging state is reset so the first request asks for
				// page 1.
				noMoreData = false;
				pageIndex = 1;
				loadNextPage(); 
			} else {
				onlineAdapter.setFavorites(onlineFavorites);
			}
		}
	}
	
	/**
	 * Handles one page of online favorites: it closes the loading dialog, decides whether more
	 * pages exist, appends the page and refreshes the adapter. A null response is only logged,
	 * leaving the dialog and paging state as they were.
	 */
	private Response.Listener<List<FavoriteOnline>> onlineListener = new Response.Listener<List<FavoriteOnline>>() {
		@Override
		public void onResponse(List<FavoriteOnline> response) {
			if (response != null) {
				LogUtil.i("loaded more data: " + response.size());
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				
				// With pageSize 10, a page of 7 marks the end, while a page of 10 moves pageIndex
				// from 1 to 2. When the total is a multiple of 10, the end is only seen after a
				// further, shorter page.
				if (response.size() < pageSize) {
					noMoreData = true;
					
				} else {
					pageIndex ++;
					noMoreData = false;
				}
				
				if (onlineFavorites == null) {
					onlineFavorites = new ArrayList<FavoriteOnline>();
				}
				// Pages are appended, so the adapter always receives the whole accumulated list.
				onlineFavorites.addAll(response);
				onlineAdapter.setFavorites(onlineFavorites);
				
				setEmptyViewVisible(onlineFavorites.isEmpty());
				
			} else {
				LogUtil.e("load response data err!");
			}
		}
	};
	
	/**
	 * Wraps the item JSON in a Message of type "5" and opens RecommendDetail with it and with the
	 * JSON's content_url. A parse error or a missing content_url is printed and nothing opens.
	 */
	protected void openRecommendDetail(String itemJson) {
		Message msg = new Message();
		msg.setCOLUMN_MSG_TXT(itemJson);
		msg.setCOLUMN_MSG_TYPE("5");
		try {
			JSONObject json = new JSONObject(itemJson);
			Bundle bundle = new Bundle();
			bundle.putSerializable("forward_msg", msg);
			bundle.putString(
					"url",
					new String(json.getString("content_url")
							.getBytes("UTF-8")));
			Intent intent = new Intent(context, RecommendDetail.class);
			intent.putExtras(bundle);
			startActivity(intent);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the locally stored favorites and shows them in the list.
	 */
	private class DataLoadAsyncTask extends AsyncTask<String, Void, List<Favorites>> {
		private Context taskContext;
		private int type;
		
		DataLoadAsyncTask(Context taskContext, int type) {
			this.taskContext = taskContext;
			this.type = type;
		}
		
		@Override
		protected List<Favorites> doInBackground(String... params) {
			// Runs off the UI thread; loadType(0) creates favoritesDao before it starts this task.
			return favoritesDao.queryAll();
		}
		
		@Override
		protected void onPostExecute(List<Favorites> result) {
			// the user may have switched to the other list meanwhile
			if (type != currentType) {
				return;
			}
			// The result is cached even when it is null or empty, and such a cache makes the next
			// loadType(0) query the database again.
			localFavorites = result;
			if (result != null) {
				favoritesAdapter.setFavorites(result);
			}
			setEmptyViewVisible(result == null || result.isEmpty());
		}
	}
	
	/**
	 * Handles the server's reply to a delete; a null reply leaves every list as it is and shows a
	 * failure toast.
	 */
	private class OnlineFavCallback implements Response.Listener<String> {
		private FavoriteOnline favorite;
		
		public OnlineFavCallback(FavoriteOnline fav) {
			this.favorite = fav;
		}

		@Override
		public void onResponse(String response) {
			if (response != null) {
				if (onlineFavorites != null) {
					onlineFavorites.remove(favorite);
					// Server pages shift after a delete, so paging restarts and the redraw
					// fetches page 1 again.
					onlineFavorites.clear();
					noMoreData = false;
					pageIndex = 1;
				}
				if (onlineCache != null) {
					onlineCache.remove(favorite);
				}
				// The server's reply text is shown to the user as the toast message.
				showToast(response);
				// With onlineFavorites now empty, loadType(1) requests page 1 again and rebuilds
				// the list.
				loadType(1);
				
			} else {
				showToast("删除失败！");
			}
		}
	}
	
}
