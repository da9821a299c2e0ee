/*
 * Shows a horizontal row of top-level categories fetched from the server and drives a child list
 * from the chosen one. initData() sends one request with request code 1. Its reply fills
 * categories and adds one label per entry to classificationHSV, with the first label highlighted.
 * Tapping a label highlights it, greys the others, and passes that category's code to the child
 * BigListLeftGo before asking it to refresh. The shared state is the categories list together with
 * the container's children: the child at index i stands for categories entry i.
 */
package com.ixlavex.xjtech.activity.gobuy;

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

    /**
     * Holds only the category TextViews added by the reply handler. The click handler casts every
     * child to TextView and uses the child's position as its index into categories.
     */
    @BindView(R.id.classificationHSV)
    LinearLayout classificationHSV;

    /**
     * Looked up again on every tap instead of being cached once, and stays null if no fragment
     * sits at personStoreLeftGo.
     */
    private BigListLeftGo leftFragment;

    /**
     * Fragment标题
     */
    public static final String TITLE_ARG = "title";
    /**
     * Replaced in initView by the title argument when arguments are present.
     */
    private String title = "DefaultValue";

    Unbinder unbinder;

    /**
     * Filled in reply order. The loop reads categories.get(i) with the JSON index, which matches
     * the entry just added only while the list was empty before the reply.
     */
    private List<InquiryBean> categories = new ArrayList<>();
    /**
     * Index of the last tapped label. It starts at 0, which matches the first label drawn
     * highlighted, but no kind code reaches the child until a tap.
     */
    private int selectedIndex = 0;
    private int pageNum = 1;

    /**
     * Only request code 1 is handled on success, and any other code is ignored.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no row to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            if (what == 1){
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Status "1" means success. Any other status shows a failure toast and adds no
                    // labels.
                    if ("1".equals(jsonObject.getString("status"))) {
                        // A JSON null under data reads back as the text "null". In that case
                        // parsing is skipped, no labels are added and no toast is shown.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                InquiryBean inquiryBean = new InquiryBean();
                                // y02 becomes the label text, and y01 is the kind code sent to the
                                // child list on tap.
                                inquiryBean.titleOne = jsonArray.getJSONObject(i).getString("y02");
                                inquiryBean.lidOne = jsonArray.getJSONObject(i).getString("lid");
                                inquiryBean.shortOne = jsonArray.getJSONObject(i).getString("y01");
                                categories.add(inquiryBean);

                                TextView textView = new TextView(getActivity());
                                if (i == 0){
                                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                }else {
                                    textView.setTextColor(getResources().getColor(R.color.gray_normal));
                                }
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Margins are in raw pixels, 20 left and right and 26 top and
                                // bottom, so spacing varies with screen density.
                                lp.setMargins(20,26,20,26);
                                textView.setText(categories.get(i).getTitleOne());
                                textView.setTextSize(18.0f);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Highlight the clicked category and load it in the left list
                                        for (int i = 0; i < classificationHSV.getChildCount(); i++) {
                                            // The cast fails if anything other than a TextView is
                                            // ever added to the container.
                                            TextView tv = (TextView)classificationHSV.getChildAt(i);
                                            if(view == tv){
                                                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                leftFragment = (BigListLeftGo) getChildFragmentManager().findFragmentById(R.id.personStoreLeftGo);
                                                selectedIndex = i;
                                                String kindCode = categories.get(selectedIndex).shortOne;
                                                if(leftFragment != null) {
                                                    leftFragment.setParentKind(kindCode);
                                                    // The refresh goes through the static
                                                    // BigListLeftGo.instance, not leftFragment. It runs
                                                    // only when the lookup by id found the fragment.
                                                    BigListLeftGo.instance.refreshRightList();
                                                }
                                            }else {
                                                tv.setTextColor(getResources().getColor(R.color.gray_normal));
                                            }
                                        }
                                    }
                                });
                                classificationHSV.addView(textView,lp);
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
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Every failure shows the same timeout message, whatever its cause.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * The title travels in the arguments bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static FragPlaceNo newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARG, title);
        FragPlaceNo frag = new FragPlaceNo();
        frag.setArguments(bundle);
        return frag;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_go_no_buy;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if(args!=null){
            title = args.getString(TITLE_ARG);
        }

        // Kept so onDestroyView can release the bound field.
        unbinder = ButterKnife.bind(this, view);

    }

    @Override
    protected void initData() {
        loadBigKinds();
    }

    private void loadBigKinds() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.KIND_PATH);
        request.add("actionType","listAllBigKind");
        // Asks for up to 80 categories, and only for page pageNum. More categories than that would
        // need another page.
        request.add("pageSize", "80");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------大分类url--" + request.getCacheKey());

        // Request code 1 is what the callback's what == 1 check matches.
        RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, classificationHSV is null, and a late reply returns early because
        // getView() is then null.
        unbinder.unbind();
    }
}
