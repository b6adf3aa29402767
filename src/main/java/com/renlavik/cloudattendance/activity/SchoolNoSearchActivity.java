/*
 * Searches school numbers by the text in editTextSearch and lists the results page by page.
 * onCreate wires the clear button, the search button and the keyboard action, sets up the list,
 * and starts SchoolNoSearchLoadTask with the field's current text and true. doSearch resets the
 * result list and the page counter before it starts a fresh search. Pulling up at the end of the
 * list asks for the next page with false. results and pageNo are package-visible fields, and a
 * pageNo of -1 stops further paging.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.SchoolListAdapter2;
import com.renlavik.cloudattendance.entity.SnSchool;

import java.util.ArrayList;
import java.util.List;

public class SchoolNoSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {


    TextView tipView;
    //显示列表
    ListView listView;
    //下拉刷新listview
    PullToRefreshListView refreshList;
    //学校adapter
    protected SchoolListAdapter2 searchAdapter;
    //搜索结果
    List<SnSchool> results = new ArrayList<SnSchool>();
    //分页
    Integer pageNo = 1;
    /**
     * Set only when the "type" extra is present, and null otherwise.
     */
    String searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_school_no_search);

        super.initTitleBar();

        this.bindButtons();

        tipView = (TextView) findViewById(R.id.tip);
        TextView title = (TextView) (findViewById(R.id.title));
        String titleTxt = this.getResources().getString(R.string.xuexiaohao);
        title.setText(titleTxt);

        if (this.getIntent().getExtras() != null && this.getIntent().getExtras().getString("type") != null) {
            searchType = this.getIntent().getExtras().getString("type");
        }

        initListView();

        EditText editText = (EditText) findViewById(R.id.editTextSearch);

        // The first search uses whatever text the field holds when the screen opens.
        new SchoolNoSearchLoadTask(this, editText.getText().toString(), true).execute();

    }

    private void bindButtons() {
        final EditText editText = (EditText) findViewById(R.id.editTextSearch);
        Button btnClrSearch = (Button) findViewById(R.id.btnClrSearch);
        // The clear and search handlers and the keyboard action listener each receive this
        // activity and the same EditText.
        btnClrSearch.setOnClickListener(new SchoolNoSearchClearListener(this, editText));
        Button btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new SchoolNoSearchButtonListener(this, editText));

        editText.setOnEditorActionListener(new SchoolNoSearchEditorListener(this, editText));
    }

    //初始化列表
    private void initListView() {
        refreshList = (PullToRefreshListView) findViewById(R.id.msg_list);
        // Pulling up from the end of the list, not down from the top, triggers onRefresh to load
        // more.
        refreshList.setMode(Mode.PULL_FROM_END);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        // The list jumps to its last row whenever the adapter's data changes.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        SchoolNoSearchScrollListener listener = new SchoolNoSearchScrollListener(this);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Images keep loading during scroll and fling, and scroll events go on to the activity's
        // listener.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, false,
                listener));
        listView.setOnTouchListener(new SchoolNoSearchTouchListener(this));

        //为列表添加点击事件
        listView.setOnItemClickListener(new SchoolNoSearchItemClickListener(this));

        searchAdapter = new SchoolListAdapter2(this);

        listView.setAdapter(searchAdapter);
    }


    void doSearch(EditText editText) {
        KeyboardUtil.hide(getActivity(), editText);
        // Results are cleared and pageNo is reset to 1 before the task starts, so a new search
        // begins from the first page with an empty list.
        tipView.setVisibility(View.GONE);
        results.clear();
        pageNo = 1;

        // 隐藏虚拟键盘
        hideKeyboard(editText);
        // 执行查询
        new SchoolNoSearchLoadTask(this, editText.getText().toString(), true).execute();
    }

    /**
     * 弹出软件盘
     */
    public void showKeyboard(EditText editText) {
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard without forcing it.
            m.showSoftInput(editText, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(EditText editText) {
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED, and any
            // exception here is silently dropped.
            m.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
        }
    }

    //上拉加载下一页
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        EditText editText = (EditText) findViewById(R.id.editTextSearch);
        // A pageNo of -1 means no pages remain, so a toast says so and SchoolNoSearchEndTask runs
        // instead of another search. Any other value requests the next page for the current text.
        // For example, after doSearch pageNo is 1, so a pull starts a load with false.
        if (pageNo != -1) {
            new SchoolNoSearchLoadTask(this, editText.getText().toString(), false).execute();
        } else {
            Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
            new SchoolNoSearchEndTask(this).execute();
        }
    }
}
