/*
 * Shows the big categories in a left-hand list and tells the right-hand FragmentDepRight which one
 * is selected. initData sends a request with the stored personCode. The callback refills
 * peopleList in place, creates the adapter and click listener on the first good reply, and calls
 * updateRightPanel. updateRightPanel writes the chosen code into the shared static
 * ApiUrls.selectedBigLeftCode and passes it to the right fragment's updateFilter. selectedIndex is
 * shared by the click listener, the reload logic and the adapter's row colouring.
 */
package com.ixlavex.xjtech.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.bean.PeopleBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDepLeft extends BaseFragment {
    /**
     * Set in initView by ButterKnife.bind; onDestroyView unbinds it, which sets listview back to
     * null.
     */
    Unbinder binder;
    private DepLeftAdapter adapter;
    /**
     * Looked up again from the fragment manager on every updateRightPanel call, so a value from an
     * earlier call is never reused.
     */
    private FragmentDepRight rightFragment;
    /**
     * Points at the most recently created fragment, because initView overwrites it each time a
     * view is built.
     */
    public static FragmentDepLeft instance;

    // 左侧大分类ListView
    @BindView(R.id.classificationlableList)
    ListView listview;
    // 大分类数据
    private List<PeopleBean> peopleList = new ArrayList<>();

    /**
     * Position of the highlighted row; getView colors rows against it, and it is kept when the
     * list reloads, unless the reloaded list is too short for it.
     */
    private int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dep_new_left;
    }

    /**
     * The instance is stored before binding, so it is already set when initData starts the
     * request.
     */
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // 保存当前实例
        instance = this;
        // 绑定控件到当前Fragment
        binder = ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        // 发送请求
        requestLeftList();
    }

    /**
     * Re-fetches the list; the row chosen earlier stays selected by its position, not by its code,
     * or the first row when the new list is shorter.
     */
    public void refresh() {
        requestLeftList();
    }

    /**
     * Only request id 1 is handled, the id requestLeftList registers; any other id falls through
     * to default and is ignored.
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
                        // The adapter holds this same list object, so it is cleared and refilled
                        // in place rather than replaced. Clearing happens before the status check,
                        // so a reply with another status leaves the list empty; the adapter and
                        // the right panel are told after the catch.
                        peopleList.clear();

                        // A body that is not valid JSON throws here, and the catch takes it; the
                        // list has already been cleared, so the right panel is then given the
                        // empty-list filter.
                        JSONObject jsonObject = new JSONObject(response.get());

                        // 判断status返回值
                        if ("1".equals(jsonObject.getString("status"))) {
                            // 没有数据时返回"null"
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArr = jsonObject.getJSONArray("data");

                                // Each element gives d03 as the row's code and d04 as its shown
                                // name. A missing key throws midway and leaves the earlier rows in
                                // the list.
                                for (int j = 0; j < dataArr.length(); j++) {
                                    PeopleBean bigChild = new PeopleBean();
                                    bigChild.bigLeftCode = dataArr.getJSONObject(j).getString("d03");
                                    bigChild.bigLeftName = dataArr.getJSONObject(j).getString("d04");
                                    peopleList.add(bigChild);
                                }
                                // A row chosen earlier that the reloaded, shorter list no longer
                                // has gives way to the first row.
                                if (selectedIndex >= peopleList.size()) {
                                    selectedIndex = 0;
                                }

                                // Provisional default; updateRightPanel below overwrites it with
                                // the entry at selectedIndex. An empty array throws here, the
                                // catch below takes it, and the right panel is emptied after it.
                                ApiUrls.selectedBigLeftCode = dataArr.getJSONObject(0).getString("d03");

                                // 如果适配器未指定
                                if (adapter == null && listview != null) {
                                    // 制定适配器
                                    adapter = new DepLeftAdapter(getActivity(), peopleList);
                                    // 添加适配器
                                    listview.setAdapter(adapter);
                                    // Single choice mode does not drive the highlight; getView
                                    // colours rows by comparing them with selectedIndex.
                                    listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                                    // 设置listview点击事件
                                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The position is stored before updateRightPanel,
                                            // which reads it and then notifies the adapter so the
                                            // row colours are redrawn.
                                            selectedIndex = position;
                                            updateRightPanel();
                                        }
                                    });
                                } else {
                                    // 刷新适配器数据源
                                    adapter.notifyDataSetChanged();
                                }

                                updateRightPanel();
                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after success and after a caught JSONException alike. When the list
                    // ended up empty because of another status, a "null" data value or a parse
                    // error, the right panel is given the not-found filter.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        if (peopleList.isEmpty()) {
                            updateRightPanel();
                        }
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed request leaves peopleList and the selection as they were.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Sends actionType bigIcon, the stored personCode as d01 and a fixed d08 value, all under
     * request id 1, the id the callback's switch expects.
     */
    private void requestLeftList() {
        // 创建请求路径
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.bigIconUrl);
        mRequest.add("actionType", "bigIcon"); // 操作类型
        mRequest.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        mRequest.add("d08", "app_project");
        // Prints the request's cache key to standard output.
        System.out.println("----------------左侧大图标左侧url--" + mRequest.getCacheKey());
        // 添加到请求队列
        RequestManager.getInstance().add(getActivity(), 1, mRequest, callback, false, true);
    }

    /**
     * With rows, it sends the code of the row at selectedIndex to the right fragment. With none,
     * it sends the fixed placeholder code. In both cases it then refreshes the row highlighting.
     */
    public void updateRightPanel() {
        // 获取右边视图
        rightFragment = (FragmentDepRight) getFragmentManager().findFragmentById(R.id.personStoreRightDep);
        if (peopleList.size() != 0) {
            String code = peopleList.get(selectedIndex).bigLeftCode;
            String name = peopleList.get(selectedIndex).bigLeftName;
            ApiUrls.selectedBigLeftCode = code;

            //传入bigLeftCode
            rightFragment.updateFilter(code);
        } else {
            //传入寻找不到的数据
            rightFragment.updateFilter("999");
        }
        // Redraws rows so the highlight follows the new selectedIndex.
        adapter.notifyDataSetChanged();
    }

    // 左侧大分类适配器
    private class DepLeftAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<PeopleBean> items;

        public DepLeftAdapter(Context ctx, List<PeopleBean> items) {
            this.inflater = LayoutInflater.from(ctx);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position.
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder _holder = null;
            View item = view;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            if (item == null) {
                _holder = new ViewHolder();
                item = inflater.inflate(R.layout.item_classification_dep_left, null, false);

                _holder.nameView = (TextView) item.findViewById(R.id.classificationlableTv);
                _holder.divider = item.findViewById(R.id.classificationlableTvView2);
                _holder.indicator = (TextView) item.findViewById(R.id.cationAbleTv);
                item.setTag(_holder);
            } else {
                _holder = (ViewHolder) item.getTag();
            }

            _holder.nameView.setText(items.get(i).bigLeftName);
            _holder.nameView.setSingleLine();
            _holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
            // The divider view is hidden on every row.
            _holder.divider.setVisibility(View.GONE);
            // The selected row gets the primary colour and a visible indicator. Other rows are
            // grey with an invisible indicator, which keeps its space so the text does not shift.
            if (i == selectedIndex) {
                _holder.nameView.setTextColor(getResources().getColor(R.color.colorPrimary));
                _holder.indicator.setVisibility(View.VISIBLE);
            } else {
                _holder.nameView.setTextColor(getResources().getColor(R.color.gray_normal));
                _holder.indicator.setVisibility(View.INVISIBLE);
            }

            return item;
        }
        class ViewHolder {
            public TextView nameView;
            public View divider;
            public TextView indicator;
        }
    }

    /**
     * Unbinding nulls listview, which the callback checks before touching the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }
}
