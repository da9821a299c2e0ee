/*
 * Loads the list of top-level categories from the server and shows each one as a clickable label
 * in the classificationHSV row. initView reads the title argument and binds the views, then
 * initData sends one request whose reply reaches listCallback with code 1. Each entry becomes an
 * InquiryBean in bigKinds and a TextView appended to the row, so row child j and bigKinds entry j
 * describe the same category as long as both start empty. Clicking a label marks it as selected,
 * greys the others, and passes that category's short name to the BigListLeftGo child fragment.
 */
package com.ixlavex.xjtech.activity.materialgt1;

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

  //用于接收参数
  public static final String ARG_TITLE = "title";
  /**
   * Kept as "DefaultValue" when the fragment was created without an arguments bundle.
   */
  private String title = "DefaultValue";
  Unbinder unbinder;
  @BindView(R.id.classificationHSV)
  LinearLayout classificationHSV;

  /**
   * Holds the parsed categories in server order; click handlers read it by row index.
   */
  private List<InquiryBean> bigKinds = new ArrayList<>();
  private BigListLeftGo leftFragment;
  /**
   * Set to the row index of the last clicked label; it starts at 0 to match the first label, which
   * is coloured as selected when the row is built.
   */
  private int selectedIndex = 0;

  /**
   * Nothing in this class changes it, so every request asks for page 1.
   */
  private int pageNum = 1;

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    if (bundle != null) {
      title = bundle.getString(ARG_TITLE);
    }
    // Binding happens here, before initData sends the request, because the reply handler writes
    // into classificationHSV.
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  protected void initData() {
    loadBigKinds();
  }

  private void loadBigKinds() {
    Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL
        + ApiUrls.BIG_KIND_URL);
    request.add("actionType", "listAllBigKind");
    // Asks for up to 80 entries in one page; only that one page is ever requested.
    request.add("pageSize", "80");
    request.add("pageNum", "" + pageNum);
    System.out.println("----------------零购大分类url--" + request.getCacheKey());
    // The code 1 passed here is the what value that onSucceed switches on to pick the parsing
    // branch.
    RequestManager.getInstance().add(getActivity(), 1, request, listCallback, false, true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_go_no_buy1;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this, classificationHSV is null, which is why both callbacks first check getView
    // before touching views.
    unbinder.unbind();
  }

  // Http响应监听
  HttpCallback<String> listCallback = new HttpCallback<String>() {
    @Override
    public void onSucceed(int what, Response<String> response) {
      // A reply that comes after the page has left its screen finds no row to fill.
      if (getView() == null || getActivity() == null) {
        return;
      }
      switch (what) {
        case 1:
          try {
            JSONObject object2 = new JSONObject(response.get());
            // Only a status of "1" is parsed; any other status shows a failure toast and leaves
            // the row unchanged.
            if ("1".equals(object2.getString("status"))) {
              // JSONObject.getString returns the text "null" for a JSON null value, so an empty
              // reply adds no labels.
              if (object2.getString("data").equals("null")) {
                break;
              } else {
                JSONArray array = object2.getJSONArray("data");
                for (int j = 0; j < array.length(); j++) {
                  InquiryBean bean = new InquiryBean();
                  // getString throws JSONException if a key is missing. The catch below then stops
                  // the loop, keeping the entries and labels already added.
                  bean.titleOne = array.getJSONObject(j).getString("y02");
                  bean.lidOne = array.getJSONObject(j).getString("lid");
                  bean.shortOne = array.getJSONObject(j).getString("y01");
                  bigKinds.add(bean);

                  //默认选中第一个大分类
                  //代码中textView margin设置
                  TextView insertLin = new TextView(getActivity());

                  // Only the first label starts in the selected colour, matching selectedIndex 0.
                  if (j == 0) {
                    insertLin.setTextColor(getResources().getColor(R.color.colorPrimary));
                  } else {
                    insertLin.setTextColor(getResources().getColor(R.color.gray_normal));
                  }

                  LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  // Margins are raw pixels: 20 left and right, 26 top and bottom.
                  vlp.setMargins(20, 26, 20, 26);
                  insertLin.setText(bigKinds.get(j).getTitleOne());
                  // TextView.setTextSize(float) takes scaled pixels, so this is 18sp.
                  insertLin.setTextSize(18);
                  insertLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // Views are compared by identity, so the loop recolours every label and
                      // records the index of the one clicked. For example, clicking the third
                      // label sets selectedIndex to 2.
                      for (int j = 0; j < classificationHSV.getChildCount(); j++) {
                        TextView linInnerView = (TextView) classificationHSV.getChildAt(j);
                        if (v == linInnerView) {
                          linInnerView.setTextColor(getResources().getColor(R.color.colorPrimary));

                          // The child fragment is looked up again on each click. If it is not
                          // there, only the label colours change.
                          leftFragment = (BigListLeftGo) getChildFragmentManager().findFragmentById(R.id.personStoreLeftGo);
                          selectedIndex = j;
                          // shortOne comes from the "y01" key of the matching server entry.
                          String shortName = bigKinds.get(selectedIndex).shortOne;
                          if (leftFragment != null) {
                            //重新显示数据
                            leftFragment.switchTopClass(shortName);
                            // The refresh goes through the static BigListLeftGo.instance, not
                            // through leftFragment.
                            BigListLeftGo.instance.refreshRightPanel();
                          }
                        } else {
                          linInnerView.setTextColor(getResources().getColor(R.color.gray_normal));
                        }

                      }
                    }
                  });
                  classificationHSV.addView(insertLin, vlp);
                }
              }
            } else {
              ToastUtils.show(getActivity(), "请求失败");
            }
          } catch (JSONException e) {
            // A parse error is only printed; the user sees no message, and any labels added before
            // it stay.
            e.printStackTrace();
          }
          break;
        default:
          break;
      }

    }

    @Override
    public void onFailed(int what, Response<String> response) {
      if (getView() == null || getActivity() == null) {
        return;
      }
      // Any failed request shows the same timeout toast, whatever the what code.
      ToastUtils.show(getActivity(), "连接超时");
    }
  };

  /**
   * 创建一个该Fragment的实例
   */
  public static FragPlaceNo newInstance(String title) {
    // The title travels in the arguments bundle, so initView can read it back after the fragment
    // is recreated.
    Bundle bundle = new Bundle();
    bundle.putString(ARG_TITLE, title);

    FragPlaceNo fragment = new FragPlaceNo();
    fragment.setArguments(bundle);
    return fragment;
  }
}
