/*
 * Shows the details of one supplier as rows in a non-scrolling list. initData sets up the toolbar
 * title and back arrow. initEvents reads the "lidNeed" and "areaName" intent extras and requests
 * the detail for that lid. The shared listener parses the JSON reply for request code 3 into
 * BorrowFormBean items, whose gm fields hold contact, company, address, public and private bank
 * accounts, phone, remark and material code. refreshList then builds the adapter on the first call
 * and only swaps its items on later calls. The adapter's convert method writes each bean out as
 * labelled text lines and turns the material code into a readable category.
 */
package com.ixlavex.xjtech.activity.person;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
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
 * 供应商详情
 */
public class ManageSupplyDetail extends BaseActivity {
  /**
   * Supplier key taken from the "lidNeed" intent extra and sent as the "lid" request parameter.
   */
  private String lid;  //主键
  /**
   * Taken from the "areaName" intent extra in initEvents.
   */
  private String areaName;
  @BindView(R.id.recyclerViewMa)
  NoScrollRecycleView recyclerViewMa;
  /**
   * 标题
   */
  @BindView(R.id.topTitle)
  TextView topTitle;
  /**
   * 标题栏
   */
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * Replaced by a new list on each reply to request 3, then handed to the adapter.
   */
  private List<BorrowFormBean> items;
  /**
   * Created on the first refreshList call; later calls only replace its items.
   */
  private BaseRecyclerAdapter<BorrowFormBean> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_supply_detail);
    ButterKnife.bind(this);
    init();
  }

  @Override
  public void initData() {
    setupToolbar();
  }

  /**
   * 监听器
   */
  HttpCallback<String> listener = new HttpCallback<String>() {
    // Only replies with what == 3, the code requestDetail passes to RequestManager, are parsed;
    // replies with other codes are ignored.
    @Override
    public void onSucceed(int what, Response<String> response) {  //请求成功的回复
      if (what == 3) {  //请求详情
        try {
          // A fresh list is made on each reply, so rows from an earlier reply are not carried
          // over.
          items = new ArrayList<>();
          JSONObject jsonObject = new JSONObject(response.get());
          String status = jsonObject.getString("status");
          // Status is compared as a string. Any value other than "1" shows a "request failed"
          // toast and leaves the rows already on screen in place.
          if ("1".equals(status)) {   //请求成功
            String result = jsonObject.getString("data");
            // The data field is read as a string first, so an empty or literal "null" value skips
            // the array parse and the refresh.
            if (!result.equals("") && !result.equals("null") && result != null) {
              JSONArray jsonArray = jsonObject.getJSONArray("data");
              for (int i = 0; i < jsonArray.length(); i++) {
                BorrowFormBean bean = new BorrowFormBean();
                bean.gm1 = jsonArray.getJSONObject(i).getString("lid");   //序号
                bean.gm2 = jsonArray.getJSONObject(i).getString("y01");   //联系人
                bean.gm3 = jsonArray.getJSONObject(i).getString("y02");   //公司名称
                // The three address parts are joined with no separator, e.g. y03 "A", y04 "B" and
                // y05 "C" give "ABC".
                bean.gm4 = jsonArray.getJSONObject(i).getString("y03") + jsonArray.getJSONObject(i).getString("y04")
                        + jsonArray.getJSONObject(i).getString("y05");   //细拆详细地址
                bean.gm5 = jsonArray.getJSONObject(i).getString("y07");   //银行
                bean.gm6 = jsonArray.getJSONObject(i).getString("y08");   //账户名称
                bean.gm7 = jsonArray.getJSONObject(i).getString("y09");   //账户
                bean.gm8 = jsonArray.getJSONObject(i).getString("y10");   //电话
                bean.gm9 = jsonArray.getJSONObject(i).getString("y12");   //地址
                bean.gm10 = jsonArray.getJSONObject(i).getString("y13");   //备注
                bean.gm11 = jsonArray.getJSONObject(i).getString("y14");   //银行(私)
                bean.gm12 = jsonArray.getJSONObject(i).getString("y15");   //账户名称(私)
                bean.gm13 = jsonArray.getJSONObject(i).getString("y16");   //账户(私)
                // Material code, turned into a readable label in convert.
                bean.gm14 = jsonArray.getJSONObject(i).getString("y11");   //供应材料
                items.add(bean);
              }
              // Runs once after every row is parsed. A JSONException partway through skips it, and
              // the catch only prints the stack trace.
              refreshList();
            }
          } else {
            ToastUtils.show(ManageSupplyDetail.this, "请求失败");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
      // Every failure, whatever its cause, is shown to the user as a connection timeout.
      ToastUtils.show(ManageSupplyDetail.this, "连接超时");
    }
  };

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow enabled in setupToolbar arrives as android.R.id.home and closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void initEvents() {
    lid = this.getIntent().getStringExtra("lidNeed");
    areaName = this.getIntent().getStringExtra("areaName");
    // Runs after lid is read, because the request carries it.
    requestDetail();  //请求供应商详情
  }

  /**
   * 请求供应商详情
   */
  private void requestDetail() {
    Request<String> request_order;
    request_order = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.listUrl);
    // actionType selects the server operation on the shared list endpoint.
    request_order.add("actionType", "listAdministrationParticular");
    request_order.add("lid", lid);
    // Prints the request's cache key to standard output for debugging.
    System.out.println("----------------供应商详情url--" + request_order.getCacheKey());
    // 3 is the what code that the listener checks for before parsing.
    RequestManager.getInstance().add(this, 3, request_order, listener, false, true);
  }

  /**
   * 标题栏 左上角返回箭头
   */
  private void setupToolbar() {
    topTitle.setText("供应商详情");
    // The toolbar's own title is blanked so that only topTitle shows the heading.
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    // Shows the back arrow, whose clicks onOptionsItemSelected handles.
    getSupportActionBar().setHomeButtonEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * 刷新列表数据
   */
  private void refreshList() {
    // The first call builds the adapter and attaches it to the list. The recyclerViewMa check
    // skips this when the view is not bound.
    if (adapter == null && recyclerViewMa != null) {
      adapter = new BaseRecyclerAdapter<BorrowFormBean>(
              ManageSupplyDetail.this,
              items,
              R.layout.item_recycle_delivery_note) {
        @Override
        public void convert(GenericViewHolder holder, BorrowFormBean item, int position, boolean isScrolling) {

          // View ids are reused from the delivery note item layout, and each one is filled with a
          // supplier field below.
          TextView noteLid = (TextView) holder.findView(R.id.noteLid);  //联系人
          TextView noteProjectLid = (TextView) holder.findView(R.id.noteProjectLid);  //地区
          TextView noteProjectName = (TextView) holder.findView(R.id.noteProjectName);  //公司名称
          TextView noteWhenArrive = (TextView) holder.findView(R.id.noteWhenArrive);  //地区
          TextView noteAcceptanceLid = (TextView) holder.findView(R.id.noteAcceptanceLid);  //银行（公）
          TextView noteAcceptance = (TextView) holder.findView(R.id.noteAcceptance);  //银行（私）
          TextView noteArriveNoteCode = (TextView) holder.findView(R.id.noteArriveNoteCode);  //账户名称（公）
          TextView noteArriveNotePrice = (TextView) holder.findView(R.id.noteArriveNotePrice);  //账户名称（私）
          TextView noteFreight = (TextView) holder.findView(R.id.noteFreight);  //账号（公）
          TextView noteHandFee = (TextView) holder.findView(R.id.noteHandFee);  //账号（私）
          TextView noteAuditState = (TextView) holder.findView(R.id.noteAuditState);  //联系电话
          TextView noteTaxFee = (TextView) holder.findView(R.id.noteTaxFee);  //地址
          TextView noteProcessFee = (TextView) holder.findView(R.id.noteProcessFee);  //备注
          TextView noteWhenSend = (TextView) holder.findView(R.id.noteWhenSend);  //供应材料
          noteLid.setText("联系人：" + item.gm2);
          noteProjectLid.setText("地区：" + item.gm9);
          noteProjectName.setText("公司名称：" + item.gm3);
          noteWhenArrive.setText("地区：" + item.gm4);
          noteAcceptanceLid.setText("银行(公)：" + item.gm5);
          noteAcceptance.setText("银行(私)：" + item.gm11);
          noteArriveNoteCode.setText("账户名称(公)：" + item.gm6);
          noteArriveNotePrice.setText("账户名称(私)：" + item.gm12);
          noteFreight.setText("账号(公)：" + item.gm7);
          noteHandFee.setText("账号(私)：" + item.gm13);
          noteAuditState.setText("联系电话：" + item.gm8);
          noteTaxFee.setText("地址：" + item.gm9);
          noteProcessFee.setText("备注：" + item.gm10);
          // The code from y11 chooses the label, e.g. "ng" shows mud-work materials and "csxm"
          // shows measure items.
          String materialCode = item.gm14;
          if ("ng".equals(materialCode)) {
            noteWhenSend.setText("供应材料：泥工材料");
          } else if ("mg".equals(materialCode)) {
            noteWhenSend.setText("供应材料：木工材料");
          } else if ("yq".equals(materialCode)) {
            noteWhenSend.setText("供应材料：油漆材料");
          } else if ("sd".equals(materialCode)) {
            noteWhenSend.setText("供应材料：水电材料");
          } else if ("ts".equals(materialCode)) {
            noteWhenSend.setText("供应材料：特殊材料");
          } else if ("ls".equals(materialCode)) {
            noteWhenSend.setText("供应材料：临时材料");
          } else if ("ty".equals(materialCode)) {
            noteWhenSend.setText("供应材料：铁艺材料");
          } else if ("bl".equals(materialCode)) {
            noteWhenSend.setText("供应材料：玻璃材料");
          } else if ("jkyx".equals(materialCode)) {
            noteWhenSend.setText("供应材料：监控,音响材料");
          } else if ("csxm".equals(materialCode)) {
            noteWhenSend.setText("供应材料：措施项目");
          } else if ("0".equals(materialCode)) {
            noteWhenSend.setText("供应材料：新建");
          } else {
            noteWhenSend.setText("供应材料：新建");
          }
        }
      };

      // The layout manager, adapter and item animator are set only on this first pass.
      recyclerViewMa.setLayoutManager(new LinearLayoutManager(ManageSupplyDetail.this));
      recyclerViewMa.setAdapter(adapter);
      recyclerViewMa.setItemAnimator(new DefaultItemAnimator());
    } else {
      // Later replies hand the new list to the existing adapter.
      adapter.setItems(items);
    }
  }

}
