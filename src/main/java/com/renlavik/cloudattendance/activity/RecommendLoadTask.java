/*
 * Loads one page of recommendation records from the local database in the background and appends
 * it to the recommendation list. The execute arguments are, in order, the message type string, the
 * page number and a second integer passed on to queryPageByType. The page number is kept in a
 * field so the post-execute step can tell the first page from later ones.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class RecommendLoadTask extends FixedAsyncTask {
    public Integer pageNumber;
    final TeacherRecommand recommand;

    public RecommendLoadTask(TeacherRecommand recommand) {
        this.recommand = recommand;
    }
    @Override
    protected Object doInBackground(Object... objects) {
        return fetchRecommendPage(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        Group<XiTongTuiJian> tuijianList = (Group<XiTongTuiJian>) o;
        showRecommendPage(tuijianList);
    }

    protected Group<XiTongTuiJian> fetchRecommendPage(Object... objects) {
        pageNumber = (Integer) objects[1];
        Group<XiTongTuiJian> tuijianList = null;
        try {
            // A query exception leaves the result null, which is handled the same way as an empty
            // page.
            tuijianList = recommand.database.queryPageByType(recommand, (String) objects[0], (Integer) objects[1], (Integer) objects[2]);
        } catch (Exception e) {

        }
        return tuijianList;
    }

    protected void showRecommendPage(Group<XiTongTuiJian> tuijianList) {
        // The pull-to-refresh indicator is stopped for every result, empty or not.
        recommand.refreshListView.onRefreshComplete();
        if (tuijianList == null || tuijianList.size() == 0) {
            // Only an empty first page (page 0) swaps the list for the empty view. An empty later
            // page leaves the list as it is.
            if (pageNumber == 0) {
                recommand.emptyView.setVisibility(View.VISIBLE);
                recommand.listView.setVisibility(View.GONE);
            }
        } else {
            recommand.addItems(tuijianList);
        }
    }
}
