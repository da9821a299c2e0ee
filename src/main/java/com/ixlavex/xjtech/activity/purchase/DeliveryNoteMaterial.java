/*
 * Shows the materials of one delivery note as a paged list and opens an edit screen for a tapped
 * material. initData takes the note's lid from the intent, and initEvents loads page 1 and sets up
 * pull-to-refresh and load-more. Both of these wait three seconds, change page and call loadNotes
 * again. loadNotes asks for ten rows of the current page under request code 1. callback turns the
 * JSON rows into DeliveryNoteBean objects in notes, and setupAdapter either builds the adapter
 * around that list or hands the list to it again. The page field and the notes list are shared by
 * the refresh handlers, the callback and the item click.
 */
package com.ixlavex.xjtech.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.DeliveryNoteBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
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

public class DeliveryNoteMaterial extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Built by setupAdapter on the first successful response and null until then, which is why the
     * refresh handlers check it before notifying.
     */
    private BaseRecyclerAdapter<DeliveryNoteBean> adapter;


    /**
     * Set to true by both refresh handlers and read once, when initEvents turns on load-more.
     */
    private boolean hasMore = true;
    /**
     * One-based page sent as pageNum. Refresh resets it to 1, load-more adds one, and a failed
     * later page takes one off again.
     */
    private int page = 1;
    /**
     * Rows of every page loaded so far. It is null until the first response and replaced by a new
     * list when page 1 arrives.
     */
    private List<DeliveryNoteBean> notes;
    /**
     * lid of the delivery note whose materials are listed, sent as search_y01.
     */
    private String lidNeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_file);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText("送货单材料");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
        lidNeed = getIntent().getStringExtra("lidNeed");
    }

    @Override
    public void initEvents() {
        // The first page is requested before the listeners are attached, with page still 1.
        loadNotes();
        mRefreshLayout.setLoadMore(hasMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Both handlers wait 3000 ms on the main thread before acting.
                // notifyDataSetChanged here redraws the rows already held; rows from the new
                // request reach the adapter through setupAdapter in callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore=true;
                        // Going back to page 1 makes callback start a new list, so the old rows
                        // are dropped once this response is handled.
                        page = 1;
                        loadNotes();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore=true;
                        // Asks for the next page. For example, after two full pages of ten, page
                        // becomes 3 and its rows are added after the first twenty.
                        page++;
                        loadNotes();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }


    private void loadNotes() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PURCHASE_PATH);
        // The server gets the note lid, the page number and a fixed size of ten, and request code
        // 1 ties the answer to callback's what check.
        request.add("actionType", "listDeliverySlipa");
        request.add("search_y01", lidNeed);
        request.add("pageNum", page + "");
        request.add("pageSize", "10");
        System.out.println("----------------送货单材料列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 1, request, callback, false, true);
    }

    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {
                try {
                    // Page 1 starts a fresh list; later pages are added to it.
                    if (page == 1 || notes == null) {
                        notes = new ArrayList<>();
                    }
                    final JSONObject object = new JSONObject(response.get());
                    if ("1".equals(object.getString("status"))) {
                        // A JSON null in data reads back as the string "null". In that case no
                        // rows are added and the adapter is given the list as it stands.
                        if (!object.getString("data").equals("null")) {
                            // Each row must carry all eleven keys read below, because getString
                            // throws on a missing key. That ends parsing for this response: rows
                            // read so far stay in notes, and setupAdapter is not called.
                            final JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DeliveryNoteBean note = new DeliveryNoteBean();
                                note.noteLid = jsonArray.getJSONObject(i).getString("lid");//送货单材料的lid
                                note.noteMaterialName = jsonArray.getJSONObject(i).getString("y02");//材料名称
                                note.noteMaterialModule = jsonArray.getJSONObject(i).getString("y03");//规格
                                note.noteMaterialUnit = jsonArray.getJSONObject(i).getString("y04");//单位
                                note.noteBuyNumber = jsonArray.getJSONObject(i).getString("y06");//采购数量
                                note.noteSendPrice = jsonArray.getJSONObject(i).getString("y07");//价格
                                note.noteSendNumber = jsonArray.getJSONObject(i).getString("y08");//数量
                                note.noteSendTotal = jsonArray.getJSONObject(i).getString("y09");//送货总价
                                // These three arrival fields are the values
                                // DeliveryNoteMaterialChange lets the user edit.
                                note.noteArriveNumber = jsonArray.getJSONObject(i).getString("y13");
                                note.noteArriveTips = jsonArray.getJSONObject(i).getString("y14");
                                note.noteArriveTotal = jsonArray.getJSONObject(i).getString("y15");

                                notes.add(note);
                            }

                        }
                        // Runs for every status "1" response, even when data was null, so an empty
                        // first page still creates the adapter.
                        setupAdapter();
                    } else {
                        ToastUtils.show(DeliveryNoteMaterial.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && page > 1) {
                // For example, if page 3 fails, page goes back to 2 and the next load-more asks
                // for 3 again; a failed page 1 leaves page at 1.
                page -= 1;
            }
            ToastUtils.show(DeliveryNoteMaterial.this, "连接超时");
        }
    };


    /**
     * The first call builds the adapter around notes and sets the layout manager, empty view,
     * animator and item click. Later calls only hand the current notes to the adapter. This
     * matters after a refresh, because callback has then put a new list in notes.
     */
    private void setupAdapter() {
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<DeliveryNoteBean>(this, notes, R.layout.item_recycle_delivery_note) {
                // The label text decides what each view shows, since the view ids' names do not
                // match the material fields put in them. The three views with no material field
                // are hidden.
                @Override
                public void convert(GenericViewHolder holder, DeliveryNoteBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.noteLid)).setText("逻辑代码：" + item.noteLid);//送货单材料的lid
                    ((TextView) holder.findView(R.id.noteProjectLid)).setText("材料名称：" + item.noteMaterialName);//材料名称
                    ((TextView) holder.findView(R.id.noteProjectName)).setText("材料规格：" + item.noteMaterialModule);//规格
                    ((TextView) holder.findView(R.id.noteWhenSend)).setText("材料单位：" + item.noteMaterialUnit);//单位
                    ((TextView) holder.findView(R.id.noteWhenArrive)).setText("采购数量：" + item.noteBuyNumber);//采购数量
                    ((TextView) holder.findView(R.id.noteAcceptanceLid)).setText("送货单价：" + item.noteSendPrice);//价格
                    ((TextView) holder.findView(R.id.noteAcceptance)).setText("送货数量：" + item.noteSendNumber);//数量
                    ((TextView) holder.findView(R.id.noteArriveNoteCode)).setText("送货总价：" + item.noteSendTotal);//送货总价

                    ((TextView) holder.findView(R.id.noteArriveNotePrice)).setText("到货数量：" + item.noteArriveNumber);//到货数量
                    ((TextView) holder.findView(R.id.noteFreight)).setText("到货说明：" + item.noteArriveTips);//到货说明
                    ((TextView) holder.findView(R.id.noteHandFee)).setText("到货总价：" + item.noteArriveTotal);//到货总价
                    ((TextView) holder.findView(R.id.noteAuditState)).setVisibility(View.GONE);
                    ((TextView) holder.findView(R.id.noteTaxFee)).setVisibility(View.GONE);
                    ((TextView) holder.findView(R.id.noteProcessFee)).setVisibility(View.GONE);

                }
            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // Reads the row from notes, the list the adapter was last given, and passes
                    // its lid and arrival fields under the keys DeliveryNoteMaterialChange reads
                    // in initData.
                    Intent intent = new Intent(DeliveryNoteMaterial.this, DeliveryNoteMaterialChange.class);
                    intent.putExtra("lidNeed", notes.get(position).noteLid);
                    intent.putExtra("noteArriveNumber", notes.get(position).noteArriveNumber);
                    intent.putExtra("noteArriveTips", notes.get(position).noteArriveTips);
                    intent.putExtra("noteArriveTotal", notes.get(position).noteArriveTotal);
                    startActivity(intent);
                }
            });
        } else {
            adapter.setItems(notes);
        }
    }
}
