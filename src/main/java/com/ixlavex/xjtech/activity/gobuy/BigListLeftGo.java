/*
 * Loads the sub kinds of one parent kind from the server and shows them as a single-choice list.
 * It pushes the chosen kind's short code to the right-hand BigListRightGo fragment. initData
 * starts the first request, and setParentKind starts later ones. Each reply arrives in
 * responseCallback, which refills kinds, creates the adapter on the first non-empty load, and then
 * calls refreshRightList. The kinds list is shared by reference with KindAdapter, and
 * selectedPosition drives both the row highlight and which code is sent. Each selection also
 * writes ApiUrls.currentSmallKind, a static value other screens can read.
 */
package com.ixlavex.xjtech.activity.gobuy;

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
 * 大类名录获取各个小类的fragment
 */

public class BigListLeftGo extends BaseFragment {

    /**
     * Set to the latest fragment in initView, giving other code a static handle to it; nothing in
     * this class clears it.
     */
    public static BigListLeftGo instance ;
    private KindAdapter kindAdapter;
    @BindView(R.id.classificationlableList)
    ListView listview;
    Unbinder unbinder;
    /**
     * 父级大类，作为 y02 参数提交
     */
    private String parentId = ApiUrls.defaultBigKindCode;

    private int unusedCounter = 0;

    /**
     * Looked up again from the fragment manager on every refreshRightList call rather than kept
     * from an earlier lookup.
     */
    private BigListRightGo rightFragment;
    /**
     * 二级分类列表
     */
    private List<InquiryBean> kinds = new ArrayList<>();

    /**
     * Index into kinds of the highlighted row, read by KindAdapter.getView and refreshRightList;
     * it must stay below kinds.size() whenever kinds is non-empty.
     */
    private int selectedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_left;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance=this;
        // Binding has to happen before any reply arrives, because onSucceed only builds the
        // adapter once listview is non-null.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        requestSubKinds();
    }

    /**
     * 读取二级分类列表
     */
    private void requestSubKinds() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl
                + ApiUrls.kindPath);
        request.add("actionType", "listAllLittleKind");
        // parentId goes out as y02. It stays ApiUrls.defaultBigKindCode until setParentKind replaces
        // it.
        request.add("y02", parentId);
        System.out.println("----------------二级分类url--" + request.getCacheKey());
        // Request id 1 is the value onSucceed checks before it parses the reply.
        RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
    }

    public void setParentKind(String parentKind) {
        System.out.println("------顶部大类的简介"+parentKind);
        this.parentId = parentKind;
        // Selection goes back to the first row before reloading, so an index from the previous
        // list is not applied to the new one. The previous list is emptied, so the host's
        // refreshRightList right after sends "999" (and notifies the adapter) rather than its
        // first kind.
        selectedPosition = 0;
        kinds.clear();
        requestSubKinds();
    }

    /**
     * 网络请求回调
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Only the sub kind request started in requestSubKinds uses id 1.
            if (what == 1) {
                try {
                    // The old rows are dropped before parsing, so a reply that fails to parse
                    // leaves an empty list rather than stale entries.
                    kinds.clear();
                    if (kindAdapter != null) {
                        kindAdapter.notifyDataSetChanged();
                    }
                    JSONObject jsonObject = new JSONObject(response.get());
                    String status = jsonObject.getString("status");

                    if ("1".equals(status)) {
                        // A data value of the text "null" means there are no sub kinds. In that
                        // case the list stays empty and the right pane is emptied after the catch.
                        if (!jsonObject.getString("data").equals("null")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                InquiryBean inquirybean = new InquiryBean();
                                // y02 becomes the row title, lid the id, and y01 the short code
                                // that refreshRightList sends to the right pane.
                                inquirybean.titleTwo = jsonArray.getJSONObject(i).getString("y02");
                                inquirybean.lidTwo = jsonArray.getJSONObject(i).getString("lid");
                                inquirybean.shortTwo = jsonArray.getJSONObject(i).getString("y01");

                                kinds.add(inquirybean);
                            }

                            //给全局静态变量赋值，默认取第一个
                            ApiUrls.currentSmallKind=jsonArray.getJSONObject(0).getString("y02");
                            System.out.println("------初始值获取的小类简称" + ApiUrls.currentSmallKind);

                            // The adapter is created once and reuses the same kinds list
                            // afterwards, so later loads only need a notify.
                            if (kindAdapter == null && listview != null) {
                                kindAdapter = new KindAdapter(getActivity(), kinds);
                                listview.setAdapter(kindAdapter);
                                listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // A tap moves the highlight and immediately reloads the
                                        // right pane with that row's code.
                                        selectedPosition = position;
                                        refreshRightList();
                                    }
                                });

                            } else if (kindAdapter != null) {
                                kindAdapter.notifyDataSetChanged();
                            }
                            // Runs after every successful load that has an adapter, so the right
                            // pane follows the newly selected row.
                            if (kindAdapter != null) {
                                refreshRightList();
                            }
                        }
                    } else {
                        ToastUtils.show(getActivity(), "请求失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Covers a "null" data reply and a parse failure; for example, after switching
                // parents to one with no sub kinds, the right pane receives "999".
                if (kinds.isEmpty() && kindAdapter != null) {
                    refreshRightList();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * 刷新二级分类的列表
     */
    public void refreshRightList() {
        /**
         * 二级分类的fragment
         */
        rightFragment= (BigListRightGo) getFragmentManager().findFragmentById(R.id.personStoreRightGo);

        // With three kinds and selectedPosition 1, the y01 code of the second row is stored
        // globally and passed to setSmallKind.
        if (kinds.size() != 0) {
            String key = kinds.get(selectedPosition).shortTwo;
            kinds.get(selectedPosition).getTitleTwo();
            //给全局简称赋值
            ApiUrls.currentSmallKind=key;
            rightFragment.setSmallKind(key);
        }else{
            // "999" is what the right pane receives when there is no sub kind to select.
            rightFragment.setSmallKind("999");
        }
        if (kindAdapter != null) {
            // Redraws the rows so the highlight follows selectedPosition.
            kindAdapter.notifyDataSetChanged();
        }
    }


    private class KindAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<InquiryBean> items;

        public KindAdapter(Context context, List<InquiryBean> items) {
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Stores the fragment's list reference itself, so clearing or filling kinds changes
            // what the adapter shows.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they are not stable across reloads.
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows carry their ViewHolder as a tag, which saves repeating the
            // findViewById lookups.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater
                        .inflate(R.layout.item_classification_left, null, false);
                holder.titleView = (TextView) view
                        .findViewById(R.id.classificationlableTv);
                holder.divider = view
                        .findViewById(R.id.classificationlableTvView2);
                holder.markView = (TextView) view.findViewById(R.id.cationAbleTv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.titleView.setText(items.get(position).getTitleTwo());
            holder.titleView.setSingleLine();
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            holder.divider.setVisibility(View.VISIBLE);

            // Uses the enclosing fragment's selectedPosition, so a notifyDataSetChanged is enough
            // to move the highlight.
            if (position == selectedPosition) {
                holder.titleView
                        .setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.markView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView
                        .setTextColor(getResources().getColor(R.color.gray_normal));
                holder.markView.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        class ViewHolder {
            public TextView titleView;
            public View divider;
            public TextView markView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound listview, so no reply handled after this point can reach the old
        // view.
        unbinder.unbind();
    }
}
