/*
 * Loads up to 80 top-level categories in one request and adds each one as a clickable text tab
 * inside classificationHSV. Tapping a tab colors it with the primary color, grays the others, and
 * passes that category's y01 value to the child BigListLeftGo fragment, then asks
 * BigListLeftGo.instance to refresh its selection. Parsed entries go into classList in tab order,
 * so a tab's child index is also its classList index.
 */
package com.ixlavex.xjtech.activity.materialgt3;

import android.os.Bundle;
import android.view.View;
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

public class FragPlaceNo extends BaseFragment {

    public static final String ARG_TITLE = "title";
    Unbinder unbinder;
    @BindView(R.id.classificationHSV)
    LinearLayout classificationHSV;
    /**
     * Replaced by the "title" argument when arguments exist. Bundle.getString gives null if the
     * key is absent, so the default is overwritten with null in that case.
     */
    private String title = "DefaultValue";
    private BigListLeftGo leftFragment;
    /**
     * Grows by one entry per tab and is not cleared in this class.
     */
    private List<InquiryBean> classList = new ArrayList<>();
    /**
     * Child index of the last tapped tab. The first tab starts out highlighted, matching 0.
     */
    private int selectedIndex = 0;
    /**
     * Stays at 1, so only the first page of 80 is requested.
     */
    private int pageNum = 1;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        loadBigKinds();
    }

    private void loadBigKinds() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.BIG_KIND_PATH);
        request.add("actionType", "listAllBigKind");
        request.add("pageSize", "80");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------大分类url--" + request.getCacheKey());
        //添加到请求队列
        RequestManager.getInstance().add(getActivity(), 1, request, listCallback,false,true);
    }

    HttpCallback<String> listCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no row to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            //响应成功
            if(what == 1){
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        if (!jsonObject.getString("data").equals("null")){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                InquiryBean bigKindBean = new InquiryBean();
                                // Keys y02, lid and y01 fill titleOne, lidOne and shortOne.
                                // shortOne is what a tap sends to the left list.
                                bigKindBean.titleOne = jsonArray.getJSONObject(i).getString("y02");
                                bigKindBean.lidOne = jsonArray.getJSONObject(i).getString("lid");
                                bigKindBean.shortOne = jsonArray.getJSONObject(i).getString("y01");
                                classList.add(bigKindBean);
                                final TextView textView = new TextView(getActivity());
                                if(i ==0){
                                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                }else{
                                    textView.setTextColor(getResources().getColor(R.color.gray_normal));
                                }
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // setMargins takes pixels, while setTextSize(18) uses scaled
                                // pixels.
                                layoutParams.setMargins(20, 26, 20, 26);
                                // classList.get(i) is the entry just added only while classList
                                // held nothing before this reply.
                                textView.setText(classList.get(i).getTitleOne());
                                textView.setTextSize(18);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each child is cast to TextView, so classificationHSV
                                        // must contain only these tabs.
                                        for (int j = 0; j < classificationHSV.getChildCount(); j++) {
                                            TextView thisHSV = (TextView) classificationHSV.getChildAt(j);
                                            if (v == thisHSV) {
                                                thisHSV.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                // Looked up on every tap. If the child fragment is
                                                // absent, only the colors and selectedIndex change.
                                                leftFragment = (BigListLeftGo) getChildFragmentManager().findFragmentById(R.id.personStoreLeftGo);
                                                selectedIndex = j;
                                                String listTopTitle = classList.get(selectedIndex).shortOne;
                                                if (leftFragment != null) {
                                                    //更新左侧大类
                                                    leftFragment.setTopCategory(listTopTitle);
                                                    BigListLeftGo.instance.refreshSelection();
                                                }
                                            }else{
                                                thisHSV.setTextColor(getResources().getColor(R.color.gray_normal));
                                            }
                                        }
                                    }
                                });
                                classificationHSV.addView(textView, layoutParams);
                            }
                        }
                    }else{
                        // Any status other than "1" shows a failure toast. JSON errors are only
                        // logged.
                        ToastUtils.show(getActivity(),"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            //响应失败
            ToastUtils.show(getActivity(),"连接超时");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls classificationHSV.
        unbinder.unbind();
    }

    public static FragPlaceNo newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragPlaceNo fragment = new FragPlaceNo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_go_no_buy3;
    }
}
