/*
 * Hosts the department screen: it sets up the toolbar with the title passed to newInstance and
 * asks the server for the list of big kinds. The y01 code of the first big kind is copied into
 * four static ApiUrls fields as their starting value. initView reads the title argument and binds
 * the views. initData then builds the toolbar, sends the request and copies the stored projectCode
 * into two further ApiUrls fields. onSaveInstanceState records the hosting MainActivity's conflict
 * or account-removed state.
 */
package com.ixlavex.xjtech.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDepNew extends BaseFragment {
    public static final String TITLE_ARG = "title";
    Unbinder binder;

    /**
     * Kept only when the fragment has no arguments; an argument bundle without the title key gives
     * null instead.
     */
    private String title = "DefaultValue";
    private FragmentDepLeft leftFragment;
    /**
     * Nothing shown changes it, so the request always asks for page 1 with 80 rows per page.
     */
    private int pageNum = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dep_new;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        Bundle bun = getArguments();
        if (bun != null) {
            this.title = bun.getString(TITLE_ARG);
        }
        binder = ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        initToolbar();
        requestBigKinds();

        // Both project fields receive the same stored value.
        ApiUrls.projectCode = SpUtils.getString2(getActivity(), "projectCode");
        ApiUrls.currentProjectCode = SpUtils.getString2(getActivity(), "projectCode");
    }

    /**
     * The title is shown in the topTitle TextView while the toolbar's own title is blanked. The
     * host activity must be an AppCompatActivity for the casts to work.
     */
    private void initToolbar() {
        topTitle.setText(title);
        toolbar.setTitle("");
        // 设置需要ActionBar支持的功能
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * 创建带标题参数的实例
     */
    public static FragmentDepNew newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        FragmentDepNew fragment = new FragmentDepNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The conflict flag is checked first, so when both states hold, only isConflict is saved.
        // The host activity must be a MainActivity.
        if (((MainActivity)getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity)getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }

    /**
     * Handles only request id 1. A reply with no data or a parse error leaves the ApiUrls codes as
     * they were.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // 判断status返回值
                        if ("1".equals(jsonObject.getString("status"))) {
                            // 没有数据时返回"null"
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArr = jsonObject.getJSONArray("data");
                                // 设置各个相关界面的bigKindCode
                                ApiUrls.firstBigKindCode = dataArr.getJSONObject(0).getString("y01");
                                ApiUrls.defaultBigKindCode = dataArr.getJSONObject(0).getString("y01");
                                ApiUrls.currentBigKindCode = dataArr.getJSONObject(0).getString("y01");
                                ApiUrls.selectedBigKindCode = dataArr.getJSONObject(0).getString("y01");

                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Requests all big kinds under id 1, the id the callback handles.
     */
    private void requestBigKinds() {
        // 创建请求路径
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.bigKindUrl);
        mRequest.add("actionType", "listAllBigKind"); // 操作类型
        mRequest.add("pageSize", "80"); // 每页条数
        mRequest.add("pageNum", pageNum + ""); // 当前页
        System.out.println("----------------FragmentDepartment中大分类url--" + mRequest.getCacheKey());

        // 添加到请求队列
        RequestManager.getInstance().add(getActivity(), 1, mRequest, callback, false, true);
    }

}
