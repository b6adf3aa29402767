/*
 * Resource directory list: the title and a numeric type come from the intent extras, and
 * loadDirectories sends the type to the app-list type endpoint, parsing the reply into a list of
 * DirectoryEntity. Results go to DirectoryListListener and failures to the shared error listener.
 * The data lives in directories, which updateList hands to DirectoryAdapter; pulling down from the
 * top sends the same request again.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.DirectoryAdapter;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.DirectoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源目录：按应用类型(extras "type")向服务器取目录列表，下拉刷新
 */
public class DirectoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView refreshList;
	View emptyView;
	List<DirectoryEntity> directories = new ArrayList<DirectoryEntity>();
	private DirectoryAdapter adapter;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_directory);
		initTitleBar();
		if (getIntent().getExtras() != null) {
			String title = getIntent().getExtras().getString("title");
			if (!TextUtils.isEmpty(title)) {
				((TextView) findViewById(R.id.title)).setText(title);
			}
			// A missing type defaults to 0, which is still sent as the type parameter.
			type = getIntent().getExtras().getInt("type", 0);
		}
		emptyView = findViewById(R.id.tip);
		refreshList = (PullToRefreshListView) findViewById(R.id.msg_list);
		// Only a pull from the top triggers a refresh; there is no load-more at the bottom of the
		// list.
		refreshList.setMode(Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(this);
		adapter = new DirectoryAdapter(this, directories);
		refreshList.getRefreshableView().setAdapter(adapter);
		loadDirectories();
	}

	@SuppressWarnings("unchecked")
	private void loadDirectories() {
		VcomApi api = new VcomApi(ApiRequestHelper.buildApiUrl(this, R.string.url_applist_gettype));
		api.addParams("type", String.valueOf(type));
		// Gson is given the TypeToken's full List<DirectoryEntity> type, because a plain class
		// literal would lose the element type.
		VCRequest<List<DirectoryEntity>> request = new VCRequest<List<DirectoryEntity>>(this, api,
				new DirectoryListListener(this), getErrorListener(),
				new GsonParser<List<DirectoryEntity>>(new TypeToken<List<DirectoryEntity>>() {}.getType()));
		RequestManager.doRequest(request, this);
	}

	/**
	 * Hands the directories field to the adapter, so whatever fills directories must call this
	 * method for the list to show the new data.
	 */
	void updateList() {
		adapter.setItems(directories);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadDirectories();
	}
}
