/*
 * Shows the details of one school number passed in the "snschool" intent extra: its name, indented
 * description and logo, plus the title-bar buttons. initViews does all the wiring once from
 * onCreate and reads the school first, because the later view steps use it. Clicks go to separate
 * listener classes, and each one receives this activity: back, the more button, the history row,
 * the description, guanzhu_layout and jinruxuexiaohao_layout. The school, the popup menu and its
 * item list are kept in package-visible fields.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivel.common.utils.StringUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.ListPopup;
import com.renlavik.cloudattendance.util.PictureUtil;

import java.util.ArrayList;
import java.util.List;

// 学校号详情 界面
public class SchoolNoDetailActivity extends BaseActivity {
    SnSchool school;
    ListPopup<String> actionMenu;
    List<String> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_no_detail);
        initViews();
    }

    private void initViews() {
        if (getIntent().getExtras() != null) {
            // The extra is cast straight to SnSchool, and when there are no extras the field stays
            // null.
            school = (SnSchool) getIntent().getExtras().get("snschool");
        }
        //为返回按钮添加事件
        ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
        // The back button is optional in the layout, so it is shown and wired only when it is
        // found.
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new SchoolNoDetailCloseListener(this));
        }

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.school_no_detail_titletip);

        TextView name = (TextView) findViewById(R.id.school_no_name);
        name.setText(school.getSchoolName());

        TextView des = (TextView) findViewById(R.id.school_no_des);
        // Two leading tab characters indent the description text.
        des.setText("\t\t" + school.getSchoolDes());

        new ApiRequestHelper();
        String url = ApiRequestHelper.buildRelativeUrl(this, school.getSchoolLogo());

        ImageView imgView = (ImageView) findViewById(R.id.school_no_pic);

        ImageLoader imageLoader = ImageLoader.getInstance();

        DisplayImageOptions options = ImageOptions.getPlaceholderImageOptions(R.drawable.morenxuexiaologo);

        // A URL that PictureUtil.isImageFile accepts is loaded asynchronously with the default
        // school logo as placeholder. Any other value shows that same logo directly and makes no
        // request.
        if (PictureUtil.isImageFile(url)) {
            imageLoader.displayImage(url, imgView, options);
        } else {
            imgView.setImageResource(R.drawable.morenxuexiaologo);
        }

        Button button2 = (Button) findViewById(R.id.btn_right2);
        button2.setText("");
        button2.setVisibility(View.VISIBLE);

        button2.setBackgroundResource(R.drawable.ico_more);

        initMoreMenu(button2);

        // Only the second right-hand button is used on this screen, so the first is hidden.
        View button1 = findViewById(R.id.btn_right);
        button1.setVisibility(View.GONE);

        button2.setOnClickListener(new SchoolNoDetailPopupListener(this));

        View history = findViewById(R.id.lookhistory_layout);
        history.setOnClickListener(new SchoolNoHistoryClickListener(this));

        des.setOnClickListener(new SchoolNoDetailWebListener(this));

        // An attention value that parses to 1 hides guanzhu_layout and leaves
        // jinruxuexiaohao_layout as the layout sets it. Any other value, or a null school, shows
        // guanzhu_layout and hides jinruxuexiaohao_layout.
        if (school != null && StringUtil.parseInt(school.getIsAttention()) == 1) {
            findViewById(R.id.guanzhu_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.guanzhu_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.jinruxuexiaohao_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.guanzhu_layout).setOnClickListener(new SchoolNoAttentionToggleListener(this));

        findViewById(R.id.jinruxuexiaohao_layout).setOnClickListener(new SchoolNoMessageOpenListener(this));
    }

    private void initMoreMenu(Button button2) {
        // Builds the popup with two fixed labels in this order, and hands its clicks to
        // SchoolNoDetailActionListener, which receives this activity.
        actionMenu = new ListPopup<String>();
        menuItems = new ArrayList<String>();
        menuItems.add("清空内容");
        menuItems.add("不再关注");
        actionMenu.setButtonClickListener(new SchoolNoDetailActionListener(this));
    }

}
