/*
 * Lists, ten rows a page, the materials of the subcategory whose short name is in the shared
 * ApiUrls.littleKind, together with the projectCode from SpUtils. onKindSelected, called by
 * BigListLeftMi, either resets to page 1 and requests or, for the "999" marker, empties the list.
 * Each reply in listCallback builds the row list for pageNum and hands it to setupAdapter, which
 * creates the RecyclerView adapter once and afterwards swaps in the new list. Pull to refresh and
 * load-more change pageNum and request again after a delay, and tapping a row opens
 * InquiryDetailActivity with that material's lid.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ColoredDividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigListRightMi extends BaseFragment {
    public static BigListRightMi instance = null;
    Unbinder unbinder;
    private BaseRecyclerAdapter<InquiryBean> adapter;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;			//空提示
    /**
     * Null until the first successful reply; each reply replaces it with the list built for that
     * page, and the row click reads it at tap time.
     */
    private List<InquiryBean> materials;//存放该类别下的材料信息
    private boolean hasMore = true;
    private int selectedPosition = 0;
    /**
     * Page to request next, 1-based; page n covers rows (n-1)*10+1 to n*10.
     */
    public int pageNum = 1;//分页初始值

    @Override
    protected void initView(final View view, final Bundle savedInstanceState) {
        instance = this;
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initData() {
        pageNum = 1;//分页初始值
        requestMaterials();     //初始化显示材料数据
        // Load-more is enabled from the start, since hasMore begins true.
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new ColoredDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.gray_kaoqin)));      //最后一个参数是int类型的颜色
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload waits 3000 ms before it is sent, and the spinner is stopped right
                // after sending; the reply arrives later through listCallback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the delayed run against a fragment that was detached during the
                        // wait.
                        if (getActivity() == null) {
                            return;
                        }
                        hasMore = true;
                        // Page 1 makes the reply replace the list rather than append to it.
                        pageNum = 1;
                        requestMaterials();
                        // The request is asynchronous, so this redraws the rows already held; the
                        // new rows appear when setupAdapter runs from the reply.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        hasMore = true;
                        // Example: after page 1 this asks for page 2, rows 11–20; if that request
                        // fails, onFailed sets pageNum back to 1 so the next pull asks for page 2
                        // again.
                        pageNum = pageNum + 1;//继续获取数据
                        requestMaterials();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Stops the load-more indicator right after sending, before the reply
                        // comes.
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public void requestMaterials() {
        Request request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.inquiryPath);
        request.add("actionType", "listAllLittleKindMaterialsNo");
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        // Read at send time, so it must already hold the short name that BigListLeftMi stored in
        // showSelectedKind.
        request.add("y19", ApiUrls.littleKind);//通过小类简称获取数据
        request.add("y17", SpUtils.getString2(getActivity(), "projectCode"));
        System.out.println("----------------小类对应材料列表未询价url--" + request.getCacheKey());
        // Request id 1 matches the what == 1 check in listCallback.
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
                    // Page 1 starts a fresh list, which replaces materials only once the reply has
                    // been parsed, and later pages append to it. With pageNum 3, for example, rows
                    // 21–30 are added after the 20 already held.
                    List<InquiryBean> rows = materials;
                    if (pageNum == 1 || rows == null) {
                        rows = new ArrayList<>();
                    }
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("1".equals(jsonObject.getString("status"))) {
                        // When data is the string "null", no rows are added, so page 1 shows an
                        // empty list.
                        if (jsonObject.getString("data").equals("null")) {
                        } else {
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int k = 0; k < array.length(); k++) {
                                InquiryBean bean=new InquiryBean();
                                bean.marLid = array.getJSONObject(k).getString("lid");               //材料唯一标识
                                bean.marPicture = array.getJSONObject(k).getString("yw1ay03");       //材料图片地址
                                bean.marName = array.getJSONObject(k).getString("y02");              //材料名称
                                bean.marUnit = array.getJSONObject(k).getString("y04");              //材料单位
                                bean.marRule = array.getJSONObject(k).getString("y03");              //材料规格
                                bean.marAmount = array.getJSONObject(k).getString("y13");            //材料数量
                                bean.marDPrice = array.getJSONObject(k).getString("y07");            //材料单价
                                rows.add(bean);
                            }
                        }
                        // A JSON error skips this line, so the previous materials and display stay
                        // as they were.
                        materials = rows;
                        // Creates the adapter on the first reply and swaps the list into it
                        // afterwards.
                        setupAdapter();
                    } else {
                        // pageNum keeps its value here; only onFailed rolls it back.
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    private void setupAdapter() {
        // mRecyclerView is null once the view is unbound, and then no adapter is built.
        if (adapter == null && mRecyclerView != null) {
            // The adapter starts from the current materials list; convert fills one row from one
            // InquiryBean.
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), materials, R.layout.item_recycle_search_manage_xj) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean material, int position, boolean selected) {
                    TextView adapterUnit= (TextView) holder.findView(R.id.adapterUnit);
                    TextView adapterRule= (TextView) holder.findView(R.id.adapterRule);

                    TextView adapterName= (TextView) holder.findView(R.id.adapterName);
                    adapterName.setText(material.marName);

                    TextView adapterDJPrice2= (TextView) holder.findView(R.id.adapterDJPrice2);
                    adapterDJPrice2.setText("规格："+material.marRule);

                    TextView adapterDJPrice= (TextView) holder.findView(R.id.adapterDJPrice);
                    adapterDJPrice.setText("单位："+material.marUnit);

                    TextView adapterAmount= (TextView) holder.findView(R.id.adapterAmount);
                    adapterAmount.setText("剩余："+material.marAmount);
                    ImageView adapterPic= (ImageView) holder.findView(R.id.adapterPic);
                    // The picture view is hidden for every row, so marPicture is never shown.
                    adapterPic.setVisibility(View.GONE);

                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final RecyclerView parent, final View view, final int position) {
                    selectedPosition = position;
                    Intent intent = new Intent(getActivity(), InquiryDetailActivity.class);
                    // materials is read at tap time, so the lid comes from the row list that is
                    // current when the row is tapped, appended pages included.
                    intent.putExtra("orderListLid",materials.get(position).marLid);
                    startActivity(intent);
                }
            });
        } else {
            // Later replies pass the newly built list: on page 1 a fresh object, on later pages
            // the same list with rows added.
            adapter.setItems(materials);
        }
    }

    /**
     * Called by BigListLeftMi.showSelectedKind after it has stored the short name in
     * ApiUrls.littleKind.
     */
    public void onKindSelected(final String label) {
        selectedPosition = 0;
        // "999" is the marker BigListLeftMi sends when the category has no subcategories. No
        // request is made, and the current list is emptied.
        if ("999".equals(label)) {
            // Without an adapter no list has been shown yet, so nothing is emptied.
            if (adapter != null) {
                materials.clear();
                adapter.setItems(materials);
            }
        } else {
            // Page 1, so the reply replaces the previous subcategory's rows.
            pageNum = 1;//分页初始值
            requestMaterials();
        }
    }
}
