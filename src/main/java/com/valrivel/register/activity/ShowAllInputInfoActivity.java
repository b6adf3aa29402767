/*
 * Final registration screen: lists the collected data as label/value rows and lets the user submit
 * it. onCreate builds the rows from the account, SN, region and school caches and shows a confirm
 * button through onAction. submitRegistration sends the SN, the class saved by SelectClassActivity
 * and the account to RegisterApi.registerElectronicCard, with SuccessListener and
 * RegisterErrorListener handling the reply. showTipDialog builds the result dialog from the cached
 * account and business type.
 */
package com.valrivel.register.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivel.common.utils.StringUtil;
import com.valrivel.register.adapter.CheckInfoGridAdapter;
import com.valrivel.register.api.RegisterApi;
import com.valrivel.register.cache.AccountCache;
import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.DomainCache;
import com.valrivel.register.cache.RegionCache;
import com.valrivel.register.cache.SNCache;
import com.valrivel.register.cache.SchoolCache;
import com.valrivel.register.entity.AcountInfo;
import com.valrivel.register.entity.Area;
import com.valrivel.register.entity.City;
import com.valrivel.register.entity.GradeInfo;
import com.valrivel.register.entity.GradeInfo.ClassInfo;
import com.valrivel.register.entity.SNInfo;
import com.valrivel.register.entity.School;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示全部注册信息
 */
public class ShowAllInputInfoActivity extends BaseActivity implements ActionCallback {
    /**
     * Cached in onCreate after the rows are built; showInfoList and showTipDialog read the
     * business type from BusinessTypeCache themselves.
     */
    int userType;

    /**
     * 显示提示
     */
    final void showTipDialog() {
        DialogHelper dialogHelper = DialogHelper.getInstance();
        Dialog dialog = dialogHelper.showDialogWithAlpha(ShowAllInputInfoActivity.this, R.layout.act_register_wenxintishi, Gravity.CENTER, 1.0F);
        TextView showinfo = (TextView) dialog.findViewById(R.id.showinfo);
        AcountInfo acountInfo = AccountCache.getInstance().getAccountInfo(this);
        if (acountInfo != null) {
            // The message template is picked by business type: 3, 2 and 4 each have their own
            // string, and any other type keeps the default one.
            String localFormat = getResources().getString(R.string.registe_result_dianzixueshengzheng);
            if (BusinessTypeCache.getInstance().getBusinessType(this) == 3) {
                localFormat = getResources().getString(R.string.registe_result_pingantong);
            } else if (BusinessTypeCache.getInstance().getBusinessType(this) == 2) {
                localFormat = getResources().getString(R.string.registe_result_renrentong);
            }else if(BusinessTypeCache.getInstance().getBusinessType(this) == 4){
                localFormat = getResources().getString(R.string.registe_result_xuexika);
            }
            // The template is filled with the first parent mobile. For type 4 with no first parent
            // mobile, the student mobile is used instead, and the result is rendered as HTML.
            String tipStr  = String.format(localFormat, acountInfo.getParentmobile1());
            if(BusinessTypeCache.getInstance().getBusinessType(this) == 4 && TextUtils.isEmpty(acountInfo.getParentmobile1())){
                tipStr  = String.format(localFormat, acountInfo.getStudentmobile());
            }
            showinfo.setText(Html.fromHtml(tipStr));
            // With an account, the dialog button runs AutoLoginClickListener; without one, it is
            // relabelled and runs FinishClickListener.
            dialog.findViewById(R.id.lijidenglu).setOnClickListener(new AutoLoginClickListener(this));
        } else {
            Button btn = (Button) dialog.findViewById(R.id.lijidenglu);
            btn.setText(" 关  闭 ");
            dialog.findViewById(R.id.lijidenglu).setOnClickListener(new FinishClickListener(this));
        }



    }

