/*
 * Loads the big categories in one request and shows each one as a tappable text label in the
 * classificationHSV row, with the first label highlighted. initData sends the request, and
 * requestCallback parses the reply into InquiryBean entries in categories, adding one label per
 * entry. Each label's click handler recolours the labels, passes the chosen entry's shortOne to
 * the BigListLeftMi child fragment, and asks BigListLeftMi.instance to show the selected kind.
 * Replies that arrive after the view or activity is gone are dropped.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：询价Fragment类
 */

public class FragMIUnAlready extends BaseFragment {
    /**
     * Set by ButterKnife.bind in initView; onDestroyView uses it to null classificationHSV.
     */
    Unbinder unbinder;
    public static final String TITLE_KEY = "title";
    /**
     * Stays DefaultValue when no arguments bundle is set.
     */
    private String title = "DefaultValue";
    @BindView(R.id.classificationHSV)
    LinearLayout classificationHSV;
    /**
     * Looked up again on every label click, by id personStoreLeftMi in the child fragment manager.
     */
    private BigListLeftMi leftFragment;
    /**
     * Filled in reply order in the same loop that adds the labels, so a label's child index in
     * classificationHSV is its index here.
     */
    private List<InquiryBean> categories = new ArrayList<>();
    /**
     * Index of the clicked label; it starts at 0, matching the first label's highlight.
     */
    private int selectedIndex = 0;
    /**
     * Never changed in the shown code, so every request asks for page 1.
     */
    private int pageNum = 1;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A missing bundle leaves title at its default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(TITLE_KEY);//获取标题
        }
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        loadBigCategories();
    }//结束--initData

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 创建一个新的 Fragment
     *
     * @param title 标题
     * @return 新的页面实例
     */
    public static FragMIUnAlready newInstance(String title) {
        // Stores the title under TITLE_KEY in the arguments bundle, where initView reads it back.
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        FragMIUnAlready fragment = new FragMIUnAlready();
        fragment.setArguments(args);
        return fragment;
    }

    //大分类展示
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        // Handles request id 1, which loadBigCategories sends.
        @Override
        public void onSucceed(final int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            if (what == 1) {
                try {
                    JSONObject json = new JSONObject(response.get());
                    if ("1".equals(json.getString("status"))) {
                        // A data value of "null" means there are no categories; no labels are
                        // added and no toast is shown.
                        if (!json.getString("data").equals("null")) {
                            JSONArray array = json.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                InquiryBean category = new InquiryBean();
                                category.titleOne = array.getJSONObject(i).getString("y02");
                                category.lidOne = array.getJSONObject(i).getString("lid");
                                category.shortOne = array.getJSONObject(i).getString("y01");

                                categories.add(category);
                                TextView classificationTV = new TextView(getActivity());
                                // Only the first label starts in the primary colour; the rest stay
                                // gray until a click changes them.
                                if (i == 0) {
                                    classificationTV.setTextColor(getResources().getColor(R.color.colorPrimary));
                                } else {
                                    classificationTV.setTextColor(getResources().getColor(R.color.gray_normal));
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Margins are in pixels: 20 left and right, 26 top and bottom.
                                params.setMargins(20, 26, 20, 26);
                                classificationTV.setText(categories.get(i).getTitleOne());
                                // The size is in sp, the unit TextView.setTextSize uses by
                                // default.
                                classificationTV.setTextSize(18);
                                classificationTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Every label is visited: the clicked one turns primary
                                        // and drives the child fragment, and each other one turns
                                        // gray, so one label is highlighted.
                                        for (int j = 0; j < classificationHSV.getChildCount(); j++) {
                                            TextView child = (TextView) classificationHSV.getChildAt(j);
                                            if (v == child) {
                                                child.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                leftFragment = (BigListLeftMi) getChildFragmentManager().findFragmentById(R.id.personStoreLeftMi);
                                                selectedIndex = j;
                                                // For a click on the second label j is 1, so the
                                                // shortOne of categories entry 1 is passed on.
                                                String bigKindShort = categories.get(selectedIndex).shortOne;
                                                // If the child fragment is not found, only the
                                                // colours change.
                                                if (leftFragment != null) {
                                                    leftFragment.setParentKind(bigKindShort);
                                                    BigListLeftMi.instance.showSelectedKind();
                                                }
                                            } else {
                                                child.setTextColor(getResources().getColor(R.color.gray_normal));
                                            }
                                        }
                                    }
                                });
                                classificationHSV.addView(classificationTV, params);
                            }
                        }
                    } else {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(final int what, Response<String> response) {
            // Shows the timeout toast only while the page still has its view and activity.
            if (getView() == null || getActivity() == null) {
                return;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    //加载大分类
    private void loadBigCategories() {
        // Sends actionType listAllBigKind with a page size of 80 and the current pageNum; the
        // reply reaches requestCallback as request id 1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH);
        request.add("actionType", "listAllBigKind");
        request.add("pageSize", "80");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------大分类url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, request, requestCallback, false, true);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain classificationHSV, because the view binding requires it.
        return R.layout.fragment_mi_lose;
    }
}
