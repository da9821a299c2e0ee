/*
 * Shows a paged list of document pictures for the record whose id comes in the "lidNeed" intent
 * extra. requestList() sends the current pageIndex with a fixed page size to the picture action.
 * requestListener then turns each returned entry into a DeliveryNoteBean, resets or extends
 * noteList, and hands it to refreshList(). refreshList() builds the adapter on the first filled
 * page and swaps its items after that. Pulling down or up on the refresh layout resets or advances
 * pageIndex before asking again, and a failed later page steps pageIndex back. Each row shows the
 * picture's name, the project name from the intent and the image, loaded with Glide.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.DeliveryNoteBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookDocImageActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    /**
     * Passed to setLoadMore() in initEvents() so pull-up loading is switched on from the start.
     */
    private boolean loadMore = true;
    /**
     * 1-based page number sent as pageNum. A pull down sets it to 1, each load-more raises it by
     * one, and a failed later page lowers it by one, so onFailed never takes it below 1.
     */
    private int pageIndex = 1;

    /**
     * Rows gathered so far across pages. It becomes a new list whenever a page-1 response arrives,
     * so a pull down drops the old rows; after two full pages it holds 20 beans.
     */
    private List<DeliveryNoteBean> noteList;
    /**
     * Created by refreshList() the first time a page with data arrives and null until then, which
     * is why the refresh callbacks check it before notifying.
     */
    private BaseRecyclerAdapter<DeliveryNoteBean> adapter;


    /**
     * Sent as the lid parameter on every page request.
     */
    private String lid;
    /**
     * Shown unchanged in every row by the adapter's convert().
     */
    private String invoiceProjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("查看单据图");
        toolbar.setTitle("");

        // The right title has no text and shows only the arrow drawable on its left side.
        topTitleRight.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.copyright_arrow);
        topTitleRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Home is drawn as an up arrow; tapping it reaches onOptionsItemSelected(), which finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // The item is still passed to the base class after finish().
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        // getStringExtra() returns null for an extra the caller left out.
        lid = getIntent().getStringExtra("lidNeed");
        invoiceProjectName = getIntent().getStringExtra("invoiceProjectName");

    }

    @Override
    public void initEvents() {
        // Asks for the first page at once, since pageIndex starts at 1.
        requestList();

        mRefreshLayout.setLoadMore(loadMore);
        // Draws a divider between the vertical rows.
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Both callbacks wait 3000 ms on this thread's looper, then ask for a page (the
                // first on a pull down) and call finishRefresh() or finishRefreshLoadMore() on the
                // layout.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pull down restarts from page 1, so the success handler replaces
                        // noteList instead of adding to it.
                        loadMore = true;
                        pageIndex = 1;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // For example, after page 2 this asks for page 3; if that request fails,
                        // onFailed puts pageIndex back to 2 for the next try.
                        pageIndex++;
                        requestList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });

    }


    private void requestList() {
        // pageNum is read from pageIndex when the request is built, so callers set pageIndex
        // first; the page size is fixed at 10 entries.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.docImageAction);
        request.add("actionType", "listAllPictures");
        request.add("lid", lid);
        request.add("pageNum", pageIndex + "");
        request.add("pageSize", "10");
        // Prints the request's cache key to standard out.
        System.out.println("----------------查看单据图url--" + request.getCacheKey());

        // Tag 1 marks the list request; the success branch and the page rollback act only on what
        // == 1.
        RequestManager.getInstance().add(this, 1, request, requestListener, false, true);
    }

    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // Page 1 starts a fresh list; later pages are added to it.
                    if (pageIndex == 1 || noteList == null) {
                        noteList = new ArrayList<DeliveryNoteBean>();
                    }
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Any status other than "1" shows a failure toast and leaves the shown list
                    // unchanged; malformed JSON is only printed.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        String data = jsonObject.getString("data");
                        // the server sends the literal "null" when there are no pictures
                        if (!data.equals("null")) {
                            // Each entry's lid, y01 and y02 keys become the bean's id, image URL
                            // and name. A missing key throws JSONException, which stops the loop
                            // and skips refreshList() for this page.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DeliveryNoteBean noteBean = new DeliveryNoteBean();
                                noteBean.noteLid = jsonArray.getJSONObject(i).getString("lid");

                                noteBean.noteDocImageUrl = jsonArray.getJSONObject(i).getString("y01");
                                noteBean.noteDocImageName = jsonArray.getJSONObject(i).getString("y02");

                                noteList.add(noteBean);
                            }
                            refreshList();
                        }
                    } else {
                        ToastUtils.show(LookDocImageActivity.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageIndex > 1) {
                pageIndex -= 1;
            }
            ToastUtils.show(LookDocImageActivity.this, "连接超时");
        }
    };


    private void refreshList() {
        // The first call wires up the RecyclerView with a layout manager, an adapter over
        // noteList, the empty view for when there are no rows, and an animator. Later calls give
        // the adapter the current noteList, which after a pull down is a new list object.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<DeliveryNoteBean>(LookDocImageActivity.this, noteList, R.layout.item_recycle_danju_images) {
                @Override
                public void convert(GenericViewHolder holder, DeliveryNoteBean item, int position, boolean isScrolling) {
                    TextView textView = (TextView) holder.findView(R.id.imageShowNameTV);
                    textView.setText("单据名称：" + item.noteDocImageName);
                    TextView imageShowName = (TextView) holder.findView(R.id.imageShowName);
                    imageShowName.setText(invoiceProjectName);
                    ImageView imageView = (ImageView) holder.findView(R.id.imageShowNameIV);
                    // Glide loads the picture from the bean's URL into the row's image view.
                    Glide.with(LookDocImageActivity.this).load(item.noteDocImageUrl).into(imageView);

                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            adapter.setItems(noteList);
        }
    }

    /**
     * Bound to the right title by the view binding; tapping it does nothing here.
     */
    @OnClick(R.id.topTitleRight)
    public void onViewClicked() {
    }
}
