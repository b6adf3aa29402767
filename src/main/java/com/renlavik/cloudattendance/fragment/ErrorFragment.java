/*
 * Shows the no-content layout and logs its creation.
 */
package com.renlavik.cloudattendance.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.Logger;

/**
 * 这是错误页面
 *
 */
@SuppressLint("ValidFragment")
public class ErrorFragment extends Fragment {

    private String message;

    /**
     * No-argument constructor, which the framework uses when it recreates the fragment.
     */
    public ErrorFragment() {

    }

    public ErrorFragment(String message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.common_no_content, null);
        Logger.logInfo("ErrorFragment 初始化");
        return view;
    }

}
