/*
 * Shows a paged list of contacts for one project, fetched from the server by the project id, and
 * when one is tapped copies its account, bank, phone, amounts and names into the open
 * GiveMoneyAddOrEdit screen and closes. The project id arrives in the "lidPro" intent extra.
 * requestData sends one page request, and requestCallback then starts a new list on page 1 or
 * appends to dataList. After that, bindAdapter builds the adapter once and hands it the list on
 * later calls. Pull-to-refresh resets pageNum to 1 and pull-up advances it, both after a
 * three-second delay, and a failed page request steps pageNum back.
 */
package com.ixlavex.xjtech.activity.givem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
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

/**
 * 支出申请付款，输入联系人，查询前进行录入选择进行查询
 */
public class GiveMoneyQueryPerson extends BaseActivity {
  @BindView(R.id.topTitle)
  TextView topTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.empty_IV)
  TextView mEmpty_IV;
  @BindView(R.id.recycleView)
  EmptyRecyclerView mRecyclerView;
  @BindView(R.id.refreshLayout)
  MaterialRefreshLayout mRefreshLayout;
  /**
   * The same list backs the adapter and the item click handler, so a tapped position indexes
   * straight into it.
   */
  private List<BorrowFormBean> dataList;//数据源
  private BaseRecyclerAdapter<BorrowFormBean> adapter;
  private boolean loadMore = true;// 是否加载更多
  /**
   * Read again by requestCallback when a reply arrives, so the reply is handled against the page
   * number current at that moment.
   */
  private int pageNum = 1;//加载页码，即页码
  private String projectLid;//项目lid，用于查询联系人

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inquiry_supply);
    // ButterKnife fills the @BindView fields here; initToolbar and initEvents use them, so they
    // must not run before this line.
    ButterKnife.bind(this);
    init();
  }

  private void initToolbar() {
    topTitle.setText("联系人列表");
    toolbar.setTitle("");//不然自动会把标题显示在toolbar上
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(false);
    // Shows the back arrow, whose android.R.id.home click onOptionsItemSelected turns into
    // finish().
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {//返回箭头
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void initData() {
    initToolbar();
    Intent intent = getIntent();
    // requestData sends this value as yw10lid, so initData has to run before initEvents starts the
    // first request.
    projectLid = intent.getStringExtra("lidPro");
  }

  @Override public void initEvents() {
    // Starts the first load with pageNum still at 1.
    requestData();//查询
    mRefreshLayout.setLoadMore(loadMore);//开启加载更多
    mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));//线
    mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
        // After three seconds pageNum goes back to 1, so the reply replaces dataList instead of
        // appending to it. notifyDataSetChanged, the toast and finishRefresh run as soon as the
        // request is sent, before its answer arrives. The answer reaches the list later through
        // bindAdapter.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            loadMore = true;
            pageNum = 1;
            requestData();
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            ToastUtils.show(GiveMoneyQueryPerson.this, "已刷新");
            mRefreshLayout.finishRefresh();
          }
        }, 3 * 1000);
      }

      // Unlike refresh, this moves on to the next page and appends its rows.
      @Override public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            loadMore = true;
            // With pageNum at 1, a pull-up asks for page 2; if that request fails, onFailed puts
            // pageNum back to 1.
            pageNum++;
            requestData();
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishRefreshLoadMore();
          }
        }, 3 * 1000);
      }
    });
  }

  /**
   * 获取联系人列表
   */
  private void requestData() {
    String url =
        ApiUrls.SERVER_URL + ApiUrls.SUPPLIER_PATH;
    Request<String> request = NoHttp.createStringRequest(url);
    request.add("actionType", "listSupplier");
    request.add("yw10lid", projectLid);
    // Ten rows per page, so page 1 followed by page 2 brings up to 20 rows into dataList.
    request.add("pageSize", "10");
    request.add("pageNum", "" + pageNum);
    System.out.println("----------------搜的联系人列表url--" + request.getCacheKey());
    // The 1 is the what value that requestCallback checks before handling a reply.
    RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
  }

  HttpCallback<String> requestCallback = new HttpCallback<String>() {
    @Override public void onSucceed(int what, Response<String> response) {
      if (what == 1) {
        try {
          // Page 1 replaces the old list with a fresh one, and any later page appends to it; for
          // example, a second page of 10 after a first of 10 gives 20 rows.
          if (pageNum == 1 || dataList == null) dataList = new ArrayList<>();//每一次刷新都新创建一个空的集合
          JSONObject jsonObject = new JSONObject(response.get());
          // Only status "1" counts as success. If status or data is absent, getString throws a
          // JSONException, which ends in the catch below with no toast.
          if ("1".equals(jsonObject.getString("status"))) {
            // A literal "null" in data means no rows. The adapter is then given the current list
            // as it stands.
            if (!jsonObject.getString("data").equals("null")) {
              JSONArray result = jsonObject.getJSONArray("data");
              // Each row must carry all eight keys. A missing key throws partway through, which
              // leaves this page's earlier rows in dataList and skips bindAdapter.
              for (int i = 0; i < result.length(); i++) {
                BorrowFormBean borrowFormBean = new BorrowFormBean();
                borrowFormBean.giveMAccount =
                    result.getJSONObject(i).getString("account");//getString里面的名字是服务器json的数据名字
                borrowFormBean.giveMBank = result.getJSONObject(i).getString("bank");
                borrowFormBean.giveMContractMoney = result.getJSONObject(i).getString("contract");
                borrowFormBean.giveMSupLid = result.getJSONObject(i).getString("id");
                borrowFormBean.giveMSupCom = result.getJSONObject(i).getString("name");
                borrowFormBean.giveMSupCall = result.getJSONObject(i).getString("phone");
                borrowFormBean.giveMQualityMoney = result.getJSONObject(i).getString("quality");
                borrowFormBean.giveMSupPeo = result.getJSONObject(i).getString("text");
                dataList.add(borrowFormBean);
              }
            }
            // Reached even when this reply added no rows, so the adapter still gets the current
            // list.
            bindAdapter();
          } else {
            ToastUtils.show(GiveMoneyQueryPerson.this, "请求失败");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // Every failure is shown as a connection timeout, whatever the cause. A failed list page is
    // asked for again by the next load-more.
    @Override public void onFailed(int what, Response<String> response) {
      // Example: a failed page 3 sets pageNum to 2, so the next pull-up asks for page 3 again; a
      // failed page 1 stays at 1.
      if (what == 1 && pageNum > 1) {
        pageNum -= 1;
      }
      ToastUtils.show(GiveMoneyQueryPerson.this, "连接超时");
    }
  };

  private void bindAdapter() {
    // The adapter is built once, around the dataList of that moment. Later replies go through
    // setItems, because a refresh replaces dataList with a new object.
    if (adapter == null && mRecyclerView != null) {
      adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, dataList, R.layout.item_recycle_ws_meet) {
        @Override
        public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {
          //隐藏不需要显示的布局
          LinearLayout hideOne = (LinearLayout) holder.findView(R.id.hideOne);
          LinearLayout hideTwo = (LinearLayout) holder.findView(R.id.hideTwo);
          // Both sections are hidden on every bind, so a reused row never shows them.
          hideOne.setVisibility(View.GONE);
          hideTwo.setVisibility(View.GONE);
          TextView meetProjectName = (TextView) holder.findView(R.id.meetProjectName);
          meetProjectName.setText("账户：" + item.giveMAccount);
          TextView meetDate = (TextView) holder.findView(R.id.meetDate);
          meetDate.setText("银行：" + item.giveMBank);
          TextView meetAddPersonCode = (TextView) holder.findView(R.id.meetAddPersonCode);
          meetAddPersonCode.setText("合同金额：" + item.giveMContractMoney);
          TextView meetAddPersonName = (TextView) holder.findView(R.id.meetAddPersonName);
          meetAddPersonName.setText("公司名字：" + item.giveMSupCom);
          TextView meetAddTime = (TextView) holder.findView(R.id.meetAddTime);
          meetAddTime.setText("联系电话：" + item.giveMSupCall);
          TextView meetContent = (TextView) holder.findView(R.id.meetContent);
          meetContent.setText("质保金：" + item.giveMQualityMoney);
          TextView meetSign = (TextView) holder.findView(R.id.meetSign);
          meetSign.setText("联系人：" + item.giveMSupPeo);
        }
      };
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setEmptyView(mEmpty_IV);
      mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
        @Override public void onItemClick(RecyclerView parent, View itemView, int position) {
          // Each value is copied straight into fields of GiveMoneyAddOrEdit.instance, so that
          // screen must still exist when a row is tapped; a null instance would throw here.
          String supplyCom = dataList.get(position).giveMSupCom;
          GiveMoneyAddOrEdit.instance.supplyLid = supplyCom;
          String supplyPeo = dataList.get(position).giveMSupPeo;
          GiveMoneyAddOrEdit.instance.personGiveM.setText(supplyPeo);
          String supplyCall = dataList.get(position).giveMSupCall;
          GiveMoneyAddOrEdit.instance.expenseInputTel.setText(supplyCall);
          String supplyBank = dataList.get(position).giveMBank;
          GiveMoneyAddOrEdit.instance.expenseInputBank.setText(supplyBank);
          String supplyBankCode = dataList.get(position).giveMAccount;
          GiveMoneyAddOrEdit.instance.expenseInputBankCode.setText(supplyBankCode);
          String supplyMH = dataList.get(position).giveMContractMoney;
          GiveMoneyAddOrEdit.instance.expenseInputMH.setText(supplyMH);
          String supplyZBJ = dataList.get(position).giveMQualityMoney;
          GiveMoneyAddOrEdit.instance.expenseInputMZB.setText(supplyZBJ);
          String supplyName = dataList.get(position).giveMSupCom;
          GiveMoneyAddOrEdit.instance.expenseInputComName.setText(supplyName);
          // The three load calls run only after every field above is filled, and finish() comes
          // last, returning to that screen.
          GiveMoneyAddOrEdit.instance.loadTotalAmount();
          GiveMoneyAddOrEdit.instance.loadPaidTotal();
          GiveMoneyAddOrEdit.instance.loadSettlementAmount();
          finish();
        }
      });
    } else {
      adapter.setItems(dataList);
    }
  }
}
