/*
 * Lets the user pick a grade and one of its classes for the school chosen on the previous screen,
 * reusing the city screen's two-list layout. onCreate sets up the views with an empty class list,
 * then requests the school's grades with the "school_id" extra, answered by GradeListListener.
 * Clicking a grade shows its classes in the child list, and clicking a class ticks it. Confirming
 * stores the grade and class under "regist_grade" and "regist_class" and opens
 * ShowAllInputInfoActivity, whose submitRegistration reads "regist_class" back.
 */
package com.valrivel.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.valrivel.register.adapter.ClassInfoListAdapter;
import com.valrivel.register.adapter.GradeListAdapter;
import com.valrivel.register.api.RegisterApi;
import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.entity.GradeInfo;
import com.valrivel.register.entity.GradeInfo.ClassInfo;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import java.util.Collections;
import java.util.List;

/**
 * 注册选择班级
 */
public class SelectClassActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Package-visible, together with gradeAdapter, so code in the same package can bind and read
     * the grade list; gradeAdapter is not assigned here.
     */
    ListView gradeList;

    GradeListAdapter gradeAdapter;

    private ListView classList;
    private ClassInfoListAdapter classAdapter;
    private GradeInfo selectedGrade;
    private ClassInfo selectedClass;
    /**
     * Holds the ticked class so it can be unticked when another class or another grade is clicked.
     */
    private ClassInfo lastCheckedClass;

    /**
     * 年级加载成功响应监听
     */
    private Response.Listener<List<GradeInfo>> gradeListener;

    public SelectClassActivity() {
        super();
        // Start-up grade that only carries the empty class list that initViews gives the class
        // adapter.
        selectedGrade = new GradeInfo();
        gradeListener = new GradeListListener(this);
    }

    private void loadGrades() {
        showLoading(R.string.waiting);
        Bundle bundle = getIntent().getExtras();
        String id = "";
        if (bundle != null) {
            // The id stays empty when there are no extras; the extra is put there by
            // SelectSchoolActivity.confirmSelection.
            id = bundle.getString("school_id");
        }
        RegisterApi.querySchoolClass(getContext(), id, gradeListener, getErrorListener());
    }

    private void initViews() {
        ImageButton imgLeftBtn = (ImageButton) findViewById(R.id.image_btn_left);
        Button rightBtn = (Button) findViewById(R.id.btn_right);

        imgLeftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);

        rightBtn.setText(R.string.complete);

        imgLeftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        TextView tv_titlle = (TextView) findViewById(R.id.title);
        tv_titlle.setText(R.string.select_class);

        gradeList = (ListView) findViewById(R.id.lv_parent);
        classList = (ListView) findViewById(R.id.lv_child);

        gradeList.setOnItemClickListener(this);

        // The class adapter is created with an empty list so that later setList calls have an
        // adapter to update before any grade has loaded.
        selectedGrade.shoolClasses = Collections.<ClassInfo> emptyList();
        classAdapter = new ClassInfoListAdapter(getContext(), selectedGrade.shoolClasses);
        classList.setAdapter(classAdapter);
        classList.setOnItemClickListener(this);
    }

    /**
     * 选择年级
     */
    void selectGrade(int position) {
        // Highlights the grade and swaps in its classes, but leaves selectedClass and its tick as
        // they were, unlike a click on the grade list.
        gradeAdapter.setSelectedPosition(position);
        gradeAdapter.notifyDataSetInvalidated();
        selectedGrade = (GradeInfo) gradeAdapter.getItem(position);

        classAdapter.setList(selectedGrade.shoolClasses);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn_left:
                finish();
                break;
            case R.id.btn_right:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    /**
     * 确定选择班级
     */
    private void confirmSelection() {
        // A class must be both chosen and still ticked. Clicking a grade clears the previous
        // choice, so a class from another grade cannot be confirmed that way.
        if (selectedClass == null || !selectedClass.isChecked) {
            showToast("请选择班级");
            return;
        }
        SharedPrefsHelper.putObject(getContext(), "regist_grade", selectedGrade);
        SharedPrefsHelper.putObject(getContext(), "regist_class", selectedClass);
        Intent intent = new Intent(SelectClassActivity.this, ShowAllInputInfoActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        // Uses the same layout as SelectCityActivity, which provides lv_parent and lv_child.
        setContentView(R.layout.act_select_city);
        initViews();
        loadGrades();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.lv_parent:
                gradeAdapter.setSelectedPosition(position);
                gradeAdapter.notifyDataSetChanged();
                // Switching grade unticks the old class and forgets the selection before the new
                // grade's classes are shown.
                if (lastCheckedClass != null) {
                    lastCheckedClass.isChecked = false;
                }
                selectedClass = null;
                lastCheckedClass = null;
                selectedGrade = (GradeInfo) parent.getItemAtPosition(position);
                classAdapter.setList(selectedGrade.shoolClasses);
                classList.setOnItemClickListener(this);
                break;
            case R.id.lv_child:
                // Only one class stays ticked: the previous class is cleared, the clicked one set,
                // and the adapter redrawn.
                if (lastCheckedClass != null) {
                    lastCheckedClass.isChecked = false;
                }
                selectedClass = (ClassInfo) parent.getItemAtPosition(position);
                selectedClass.isChecked = true;
                classAdapter.notifyDataSetChanged();
                lastCheckedClass = selectedClass;
                break;
            default:
                break;
        }
    }
}
