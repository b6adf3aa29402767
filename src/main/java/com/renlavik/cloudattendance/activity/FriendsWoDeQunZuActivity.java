/*
 * Lists the user's groups in a pull-to-refresh list. initGroupList, run once from onCreate, wires
 * the list, its listeners and a MyGroupAdapter. showGroups ends the refresh and puts new group
 * maps into that adapter. A LoadGroupListTask starts on each pull from the top and on each
 * onResume, so the list also loads when the screen first opens and each time it returns.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.MyGroupAdapter;

import java.util.List;

//我的群组

public class FriendsWoDeQunZuActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	private MyGroupAdapter groupAdapter;

	
	/**
	 * Stops the refresh indicator first, so it ends even when groups is null. A null list leaves
	 * the adapter unchanged. initGroupList must already have run, or the exception is only
	 * printed.
	 */
	void showGroups(List<ArrayMap<String, String>> groups){
		try{
			pullToRefreshList.onRefreshComplete();
			if (groups == null){
				//没有更多数据
				return;
			}
			this.groupAdapter.setGroups(groups);
			groupAdapter.notifyDataSetChanged();
			
			// Selects position groups.size(), the end of the list: with 5 groups that is position
			// 5, one past the last row index of 4.
			listView.setSelection(groups.size());	
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
	
	/**
	 * 显示群组
	 */
	List<ArrayMap<String, String>> groupList = null;
    private void initGroupList() {
    	pullToRefreshList = (PullToRefreshListView) findViewById(R.id.msg_list);
    	pullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
    	
    	pullToRefreshList.setOnRefreshListener(this);
    	
		listView = this.pullToRefreshList.getRefreshableView();	
	    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	    // Both pause flags are false, so image loading never pauses while scrolling. The listener
	    // only passes scroll events on to ImageScrollListener.
	    listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false, new ImageScrollListener(this)));

		listView.setOnTouchListener(new ListTouchListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		
		groupAdapter = new MyGroupAdapter(this);
		listView.setAdapter(groupAdapter);
    }	
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			
			this.setContentView(R.layout.act_friendswodequnzu);
			super.initTitleBar();
			((TextView)this.findViewById(R.id.title)).setText(this.getResources().getString(R.string.wodequnzutip));
			((ImageButton)this.findViewById(R.id.image_btn_right)).setVisibility(View.VISIBLE);
			((ImageButton)this.findViewById(R.id.image_btn_right)).setImageResource(R.drawable.ico_action);
			((ImageButton)this.findViewById(R.id.image_btn_right)).setOnClickListener(new MoreButtonClickListener(this));
			
			this.initGroupList();		
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		LoadGroupListTask task = new LoadGroupListTask(this);
		task.execute();
	}
	
	/**
	 * This also runs right after onCreate, so it performs the first load too.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		LoadGroupListTask task = new LoadGroupListTask(this);
		task.execute();
	}	
}
