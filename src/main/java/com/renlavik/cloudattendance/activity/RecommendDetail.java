/*
 * Displays a recommended web page inside the base web activity and lets the user act on it through
 * an overflow menu. onCreate reads the "url" and "forward_msg" extras, loads the page, builds the
 * menu and creates the favorites store, and the back, empty, share and menu listeners each receive
 * this activity. addFavorite turns the forwarded message's JSON text into a Favorites record and
 * uses that same text to detect duplicates.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.widget.webview.PBWebView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseWebActivity;
import com.renlavik.cloudattendance.database.FavoritesDao;
import com.renlavik.cloudattendance.entity.Favorites;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.util.ListPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class RecommendDetail extends BaseWebActivity {

    private WebView webView;
    String url = "";
    ImageLoader imageLoader;
    Message forwardMessage;
 /**
  * Created in initMenu, which onCreate always calls, and dismissed in onDestroy.
  */
 ListPopup<String> actionMenu;
    List<String> menuItems;
    /**
     * Created last in onCreate and read by addFavorite, so favorites can only be added once
     * onCreate has finished.
     */
    private FavoritesDao favoritesDao;

    /**
     * Fills menuItems with five labels in a fixed order, the last being add to favorites, and
     * gives the popup its click listener.
     */
    private void initMenu(Button shareBtn) {
        actionMenu = new ListPopup<String>();
        menuItems = new ArrayList<String>();
        menuItems.add("转发");
        menuItems.add("复制链接");
        menuItems.add("分享到微信");
        menuItems.add("分享到朋友圈");
        menuItems.add("添加到收藏");
        actionMenu.setButtonClickListener(new RecommendDetailMenuClickListener(this));
    }

    private void initWebView() {

        ImageButton b1 = (ImageButton) findViewById(R.id.image_btn_left);
        b1.setVisibility(View.VISIBLE);
        b1.setOnClickListener(new RecommendDetailBackClickListener(this));
        ((TextView) findViewById(R.id.title)).setText("推荐内容");
        ImageButton im = (ImageButton) findViewById(R.id.image_btn_right);
        im.setVisibility(View.GONE);
        im.setOnClickListener(new RecommendDetailEmptyClickListener(this));

        // contentWebView comes from the base class; the page loads only when extras were present,
        // since onCreate calls this method only then, and a missing "url" extra leaves url null.
        this.webView = this.contentWebView;
        this.webView.loadUrl(this.url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_recomand_detail;
    }

    @Override
    protected PBWebView getWebView() {
        return (PBWebView) findViewById(R.id.webview_layout);
    }

    /**
     * 添加收藏（已收藏的内容不再重复创建）
     */
    protected void addFavorite() {
        // A missing forward_msg extra leaves this null and ends with the failure toast instead of
        // a save.
        if (forwardMessage != null) {
            // The raw message text is the duplicate key and is also what setData stores below, so
            // saving the same message twice is caught here.
            if (favoritesDao.exists(forwardMessage.getCOLUMN_MSG_TXT())) {
                showToast("已收藏");
            } else {
                Favorites favorites = new Favorites();
                // Unparsable text or a missing title field saves nothing and shows no toast. The
                // page's address is kept as a url favorite, which 我的收藏 opens.
                try {
                    JSONObject jsonObj = new JSONObject(forwardMessage.getCOLUMN_MSG_TXT());
                    favorites.setAppType(1);
                    // getString throws when "title" is absent, while optString below yields an
                    // empty string when "image_url" is absent, so only the title is required.
                    favorites.setTitle(jsonObj.getString("title"));
                    favorites.setIcon(new String(jsonObj.optString("image_url").getBytes("UTF-8")));
                    favorites.setData(forwardMessage.getCOLUMN_MSG_TXT());
                    favorites.setFavorite_format("url");
                    favorites.setDetail_url(url);
                    // Creation time is stamped in yyyy-MM-dd HH:mm:ss form, and the message's own
                    // creation time is kept separately as the original time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    String time = sdf.format(System.currentTimeMillis());
                    favorites.setCreateTime(time);

                    favorites.setOriginalTime(forwardMessage.getCOLUMN_CREATE_TIME());
                    favoritesDao.save(favorites);
                    showToast("收藏成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showToast("收藏失败");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden whenever the window opens over the page.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            forwardMessage = (Message) getIntent().getExtras().getSerializable("forward_msg");
            initWebView();
        }
        Button actionBtn = (Button) findViewById(R.id.btn_right2);
        actionBtn.setText("");
        actionBtn.setVisibility(View.VISIBLE);
        actionBtn.setBackgroundResource(R.drawable.ico_more);
        initMenu(actionBtn);

        findViewById(R.id.btn_right).setVisibility(View.GONE);
        findViewById(R.id.btn_right2).setOnClickListener(new RecommendDetailShareClickListener(this));

        imageLoader = ImageLoader.getInstance();
        favoritesDao = new FavoritesDao(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        actionMenu.dismiss();
    }

}
