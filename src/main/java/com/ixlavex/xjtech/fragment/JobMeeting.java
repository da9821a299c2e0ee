/*
 * Builds a two-pane page: initView reads the title argument and binds the views, then initData
 * wires both lists and sends the meeting request. The reply refills the shared sections list shown
 * by the left adapter. A tap on a section, or the arrival of the first reply, marks that section
 * selected and hands its groups to the right adapter. The request is sent from initData, so it
 * runs every time the view is created, not when the page first becomes visible.
 */
package com.ixlavex.xjtech.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.TestLeftAdapter;
import com.ixlavex.xjtech.adapter.TestRightAdapter;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.bean.GroupBean;
import com.ixlavex.xjtech.bean.SectionBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议: sections on the left; the selected section's groups, each with its tags, on the right.
 */
public class JobMeeting extends BaseFragment {
    /**
     * Key under which newInstance stores the title in the arguments.
     */
    public static final String TITLE_KEY = "title";

    @BindView(R.id.main_left_rv)
    RecyclerView mLeftRvRecyclerView;
    @BindView(R.id.main_right_rv)
    RecyclerView mRightRvRecyclerView;
    Unbinder unbinder;
    /**
     * Replaced in initView whenever arguments exist; if they exist without this key, it becomes
     * null.
     */
    private String title = "DefaultValue";

    /**
     * Shared by the left adapter and the reply handler and refilled in place, so its positions
     * always match the left rows.
     */
    private List<SectionBean> sections = new ArrayList<SectionBean>();
    private TestLeftAdapter leftAdapter;
    private TestRightAdapter rightAdapter;

    public static JobMeeting newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        JobMeeting fragment = new JobMeeting();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_meeting;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_KEY);
        }
        // Bound here, before initData uses both RecyclerViews, since BaseFragment calls initView
        // first.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        leftAdapter = new TestLeftAdapter(sections);
        // Starts empty, so the right pane stays blank until a section is shown.
        rightAdapter = new TestRightAdapter(new ArrayList<GroupBean>());
        mLeftRvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLeftRvRecyclerView.setAdapter(leftAdapter);
        mRightRvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRightRvRecyclerView.setAdapter(rightAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes sections directly, because the same list backs the left
                // adapter.
                showSection(position);
            }
        });
        requestMeetings();
    }

    private void showSection(int position) {
        // Example: tapping the third row passes 2, redraws the left list to move the highlight,
        // and shows the groups of sections.get(2) on the right.
        leftAdapter.setSelectedPosition(position);
        // A full refresh, since both the old and the new selected rows need redrawing.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setNewData(sections.get(position).getGroups());
    }

    private void requestMeetings() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ACTION_PATH);
        request.add("actionType", "meeting");
        // 3 is the what value handed back to onSucceed and onFailed; this callback ignores it.
        RequestManager.getInstance().add(getActivity(), 3, request, requestCallback, false, true);
    }

    /**
     * Handles both outcomes of the request sent in requestMeetings.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject jsonObject = JSON.parseObject(response.get());
            // Compared as a string, so a status sent as the number 1 or as "1" passes either way,
            // since getString gives "1" for both.
            if (!"1".equals(jsonObject.getString("status"))) {
                ToastUtils.show(getActivity(), "请求失败");
                return;
            }
            // Cleared and refilled in place rather than replaced, so the shared list object stays
            // the same, and a second reply replaces the first instead of adding to it.
            sections.clear();
            sections.addAll(JSON.parseArray(jsonObject.getString("data"), SectionBean.class));
            // Hands the same list back to the adapter so that it redraws.
            leftAdapter.setNewData(sections);
            // Selects the first section on load; after an empty reply the right pane keeps
            // whatever it showed before.
            if (!sections.isEmpty()) {
                showSection(0);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same toast, whatever its cause.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; initView binds again when the view is recreated.
        unbinder.unbind();
    }
}
