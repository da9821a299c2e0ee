/*
 * Shows a work tab with two buttons that start AnnouncementsActivity and SignAttendActivity. On
 * first visibility it sets up the toolbar and asks the server for the stored person's clock-in
 * records for today's date. The reply arrives in requestListener, which copies each record's y16
 * value into the public dates array. That array stays null until a successful reply with non-empty
 * data. The static instance field points at the most recently initialised fragment, and title,
 * toolbar and saved-state handling follow the same steps as FragmentPartner.
 */
package com.ixlavex.xjtech.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.notice.AnnouncementsActivity;
import com.ixlavex.xjtech.activity.signclock.SignAttendActivity;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.PeopleBean;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentWork extends BaseFragment {

    public static final String TITLE_KEY = "title";
    /**
     * Overwritten by each initView and never reset in this class, so it keeps referring to the
     * last fragment even after that fragment's view is destroyed.
     */
    public static FragmentWork instance;
    Unbinder unbinder;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String title = "DefaultValue";
    /**
     * Each qualifying reply replaces the whole array rather than appending to it.
     */
    public String[] dates = null;//查询返回的日期

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        final Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_KEY);
        }
        // Must finish before onFirstVisible, because initToolbar dereferences topTitle and
        // toolbar.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void onFirstVisible() {
        initToolbar();
        // Runs after the toolbar setup; the request is only queued here, so its result lands later
        // in requestListener.
        queryClockIn();
    }

    private void queryClockIn() {
        Date today = new Date(System.currentTimeMillis());
        // The pattern is formatted in the device's default time zone, so the day sent is the local
        // calendar day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = format.format(today);//获取当前系统时间中的日期

        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.CLOCK_IN_URL);
        request.add("actionType", "queryOneClockIn");
        // d01 carries the personCode stored through SpUtils, and y16 carries today's date after
        // UtilsNetwork.addDateLeadingZeros.
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        request.add("y16", UtilsNetwork.addDateLeadingZeros(curDate));
        System.out.println("----------------先走一个时间接口url--" + request.getCacheKey());
        // The value 2 passed here comes back as what in requestListener, which uses it to
        // recognise this reply.
        RequestManager.getInstance().add(getActivity(), 2, request, requestListener, false, true);

    }

    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Replies with any other what value are ignored.
            if (what == 2) {
                try {
                    // The reply must hold a time object with status and data members; if either is
                    // missing, a JSONException is thrown that is only printed below, leaving dates
                    // unchanged.
                    JSONObject objects = new JSONObject(response.get()).getJSONObject("time");
                    if ("1".equals(objects.getString("status"))) {
                        // A data value of [], empty text or the literal text null skips the copy,
                        // so dates keeps whatever it held before.
                        if (!"[]".equals(objects.getString("data")) && !objects.getString("data").equals("") &&
                                !objects.getString("data").equals("null") && objects.getString("data") != null) {
                            JSONArray jsonArray = objects.getJSONArray("data");
                            // For example, a data array of three objects gives a three-element
                            // dates array whose entry 0 is the first object's y16, kept in server
                            // order; each PeopleBean is used only to carry allDate.
                            dates = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PeopleBean peopleBean = new PeopleBean();
                                peopleBean.allDate = jsonArray.getJSONObject(i).getString("y16");
                                dates[i] = peopleBean.allDate;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its what value or cause, shows the same toast, and dates is
            // not touched.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    private void initToolbar() {
        topTitle.setText(title);
        toolbar.setTitle("");
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * The title goes into the arguments Bundle, which the framework restores with a recreated
     * fragment, so initView can still read it.
     */
    public static FragmentWork newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        FragmentWork fragment = new FragmentWork();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * FragmentWork_ViewBinding wires both ids to this one method; any other id falls into the
     * empty default.
     */
    @OnClick({R.id.click_engineer, R.id.click_business})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_engineer:
                startActivity(new Intent(getActivity(), AnnouncementsActivity.class));
                break;
            case R.id.click_business://签到打卡
                startActivity(new Intent(getActivity(), SignAttendActivity.class));
                break;
            default:
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The host is cast to MainActivity, and isConflict is checked first, so at most one of the
        // two flags is written.
        if (((MainActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }
}
