/*
 * Shows the title passed to newInstance in a single TextView: initView reads the argument, binds
 * the view and sets the text, and onDestroyView releases the binding. initData does nothing.
 */
package com.ixlavex.xjtech.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseFragment;

/**
 * 任务
 */
public class JobMission extends BaseFragment {
    public static final String TITLE_KEY = "title";

    @BindView(R.id.titleMeet)
    TextView titleMeet;
    Unbinder unbinder;

    private String title = "DefaultValue";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_mission;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_KEY);
        }

        unbinder = ButterKnife.bind(this, view);
        // With no arguments the placeholder title is shown.
        titleMeet.setText(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Puts the title under TITLE_KEY so initView can display it.
     */
    public static JobMission newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        JobMission fragment = new JobMission();
        fragment.setArguments(args);
        return fragment;
    }

}
