/*
 * Shows the subcategories of one top category in a single-choice list and drives the material list
 * in BigListRightMi. loadKinds posts a listAllLittleKind request for parentKind. The reply refills
 * items, which the adapter reads directly, and showSelectedKind then passes the chosen row's short
 * name to the right pane. That short name is also written to the static ApiUrls.littleKind, which
 * BigListRightMi.requestMaterials reads, so it must be stored before onKindSelected is called.
 * setParentKind restarts this cycle for a new top category, and tapping a row reruns
 * showSelectedKind for that row.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class BigListLeftMi extends BaseFragment {
    public static BigListLeftMi instance = null;
    /**
     * Holds the view bindings made in initView; onDestroyView releases them, which sets listview
     * back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.classificationlableList)
    ListView listview;
    private BigListRightMi rightFragment;
    private KindAdapter adapter;
    /**
     * Top-category code sent as y02 in loadKinds; it starts from the shared ApiUrls.bigKind and is
     * replaced by setParentKind.
     */
    private String parentKind=ApiUrls.bigKind;//顶部大类
    /**
     * Index into items of the highlighted row; getView compares each position with it and
     * showSelectedKind reads items.get(selectedIndex).
     */
    private int selectedIndex = 0;
    /**
     * The same list object is handed to KindAdapter, so it is cleared and refilled in place and
     * the adapter only needs notifyDataSetChanged to show the new rows.
     */
    private List<InquiryBean> items = new ArrayList<>();//创建一个list存放二级分类的相关信息

    @Override
    protected void initView(final View view, final Bundle savedInstanceState) {
        instance = this;
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_left;
    }

    @Override
    protected void initData() {
        loadKinds();
    }

    //动态改变的一级分类数据
    public void setParentKind(String parentKind) {
        System.out.println("------顶部大类的简介"+parentKind);
        this.parentKind = parentKind;
        // Reset so the index stays inside the new, possibly shorter, list. showSelectedKind reads
        // items.get(selectedIndex). The old list is emptied, so the host's showSelectedKind right
        // after sends "999" (and notifies the adapter) rather than the old first subcategory.
        selectedIndex = 0;
        items.clear();
        loadKinds();
    }

    /**
     * 加载当前大类下的所有小类
     */
    private void loadKinds() {
        // The reply arrives later in listCallback; nothing in this method touches items.
        Request request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.inquiryPath);
        request.add("actionType", "listAllLittleKind");
        request.add("y02", parentKind);
        System.out.println("----------------二级分类url--" + request.getCacheKey());
        // Request id 1 must match the what == 1 check in listCallback, or the response is ignored.
        RequestManager.getInstance().add(getActivity(), 1, request, listCallback, false, true);
    }

    HttpCallback<String> listCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            if (what == 1) {
                try {
                    // Cleared before parsing, so a status other than "1" or a JSON error leaves
                    // the list empty.
                    items.clear();
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("1".equals(jsonObject.getString("status"))) {
                        // The server sends the literal string "null" when there are no
                        // subcategories. The list is then redrawn empty and the right pane is told.
                        if (jsonObject.getString("data").equals("null")) {
                            showSelectedKind();
                        } else {
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int k = 0; k < array.length(); k++) {
                                InquiryBean bean=new InquiryBean();
                                bean.titleTwo = array.getJSONObject(k).getString("y02");
                                bean.lidTwo = array.getJSONObject(k).getString("lid");
                                bean.shortTwo = array.getJSONObject(k).getString("y01");
                                items.add(bean);
                            }
                            //初始化二级类别的值
                            if (array.length() > 0)
                                ApiUrls.littleKind=array.getJSONObject(0).getString("y02");
                            System.out.println("------初始值获取的小类简称"+ApiUrls.littleKind);
                            // The adapter is built once, on the first reply that carries a data
                            // array, and keeps the items reference; later replies only notify it.
                            // Once the view is unbound, listview is null and nothing is attached.
                            if (adapter == null && listview != null) {
                                adapter = new KindAdapter(getActivity(), items);
                                listview.setAdapter(adapter);
                                listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Tapping a row moves the highlight and sends that row's
                                        // short name to the right pane.
                                        selectedIndex = position;
                                        showSelectedKind();
                                    }
                                });
                            } else if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // With an empty array items stays empty, so the right pane receives
                            // "999".
                            showSelectedKind();
                        }
                    }else{
                        ToastUtils.show(getActivity(),"请求失败");
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                // Reached after every parse, JSON error included, so an existing adapter redraws
                // whatever items now holds.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Only a toast is shown; items and the right pane keep their previous state.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };


    /**
     * The right pane is looked up through the fragment manager on each call. ApiUrls.littleKind is
     * stored before onKindSelected because the right pane's request reads it. Example: with
     * selectedIndex 2, items.get(2).shortTwo is stored and then sent.
     */
    public void showSelectedKind() {
        rightFragment = (BigListRightMi) getFragmentManager().findFragmentById(R.id.personStoreRightMi);
        if (items.size() != 0) {
            String shortName = items.get(selectedIndex).shortTwo;      //简写之后
            String fullName = items.get(selectedIndex).getTitleTwo();    //简写之前
            ApiUrls.littleKind=shortName;
            rightFragment.onKindSelected(shortName);
        } else {
            rightFragment.onKindSelected("999");
        }
        // Redraws so the highlight follows selectedIndex.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    //自定义二级分类的adapter
    private class KindAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<InquiryBean> kinds;

        public KindAdapter(final Context context, final List<InquiryBean> kinds) {
            inflater = LayoutInflater.from(context);
            this.kinds = kinds;
        }

        @Override
        public int getCount() {
            return kinds.size();
        }

        @Override
        public Object getItem(final int i) {
            return kinds.get(i);
        }

        @Override
        public long getItemId(final int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position,  View convertView,  ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused; the ViewHolder kept in the tag spares the
            // findViewById lookups on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_classification_left, null, false);
                holder.label = (TextView) convertView.findViewById(R.id.classificationlableTv);
                holder.divider = convertView.findViewById(R.id.classificationlableTvView2);
                holder.badge = (TextView) convertView.findViewById(R.id.cationAbleTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(kinds.get(position).getTitleTwo());
            holder.label.setSingleLine();
            holder.label.setEllipsize(TextUtils.TruncateAt.END);
            // Color and badge are set in both branches because a recycled row may still carry the
            // highlight of the row it showed before.
            holder.divider.setVisibility(View.VISIBLE);
            if (position == selectedIndex) {
                holder.label.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.label.setTextColor(getResources().getColor(R.color.gray_normal));
                holder.badge.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Caches the three child views of one row and is stored as that row view's tag.
         */
        class ViewHolder {
            public TextView label;
            public View divider;
            public TextView badge;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listview through the binding; a reply that arrives afterwards sees listview as
        // null and skips setting the adapter.
        unbinder.unbind();
    }
}
