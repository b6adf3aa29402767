/*
 * Lists the users behind one message, with their count in the title. The "type" extra picks one of
 * four groups: all recipients, unread, signed or unsigned. onCreate must call initViews before
 * readExtras and updateTitle, because updateTitle writes titleText and the load result notifies
 * the adapter created there. A background task turns the ids from the "read_info" JSON extra into
 * Friend records and fills the shared friends list the adapter displays. Tapping a row opens a
 * profile, and a row's message or phone icon opens a chat or the dialer.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.adapter.FriendAdapter;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.AppConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description:消息统计页面
 */
public class MessageStatic extends BaseActivity implements AdapterView.OnItemClickListener, BaseListAdapter.OnInternalClickListener {
    private TextView allNumText, noReadNumText, titleText;
    private XiTongTuiJian intelligentSystem;
    /**
     * Starts as an empty HashSet, so readUserIds.getClass() gives the target class for parsing.
     * The title shows 0 when no extras arrive.
     */
    private Set<String> readUserIds = new HashSet<>();//用户id集合
    private ListView listView;
    private int type; //从Message传递的type  0群内总人数(发送总用户) 1未读取 2已签字 3 未签字
    FriendAdapter adapter;
    FriendDao friendDao;
    private List<Friend> friends = new ArrayList<>();

    private void readExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Defaults to 0, the all-recipients case, when the key is missing.
            type = bundle.getInt("type");
            String readInfo = bundle.getString("read_info");
            try {
                // The JSON is parsed into the runtime class of the current set, a HashSet, so
                // duplicate ids collapse. For example, ["a","b","a"] yields two ids and a title
                // ending in "(2)". On DataParseError the previous empty set remains.
                readUserIds = GsonUtil.fromJson(readInfo, readUserIds.getClass());
            } catch (DataParseError dataParseError) {
                dataParseError.printStackTrace();
            }
        }
    }

    private void updateTitle() {
        // A type outside 0..3 leaves the title unchanged, but the load below still runs.
        switch (type) {
            case 0:
                titleText.setText("发送总用户(" + readUserIds.size() + ")");
                break;
            case 1:
                titleText.setText("未读取用户(" + readUserIds.size() + ")");
                break;
            case 2:
                titleText.setText("已签字用户(" + readUserIds.size() + ")");
                break;
            case 3:
                titleText.setText("未签字用户(" + readUserIds.size() + ")");
                break;
        }
        // friendDao must be assigned before the task starts, because doInBackground reads it on
        // the worker thread.
        friendDao = new FriendDao();
        new FriendsLoadTask(this).execute(readUserIds);
    }

    /**
     * @Description: 加载朋友列表
     */
    class FriendsLoadTask extends AsyncTask<Set<String>, Integer, List<Friend>> {

        private Context context;

        public FriendsLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<Friend> doInBackground(Set<String>... params) {
            List<Friend> friendList = new ArrayList<Friend>();
            Set<String> userIds = params[0];
            for (String userId : userIds) {
                Friend friend = friendDao.getFriendById(context, userId);
                friendList.add(friend);
            }
            return friendList;
        }

        @Override
        protected void onPostExecute(List<Friend> result) {
            // Runs on the main thread. It appends to the same list instance the adapter was built
            // over in initViews, then notifies the adapter so the ListView redraws.
            friends.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    private Map<String, Object> getAppData() {
        return ((UxinApplication) getApplicationContext()).getCacheMap();
    }

    private void initViews() {
        ImageButton top_back = (ImageButton) findViewById(R.id.image_btn_left);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new MessageStaticBackListener(this));
        allNumText = (TextView) findViewById(R.id.tv_all_num);
        noReadNumText = (TextView) findViewById(R.id.tv_no_read_num);
        titleText = (TextView) findViewById(R.id.title);
        ((Button) findViewById(R.id.btn_right2)).setVisibility(View.GONE);
        listView = (ListView)findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        adapter = new FriendAdapter(this, friends);
        // Registering both icon ids routes taps on them to OnInternalClick, with the row's item as
        // values.
        adapter.setOnInViewClickListener(R.id.iv_send_msg,this);
        adapter.setOnInViewClickListener(R.id.iv_phone,this);
        listView.setAdapter(adapter);
    }

    @Override
    public void OnInternalClick(View view, View v, Integer position, Object values) {
        // values is the row's Friend; the id of the tapped child view v picks the action.
        Friend friend = (Friend) values;
        switch (v.getId()) {
            case R.id.iv_send_msg:
                Intent intent = new Intent(getContext(), ChatDetailActivity.class);
                intent.putExtra("receiver_id", friend.getUserId());
                startActivity(intent);
                break;
            case R.id.iv_phone:
                String mobile = friend.getMobile();
                Intent phoneIntent = new Intent();
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does
                // not place a call.
                phoneIntent .setAction("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:"+mobile));
                startActivity(phoneIntent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_static);
        initViews();
        readExtras();
        updateTitle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is resolved through the adapter, so it indexes the same friends
        // list.
        Friend friend = (Friend) adapter.getItem(position);
        Intent intent = new Intent(this, FriendProfileActivity.class);
        intent.putExtra("person_id", friend.getUserId());
        startActivity(intent);
    }

}