    /**
     * 显示信息列表
     */
    private void showInfoList() {
        City city = new RegionCache().getCity(this);
        Area area = new RegionCache().getArea(this);
        School school = SchoolCache.getInstance().getSchool(this);
        GradeInfo gradeInfo = SchoolCache.getInstance().getGrade(this);
        ClassInfo classInfo = SchoolCache.getInstance().getClassInfo(this);
        // Rows appear in the order they are added, each as a two-element array of label and value.
        List<String[]> infolist = new ArrayList<String[]>();
        infolist.add(new String[]{"业务类型:", BusinessTypeCache.getInstance().getBusinessTypeTip(this)});
        // The SN row is skipped for business type 2 and when no SN is cached.
        if(BusinessTypeCache.getInstance().getBusinessType(this)!=2){
            SNInfo snInfo = SNCache.getInstance().getSNInfo(this);
            if (snInfo != null) {
                infolist.add(new String[]{getString(R.string.registersntip)+":",  snInfo.sn});
            }
        }
        AcountInfo acountInfo =  AccountCache.getInstance().getAccountInfo(this);
        int wLocalInt1 = BusinessTypeCache.getInstance().getBusinessType(this);
        // Without a cached account, only the business type and SN rows are shown, because the
        // region, city, area, school, grade and class rows are also inside this branch.
        if (acountInfo != null) {
            // Types 1 and 4 get a student mobile row and up to three contact rows, each only when
            // non-empty. Other types get one parent mobile row even when it is empty. For example,
            // type 1 with only the first contact set yields student mobile, name and first contact
            // rows.
            if ((wLocalInt1 == 1) || (wLocalInt1 == 4)) {
                infolist.add(new String[]{"学生手机号:", acountInfo.getStudentmobile()});
            }
            infolist.add(new String[]{"学生名称:", acountInfo.getStudentrealname()});
            if ((wLocalInt1 == 1) || (wLocalInt1 == 4)) {
                if (StringUtil.getNotNullStr(acountInfo.getParentmobile1()).length() > 0) {
                    infolist.add(new String[]{"第一联系人手机号:", acountInfo.getParentmobile1()} );
                }
                if (StringUtil.getNotNullStr(acountInfo.getParentmobile2()).length() > 0) {
                    infolist.add(new String[]{"第二联系人手机号:", acountInfo.getParentmobile2()});
                }
                if (StringUtil.getNotNullStr(acountInfo.getParentmobile3()).length() > 0) {
                    infolist.add(new String[]{"第三联系人手机号:", acountInfo.getParentmobile3()});
                }
            } else {
                infolist.add(new String[]{"家长手机号:", acountInfo.getParentmobile1()});
            }
            infolist.add(new String[]{"区域:", DomainCache.getInstance().getAreaName2(this)});


            // Each of these cached values is optional; a missing one simply leaves its row out.
            if (city != null) {
                infolist.add(new String[]{"市:", city.areaname});
            }
            if (area != null) {
                infolist.add(new String[]{"区:", area.areaname});
            }
            if (school != null) {
                infolist.add(new String[]{"学校名称:", school.schoolName});
            }
            if (gradeInfo != null) {
                infolist.add(new String[]{"年级:", gradeInfo.gradeName});
            }
            if (classInfo != null) {
                infolist.add(new String[]{"班级:", classInfo.className});
            }
        }


        CheckInfoGridAdapter adapter = new CheckInfoGridAdapter(this);
        adapter.setData(infolist);
        ListView gridView1 = (ListView) findViewById(R.id.gridViewMember);
        gridView1.setAdapter(adapter);
        gridView1.setOnItemClickListener(new ItemClickIgnoreListener(this));
    }

    @Override
    public void onAction() {
        // Turns the right title-bar button into the confirm-registration button and attaches a
        // RetryClickListener; onCreate calls this once.
        Button b = (Button) findViewById(R.id.btn_right);
        b.setText(getString(R.string.confirm_register));
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * 提交注册
     */
    final void submitRegistration() {
        DialogHelper.getInstance().showProgress(this,  getString(R.string.registersubmitregistertip));
        // Requires a ClassInfo saved under "regist_class", which
        // SelectClassActivity.confirmSelection stores; its schoolId, gradeCode and classCode
        // identify the class.
        ClassInfo mClassInfo = (ClassInfo) SharedPrefsHelper.getObject(getContext(), "regist_class");
        SuccessListener successListener = new SuccessListener(this);
        RegisterErrorListener errorListener = new RegisterErrorListener(this);
        // The SN info and account are read from their caches at call time, so they reflect the
        // latest stored values.
        RegisterApi.registerElectronicCard(this, SNCache.getInstance().getSNInfo(this), mClassInfo.schoolId,
                mClassInfo.gradeCode, mClassInfo.classCode, AccountCache.getInstance().getAccountInfo(this), successListener, errorListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(R.layout.act_register_showallinputinfo);
        ((TextView) findViewById(R.id.title)).setText(R.string.registercheckallinputinfotitletip);
        initTitleBar();
        onAction();
        showInfoList();
        userType = BusinessTypeCache.getInstance().getBusinessType(this);
    }
}
