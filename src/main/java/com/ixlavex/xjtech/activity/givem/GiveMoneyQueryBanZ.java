/*
 * Shows a paged list of teams for one project and hands the chosen row back to the
 * GiveMoneyAddOrEdit screen. onCreate binds the views and calls init. initData reads the project
 * id from the intent. initEvents starts the first load and sets up pull-to-refresh and load-more.
 * Each load queues a request for one page of ten. The shared callback parses the reply into beans,
 * replacing the list on page 1 and appending on later pages, and then showList creates or updates
 * the adapter. Tapping a row copies its fields into the static GiveMoneyAddOrEdit instance, starts
 * two loads there and closes this screen.
 */
package com.ixlavex.xjtech.activity.givem;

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

public class GiveMoneyQueryBanZ extends BaseActivity {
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
  private boolean loadMore = true;
  /**
   * One-based page index shared by the refresh handlers, loadData and the callback; the value 1
   * tells the callback to start a new list.
   */
  private int pageNum = 1;
  private String projectId;
  /**
   * Created on the first successful reply in showList and reused afterwards; beans is the list
   * that backs it and that row taps index into.
   */
  private BaseRecyclerAdapter<BorrowFormBean> adapter;
  private List<BorrowFormBean> beans;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inquiry_supply);
    // Binding must happen before init so that the toolbar and list views are non-null when
    // initData and initEvents use them.
    ButterKnife.bind(this);
    init();
  }

  private void setupToolbar() {
    topTitle.setText("班组列表");
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(false);
    // The up arrow this shows is handled in onOptionsItemSelected, which finishes the screen.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The screen finishes on home, but the item is still passed to super, whose return value is
    // used.
    if (item.getItemId() == android.R.id.home) finish();
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void initData() {
    setupToolbar();
    // loadData sends this as yw10lid, so it must be set before the first load in initEvents.
    projectId = getIntent().getStringExtra("lidPro");
  }

  @Override
  public void initEvents() {
    // The first page is requested before the refresh listener exists; its reply arrives later
    // through httpCallback.
    loadData();
    mRefreshLayout.setLoadMore(loadMore);
    mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
    mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override
      public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
        // The reload runs 3000 ms after the pull, on the looper of the thread that called
        // onRefresh.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            loadMore = true;
            // Resetting to page 1 makes onSucceed replace beans with a new list instead of
            // appending to the old one.
            pageNum = 1;
            loadData();
            // loadData only queues the request, so this notify redraws the current rows; the
            // fetched rows reach the adapter later through showList.
            if (adapter != null) adapter.notifyDataSetChanged();
            ToastUtils.show(GiveMoneyQueryBanZ.this, "已刷新");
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
            // Advances to the next page, so that, for example, after pages 1 and 2 the request
            // asks for page 3 and its rows are appended to the existing 20.
            pageNum++;
            loadData();
            if (adapter != null) adapter.notifyDataSetChanged();
            mRefreshLayout.finishRefreshLoadMore();
          }
        }, 3000);

      }
    });
  }

  /**
   * Shared by every load; only replies with what == 1, the code that loadData passes, are handled.
   */
  HttpCallback<String> httpCallback = new HttpCallback<String>() {
    @Override
    public void onSucceed(int what, Response<String> response) {
      if (what == 1) {
        try {
          // Page 1, or the first reply ever, starts a fresh list; any later page keeps the old
          // rows, so page 2 adds up to 10 rows after the first 10.
          if (pageNum == 1 || beans == null) beans = new ArrayList<>();
          JSONObject jsonObject = new JSONObject(response.get());
          String status = jsonObject.getString("status");
          // Only status "1" counts as success; any other status shows a toast and leaves the
          // adapter as it was.
          if ("1".equals(status)) {
            // getString returns the text "null" for a JSON null, so a null data field adds no
            // rows.
            if (!jsonObject.getString("data").equals("null")) {
              JSONArray jsonArray = jsonObject.getJSONArray("data");
              // Each array element becomes one bean; a missing key makes getString throw, and the
              // catch below then skips showList for this reply.
              for (int i = 0; i < jsonArray.length(); i++) {
                BorrowFormBean bean = new BorrowFormBean();
                bean.giveMAccount = jsonArray.getJSONObject(i).getString("account");//账号
                bean.giveMBank = jsonArray.getJSONObject(i).getString("bank");//银行
                bean.giveMContractMoney = jsonArray.getJSONObject(i).getString("contract");//合同金额
                bean.giveMSupLid = jsonArray.getJSONObject(i).getString("id");//供应商id
                bean.giveMSupCom = jsonArray.getJSONObject(i).getString("name");//供应商单位
                bean.giveMSupCall = jsonArray.getJSONObject(i).getString("phone");//电话
                bean.giveMQualityMoney = jsonArray.getJSONObject(i).getString("quality");//质量保证金
                bean.giveMSupPeo = jsonArray.getJSONObject(i).getString("text");//联系人
                bean.giveMGongZ = jsonArray.getJSONObject(i).getString("team");//班组ID
                beans.add(bean);
              }
            }
            // showList runs even when no rows were added, so the adapter still exists and the
            // empty view can appear.
            showList();
          } else {
            ToastUtils.show(GiveMoneyQueryBanZ.this, "请求失败");
          }
        } catch (JSONException e) {
          // Parse errors are only printed; the user sees no message.
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
      // A failed list page is asked for again by the next load-more.
      if (what == 1 && pageNum > 1) {
        pageNum -= 1;
      }
      // The timeout toast is shown for every failure, whatever the page or request code.
      ToastUtils.show(GiveMoneyQueryBanZ.this, "连接超时");
    }
  };

  private void loadData() {
    // A new request is built on each call, so it always carries the current pageNum and projectId.
    Request<String> request = NoHttp.
        createStringRequest(ApiUrls.BASE_URL + ApiUrls.GIVE_MONEY_PATH);
    request.add("actionType", "listTeam");
    request.add("yw10lid", projectId);
    request.add("pageSize", "10");
    request.add("pageNum", pageNum + "");
    System.out.println("----------------搜的班组人列表url--" + request.getCacheKey());
    // Request code 1 is the value the callback checks before handling a reply.
    RequestManager.getInstance().add(this, 1, request, httpCallback, false, true);
  }

  private void showList() {
    // The adapter and the list's layout manager, empty view, animator and click listener are set
    // up only once; later replies only hand the adapter the new beans.
    if (adapter == null && mRecyclerView != null) {
      adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, beans, R.layout.item_recycle_ws_meet) {
        @Override
        public void convert(GenericViewHolder holder, BorrowFormBean model, int position, boolean isScrolling) {
          LinearLayout hideOne = (LinearLayout) holder.findView(R.id.hideOne);
          LinearLayout hideTwo = (LinearLayout) holder.findView(R.id.hideTwo);
          // The row layout has two sections that this list does not use, so they are hidden on
          // every bind.
          hideOne.setVisibility(View.GONE);
          hideTwo.setVisibility(View.GONE);
          TextView meetProjectName = (TextView) holder.findView(R.id.meetProjectName);
          // Each text view shows a fixed label followed by one field of the bean.
          meetProjectName.setText("账户：" + model.giveMAccount);
          TextView meetDate = (TextView) holder.findView(R.id.meetDate);
          meetDate.setText("银行：" + model.giveMBank);

          TextView meetAddPersonCode = (TextView) holder.findView(R.id.meetAddPersonCode);
          meetAddPersonCode.setText("合同金额：" + model.giveMContractMoney);
          TextView meetAddPersonName = (TextView) holder.findView(R.id.meetAddPersonName);
          meetAddPersonName.setText("公司名字：" + model.giveMSupCom);
          TextView meetAddTime = (TextView) holder.findView(R.id.meetAddTime);
          meetAddTime.setText("联系电话：" + model.giveMSupCall);
          TextView meetContent = (TextView) holder.findView(R.id.meetContent);
          meetContent.setText("质保金：" + model.giveMQualityMoney);
          TextView meetSign = (TextView) holder.findView(R.id.meetSign);
          meetSign.setText("联系人：" + model.giveMSupPeo);
        }
      };
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setEmptyView(mEmpty_IV);
      mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position) {
          // position indexes beans directly, which matches the adapter's rows because every update
          // passes beans to it.
          String giveMGongZ = beans.get(position).giveMGongZ;//班组
          String banzu = beans.get(position).giveMSupCom;
          // GiveMoneyAddOrEdit.instance must be non-null here, or this tap throws a
          // NullPointerException.
          GiveMoneyAddOrEdit.instance.supplyLid = banzu;
          String giveMSupPeo = beans.get(position).giveMSupPeo;//联系人
          GiveMoneyAddOrEdit.instance.banZGiveM.setText(giveMSupPeo);
          String giveMSupCall = beans.get(position).giveMSupCall;//电话
          GiveMoneyAddOrEdit.instance.expenseInputTel.setText(giveMSupCall);
          String giveMBank = beans.get(position).giveMBank;//银行
          GiveMoneyAddOrEdit.instance.expenseInputBank.setText(giveMBank);
          String giveMAccount = beans.get(position).giveMAccount;//账户
          GiveMoneyAddOrEdit.instance.expenseInputBankCode.setText(giveMAccount);
          String giveMContractMoney = beans.get(position).giveMContractMoney;//合同金额
          GiveMoneyAddOrEdit.instance.expenseInputMH.setText(giveMContractMoney);
          String giveMQualityMoney = beans.get(position).giveMQualityMoney;//质保金
          GiveMoneyAddOrEdit.instance.expenseInputMZB.setText(giveMQualityMoney);
          String giveMSupCom = beans.get(position).giveMSupCom;//供应商单位
          GiveMoneyAddOrEdit.instance.expenseInputComName.setText(giveMSupCom);
          // After the inputs are filled, the other screen is asked to load the paid total and the
          // settlement for the chosen team id.
          GiveMoneyAddOrEdit.instance.loadTeamPaidTotal();
          GiveMoneyAddOrEdit.instance.loadSettlementByTeam(giveMGongZ);

          // Closing returns the user to the screen that was just filled in.
          finish();
        }
      });
    } else {
      // Later replies pass the current beans, which is a new list after a page-1 reload.
      adapter.setItems(beans);
    }
  }
}
