/*
 * Loads the subcategories of the current top category from the server into a single-choice
 * ListView and reports the highlighted one to the right-hand fragment on the same screen. initData
 * and each setTopCategory call send a listAllLittleKind request. Its reply refills the shared
 * categories list and calls showSelected once the adapter exists, as every row click does too.
 * showSelected writes the chosen short name to ApiUrls.selectedCategory and passes it to
 * BigListRightIa.onCategorySelected, or passes "999" when the list is empty. It then redraws the
 * rows so the adapter can color the one at selectedIndex.
 */
package com.ixlavex.xjtech.activity.audit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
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

public class BigListLeftIa extends BaseFragment {

    @BindView(R.id.classificationlableList)
    ListView listview;

    Unbinder unbinder;

    /**
     * Set in initView to the latest fragment so other screens can reach it without holding a
     * reference; nothing here clears it.
     */
    public static BigListLeftIa instance = null;

    private CategoryAdapter adapter;
    /**
     * Sent as y02 in each listAllLittleKind request; starts from ApiUrls.defaultCategory and is
     * replaced by setTopCategory.
     */
    private String topCategory = ApiUrls.defaultCategory;
    private BigListRightIa rightFragment;
    private int initialIndex = 0;
    /**
     * Row that is highlighted and reported to the right pane. showSelected indexes categories with
     * it, so it must stay below categories.size() whenever the list is non-empty; row clicks set
     * it and setTopCategory resets it to 0 before refetching.
     */
    private int selectedIndex = 0;
    /**
     * Also the adapter's backing list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<InquiryBean> categories = new ArrayList<>();


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        // Fills listview; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this,view);

    }

    @Override
    protected void initData() {
        requestCategories();
    }

    /**
     * Resetting selectedIndex before the request makes the first row of the new reply the
     * selection.
     */
    public void setTopCategory(String category) {
        System.out.println("------顶部大类的简介"+category);
        topCategory = category;
        selectedIndex = 0;
        requestCategories();
    }
    /**
     * Handles replies to requests queued with what code 1; any other code falls through the switch
     * untouched.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    // The views are gone once onDestroyView has unbound them.
                    if (listview == null) {
                        break;
                    }
                    try {
                        // Cleared in place because CategoryAdapter holds this same list object. A
                        // non-"1" status or null data leaves it empty, and the list and right
                        // pane are then redrawn through showSelected.
                        categories.clear();
                        JSONObject jsonObject = new JSONObject(response.get());
                        if("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    InquiryBean iBean = new InquiryBean();
                                    // Each element must carry y02, lid and y01; a missing key
                                    // throws JSONException, which ends the loop with only the rows
                                    // read so far and skips showSelected.
                                    iBean.titleTwo = jsonArray.getJSONObject(i).getString("y02");
                                    iBean.lidTwo = jsonArray.getJSONObject(i).getString("lid");
                                    iBean.shortTwo = jsonArray.getJSONObject(i).getString("y01");
                                    categories.add(iBean);
                                }
                                // An empty data array stores nothing here. The first row's y02 stored
                                // here is overwritten with the selected row's y01 in showSelected.
                                if (jsonArray.length() > 0) {
                                    ApiUrls.selectedCategory = jsonArray.getJSONObject(0).getString("y02");
                                }
                                System.out.println("------初始值获取的小类简称"+ApiUrls.selectedCategory);
                                // The first reply with data creates the adapter and click
                                // listener; later replies only redraw, since the adapter already
                                // reads this same categories list.
                                if (adapter == null && listview != null) {
                                    adapter = new CategoryAdapter(getActivity(), categories);
                                    listview.setAdapter(adapter);
                                    listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            selectedIndex = position;
                                            showSelected();
                                        }
                                    });
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                showSelected();
                            } else if (adapter != null) {
                                showSelected();
                            }
                        }else {
                            // A failed status has also left categories empty, so the redraw shows
                            // no rows and the right pane gets "999".
                            ToastUtils.show(getActivity(),"请求失败");
                            if (adapter != null) {
                                showSelected();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Skips the toast when the reply arrives after the fragment lost its view or activity.
            if (getView() == null || getActivity() == null) {
                return;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Queues one subcategory request under what code 1 through RequestManager; the reply comes
     * back to callback.
     */
    private void requestCategories() {
        Request<String> request1 = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
        request1.add("actionType", "listAllLittleKind");
        request1.add("y02",topCategory);
        System.out.println("----------------二级分类url--"+request1.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, request1, callback, false, true);
    }

    /**
     * Looks the right pane up by its container id on each call instead of keeping a reference.
     * Example: with three rows and selectedIndex 1, the second row's shortTwo is stored in
     * ApiUrls.selectedCategory and passed on. adapter must already exist, because it is redrawn
     * unconditionally at the end.
     */
    public void showSelected() {
        //通知右侧列表加载当前选中的小类
        rightFragment = (BigListRightIa) getFragmentManager().findFragmentById(R.id.personStoreRightIa);
        if(categories.size() != 0) {
            String shortTwo = categories.get(selectedIndex).shortTwo;
            categories.get(selectedIndex).getTitleTwo();
            ApiUrls.selectedCategory = shortTwo;
            rightFragment.onCategorySelected(shortTwo);
        }else {
            rightFragment.onCategorySelected("999");
        }
        adapter.notifyDataSetChanged();
    }


    @Override protected int getLayoutId() {
        return R.layout.fragment_layout_left;
    }


    /**
     * Unbinding sets listview to null, which the what-1 handler checks before touching the list.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Draws each category row from the list it was given, reading the fragment's selectedIndex
     * directly to choose row colors.
     */
    private class CategoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<InquiryBean> items;

        public CategoryAdapter(Context context, List<InquiryBean> categories) {
            inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = categories;
        }

        @Override public int getCount() {
            return items.size();
        }

        @Override public Object getItem(int i) {
            return items.get(i);
        }

        @Override public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row and its ViewHolder tag when one is passed in, otherwise inflates a
         * new row. The selected row gets a white background and black text; every other row gets
         * light grey with grey text.
         */
        @SuppressLint("ViewHolder") @Override public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_classification_left, null, false);
                holder.title = (TextView) view.findViewById(R.id.classificationlableTv);
                holder.indicator = view.findViewById(R.id.classificationlableTvView2);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title.setText(items.get(i).getTitleTwo());
            holder.title.setSingleLine();
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            holder.indicator.setVisibility(View.VISIBLE);
            if (i == selectedIndex) {
                view.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.title.setTextColor(Color.parseColor("#000000"));
            } else {
                view.setBackgroundColor(Color.parseColor("#f4f4f4"));
                holder.title.setTextColor(Color.parseColor("#545454"));
            }
            return view;
        }

        class ViewHolder {
            public TextView title;
            public View indicator;
        }
    }
}
