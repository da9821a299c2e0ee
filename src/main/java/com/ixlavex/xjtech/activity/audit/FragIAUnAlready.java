/*
 * Builds a horizontal strip of big-category labels from one server request and lets the user pick
 * one to filter another fragment. initData sends the listAllBigKind request. On success, each
 * returned entry becomes an InquiryBean in items and a TextView in classificationHSV, with the
 * first one red to show it is selected. A tap recolours the strip, records the index, stores the
 * entry's y01 value in ApiUrls.selectedBigKind and passes it to the BigListRightIa held in the
 * personStoreRightIa container.
 */
package com.ixlavex.xjtech.activity.audit;

import android.graphics.Color;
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

public class FragIAUnAlready extends BaseFragment {
  public static final String ARG_TITLE = "title";

  private String title = "DefaultValue";

  Unbinder unbinder;
  private List<InquiryBean> items = new ArrayList<>();
  private BigListLeftIa leftFragment;
  private BigListRightIa rightFragment;

  @BindView(R.id.classificationHSV)
  LinearLayout classificationHSV;
  /**
   * The position of the tapped label, which is also the index of its bean in items.
   */
  private int selectedIndex = 0;

  /**
   * Only page 1 is requested, since nothing here changes pageNum.
   */
  private int pageNum = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_ia_unalready;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args != null) {
      title = args.getString(ARG_TITLE);
    }
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  protected void initData() {
    loadData();
  }

  HttpCallback<String> callback = new HttpCallback<String>() {

    @Override
    public void onFailed(int what, Response<String> response) {
      // With no view or activity, there is nothing to show the toast on.
      if (getView() == null || getActivity() == null) {
        return;
      }
      ToastUtils.show(getActivity(), "连接超时");
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
      // A reply that comes after the page has left its screen finds no view to fill.
      if (getView() == null || getActivity() == null) {
        return;
      }
      if (what == 1) {
        try {
          JSONObject jsonObject = new JSONObject(response.get());
          String status = jsonObject.getString("status");
          if ("1".equals(status)) {
            // A JSON null data value reads as the string "null" and adds no labels.
            if (!jsonObject.getString("data").equals("null")) {
              JSONArray dataArray = jsonObject.getJSONArray("data");
              for (int i = 0; i < dataArray.length(); i++) {
                InquiryBean bean = new InquiryBean();
                bean.titleOne = dataArray.getJSONObject(i).getString("y02");
                bean.lidOne = dataArray.getJSONObject(i).getString("lid");
                bean.shortOne = dataArray.getJSONObject(i).getString("y01");
                items.add(bean);
                TextView textView = new TextView(getActivity());
                // Only the first label starts red, matching the initial selectedIndex of 0.
                if (i == 0) {
                  textView.setTextColor(Color.RED);
                } else {
                  textView.setTextColor(Color.GRAY);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margins are in pixels; the text size of 18 is in scaled pixels, the TextView
                // default unit.
                params.setMargins(20, 20, 20, 20);
                // items.get(i) is the bean just added only when items was empty before this
                // response arrived.
                textView.setText(items.get(i).getTitleOne());
                textView.setTextSize(18);
                textView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View clicked) {
                    // Child index j lines up with items because one label was added per bean, in
                    // the same order. For labels A, B and C, a tap on B turns B red and A and C
                    // gray, and sets selectedIndex to 1.
                    for (int j = 0; j < classificationHSV.getChildCount(); j++) {
                      TextView child = (TextView) classificationHSV.getChildAt(j);
                      if (clicked == child) {
                        child.setTextColor(Color.RED);
                        selectedIndex = j;
                        String title = items.get(selectedIndex).shortOne;
                        //右侧碎片的调用刷新
                        rightFragment = (BigListRightIa) getFragmentManager().findFragmentById(R.id.personStoreRightIa);
                        if (rightFragment != null) {
                          // The kind is stored in the shared static field as well as passed
                          // directly.
                          ApiUrls.selectedBigKind = title;
                          rightFragment.onCategorySelected(title);
                        }
                      } else {
                        child.setTextColor(Color.GRAY);
                      }
                    }
                  }
                });
                classificationHSV.addView(textView, params);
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
  };

  private void loadData() {
    Request<String> request = NoHttp.createStringRequest(ApiUrls.XJBASEURL + ApiUrls.SERVICE_PATH);
    request.add("actionType", "listAllBigKind");//接口名
    // A page size of 80, with pageNum fixed at 1, means at most 80 categories appear.
    request.add("pageSize", "80");
    request.add("pageNum", "" + pageNum);
    System.out.println("----------------大分类url--" + request.getCacheKey());
    // Request code 1 is the what value that onSucceed checks before parsing.
    RequestManager.getInstance().add(getActivity(), 1, request, callback, false, true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  public static FragIAUnAlready newInstance(String title) {
    Bundle args = new Bundle();
    args.putString(ARG_TITLE, title);
    FragIAUnAlready fragment = new FragIAUnAlready();
    fragment.setArguments(args);
    return fragment;
  }
}
