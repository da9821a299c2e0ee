/*
 * Loads the material top-level categories from the server and shows each one as a clickable
 * TextView in the horizontal classificationHSV row. initData sends one tag 1 request, and the
 * reply fills kindList and adds the views in the same loop, so view j matches entry j. A click
 * colours the tapped view as selected and greys the rest. It then passes that category's y01 value
 * to the child BigListLeftGo fragment and asks BigListLeftGo's static instance to refreshRight.
 */
package com.ixlavex.xjtech.activity.materialgt2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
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
 * 新材料大分类
 */

public class FragPlaceNo extends BaseFragment {

    public static final String TITLE_KEY = "title";

    /**
     * Replaced in initView by the title argument when arguments exist; Bundle.getString returns
     * null if the key is absent.
     */
    private String titleText = "DefaultValue";

    public static FragPlaceNo newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        FragPlaceNo fragment = new FragPlaceNo();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.classificationHSV)
    LinearLayout classificationHSV;

    Unbinder unbinder;

    /**
     * Filled in the same loop that adds each TextView, so on the first load child j of
     * classificationHSV corresponds to entry j.
     */
    private List<InquiryBean> kindList = new ArrayList<>();
    /**
     * Index of the last tapped category; the first view starts coloured as selected.
     */
    private int selectedIndex = 0;
    /**
     * Stays 1 in this class, so only the first page of up to 80 categories is requested.
     */
    private int pageNum = 1;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            titleText = arguments.getString(TITLE_KEY);
        }
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_go_no_buy2;
    }

    @Override
    protected void initData() {
        loadBigKinds();
    }

    // 加载材料的大分类。
    private void loadBigKinds() {
        // Sent under tag 1 so the reply reaches case 1 of requestCallback.
        Request<String> bigKindRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL
                +ApiUrls.MATERIAL_KIND_URL);
        bigKindRequest.add("actionType", "listAllBigKind");
        bigKindRequest.add("pageSize", "80");
        bigKindRequest.add("pageNum","" + pageNum);
        System.out.println("----------------新材料大分类url--" + bigKindRequest.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, bigKindRequest, requestCallback, false, true);
    }

    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no row to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonResult = new JSONObject(response.get());
                        if ("1".equals(jsonResult.getString("status"))) {
                            // The server sends the string "null" for no data, and then no views
                            // are added.
                            if (!jsonResult.getString("data").equals("null")) {
                                JSONArray dataArray = jsonResult.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    InquiryBean kindListBean = new InquiryBean();
                                    kindListBean.titleOne = dataArray.getJSONObject(i).getString("y02");
                                    kindListBean.lidOne = dataArray.getJSONObject(i).getString("lid");
                                    kindListBean.shortOne = dataArray.getJSONObject(i).getString("y01");
                                    kindList.add(kindListBean);
                                    final TextView kindBText = new TextView(getActivity());
                                    // Only the first view starts in the primary colour; no
                                    // category is passed to the child fragment until a tap.
                                    if (i == 0) {
                                        kindBText.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    } else {
                                        kindBText.setTextColor(getResources().getColor(R.color.gray_normal));
                                    }
                                    LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Margins are in pixels, while setTextSize(18) below is in sp.
                                    layoutP.setMargins(20, 26, 20, 26);
                                    // With kindList empty before the loop, entry i is the bean
                                    // just added.
                                    kindBText.setText(kindList.get(i).getTitleOne());
                                    kindBText.setTextSize(18);
                                    kindBText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Every child is cast to TextView, so the row must
                                            // hold only these category views.
                                            for (int j = 0; j < classificationHSV.getChildCount(); j++) {
                                                TextView textView = (TextView) classificationHSV.getChildAt(j);
                                                if (v == textView) {
                                                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                    // Looked up on each tap by its container id in the
                                                    // child fragment manager; if it is not found,
                                                    // nothing is updated.
                                                    leftFragment = (BigListLeftGo) getChildFragmentManager().findFragmentById(R.id.personStoreLeftGo);
                                                    selectedIndex = j;
                                                    String shortOne =  kindList.get(selectedIndex).shortOne;
                                                    if ( leftFragment!= null)  {
                                                        // The category goes to the found child, but the
                                                        // refresh goes through the static
                                                        // BigListLeftGo.instance.
                                                        leftFragment.setTopCategory(shortOne);
                                                    BigListLeftGo.instance.refreshRight();
                                                    }
                                                } else {
                                                    textView.setTextColor(getResources().getColor(R.color.gray_normal));
                                                }
                                            }
                                        }
                                    });
                                    classificationHSV.addView(kindBText, layoutP);
                                }
                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        // Views and beans added before a bad element stay in place.
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Every failure shows the same timeout toast.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in initView.
        unbinder.unbind();
    }
    /**
     * Child fragment found on the last tap; it stays null until a category is clicked.
     */
    private BigListLeftGo leftFragment;
}
