/*
 * Shows every approver of one order as a timeline list and lets the signed-in user approve or
 * refuse their own row with a remark. The order id comes from the launching intent and is sent
 * with a list request and with a submit request, and one callback handles both replies by request
 * code (1 for the list, 4 for the submit). Binding a row that belongs to the current user fills
 * approverCode, approverLid, approveResult and the static ApiUrls.auditRemark, and submitAudit
 * reads all of them, so a submit is accepted only after that row has been bound at least once. A
 * successful submit reloads both audit list fragments, switches GoodAuditActivity's pager to page
 * 1 and closes this screen.
 */
package com.ixlavex.xjtech.activity.goodaudit;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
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

/**
 * 我要审核
 */
public class IWantAuditActivity extends BaseActivity {
    /**
     * These annotated view fields are assigned by IWantAuditActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, and they are set back to null by its unbind.
     */
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * pageNo starts at 1, is reset to 1 by pull-to-refresh and goes up by one on each load-more;
     * onSucceed only reads it to decide whether to start a new list.
     */
    private boolean loadMore = true;
    private int pageNo = 1;
    /**
     * Stays null until the first list reply that carries data reaches setupRecyclerView, which is
     * why every notifyDataSetChanged call is guarded.
     */
    private BaseRecyclerAdapter<AuditItem> adapter;
    private List<AuditItem> auditItems;
    /**
     * Holds the intent extra "indent15Lid"; it is sent as y01 when listing and as yw15lid when
     * submitting.
     */
    private String indentLid;
    HttpCallback<String> requestListener = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Request code 1 is the approver list from loadAuditList and 4 is the submit from
            // submitAudit; any other code is ignored.
            switch (what) {
                case 1:
                    try {
                        //创建对象,将所有内容封装到对象中
                        if (auditItems != null)
                            auditItems.clear();
                        // A new list is made for page 1, or when no page-1 reply has made one.
                        // The adapter keeps whatever list it was given before.
                        if (pageNo == 1 || auditItems == null) {
                            auditItems = new ArrayList<>();
                        }
                        // Only a status of "1" is handled as success. If data is the text "null",
                        // no rows are added and the adapter is left as it is, so the cleared list
                        // shows as empty.
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            if (!object.getString("data").equals("null")) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                // getString throws when a key is missing, which jumps to the catch
                                // below, and rows already added in this loop stay in the list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AuditItem auditItem = new AuditItem();
                                    auditItem.lid = jsonArray.getJSONObject(i).getString("lid");
                                    auditItem.approverName = jsonArray.getJSONObject(i).getString("y22");
                                    auditItem.acceptTime = jsonArray.getJSONObject(i).getString("y23");
                                    auditItem.approveStatus = jsonArray.getJSONObject(i).getString("y14");
                                    auditItem.approveResult = jsonArray.getJSONObject(i).getString("y15");
                                    auditItem.remark = jsonArray.getJSONObject(i).getString("y16");
                                    auditItem.approverCode = jsonArray.getJSONObject(i).getString("y17");
                                    auditItem.personCode = jsonArray.getJSONObject(i).getString("y21");
                                    auditItems.add(auditItem);
                                }
                                // Runs after the whole array is read, so the adapter is created or
                                // given its list only once it is complete.
                                setupRecyclerView();
                            }
                        } else {
                            ToastUtils.show(IWantAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The clear above may have emptied the list the adapter holds.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 4:
                    try {
                        JSONObject object = new JSONObject(response.get());
                        // On success the steps run in this order: both lists restart at page 1 and
                        // reload, the pager moves to the approved tab, and then this screen
                        // finishes.
                        if ("1".equals(object.getString("status"))) {
                            ToastUtils.show(IWantAuditActivity.this, "已审核");
                            //刷新未审核和已审核列表
                            FragGoodAuditNo.instance.pageNum = 1;
                            FragGoodAuditNo.instance.loadUnrevisedList();
                            FragGoodAuditHad.instance.pageNum = 1;
                            FragGoodAuditHad.instance.requestList();
                            //切换到已审核列表
                            GoodAuditActivity.instance.mViewPager.setCurrentItem(1);
                            //关闭当前页面
                            finish();
                        } else {
                            ToastUtils.show(IWantAuditActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Both the list request and the submit request end up here on failure, so the toast
            // does not say which one failed.
            ToastUtils.show(IWantAuditActivity.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it, so a remark box that has focus stays visible
        // above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_want_timeline);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        initToolbar();
        indentLid = getIntent().getStringExtra("indent15Lid");
    }

    @Override
    public void initEvents() {
        loadAuditList();
        mRefreshLayout.setLoadMore(loadMore);
        // Both handlers wait three seconds, then change the paging state and ask for the list
        // again. finishRefresh and finishRefreshLoadMore are called right after the request is
        // issued, not when its reply arrives.
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNo = 1;
                        loadAuditList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(IWantAuditActivity.this, "已刷新");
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
                        // For example, going from 1 to 2 makes onSucceed clear and reuse the
                        // existing list instead of creating a new one.
                        pageNo++;
                        loadAuditList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    private void initToolbar() {
        topTitle.setText("我要审核");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected closes the screen when it is pressed.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //左上角返回按钮点击事件
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //传递indentLid值,来查询该订单的所有审核人
    private void loadAuditList() {
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.auditPath);
        mRequest.add("actionType", "listAllApprove");
        mRequest.add("y01", indentLid);
        System.out.println("----------------我要审核列表url--" + mRequest.getCacheKey());
        // Request code 1 sends the reply to the list branch of requestListener.
        RequestManager.getInstance().add(this, 1, mRequest, requestListener, false, true);
    }

    //设置适配器
    private void setupRecyclerView() {
        // Runs its first branch once: the adapter and the RecyclerView setup happen only on the
        // first data reply. Later replies only hand the list to the adapter.
        if (adapter == null && mRecyclerView != null) {
            // `convert` runs every time a row is bound; only the current user's row sets the shared
            // state below.
            adapter = new BaseRecyclerAdapter<AuditItem>(this, auditItems, R.layout.item_want_audit_line) {
                @Override
                public void convert(GenericViewHolder holder, AuditItem item, int position, boolean isScrolling) {
                    TextView mTvAcceptTime = (TextView) holder.getView(R.id.tvAcceptTime);
                    TextView mAcceptPerson = (TextView) holder.getView(R.id.acceptPerson);
                    TextView mAcceptState = (TextView) holder.getView(R.id.acceptState);
                    final EditText mLineTips = (EditText) holder.getView(R.id.lineTips);
                    RadioButton mRadioAgree = (RadioButton) holder.getView(R.id.radioAgree);
                    RadioButton mRadioRefuse = (RadioButton) holder.getView(R.id.radioRefuse);
                    TextView mTvDot = (TextView) holder.getView(R.id.tvDot);
                    RadioGroup mRadioGroup = (RadioGroup) holder.getView(R.id.radioGroup);
                    mTvAcceptTime.setText(item.acceptTime);
                    mAcceptPerson.setText(item.approverName);
                    // Compares the row's y21 value with the "personCode" string stored through
                    // SpUtils. An item with no stored match is read-only.
                    final boolean mine = item.personCode.equals(SpUtils.getString2(IWantAuditActivity.this, "personCode"));
                    // The tag tells the watchers, which stay on a recycled view, whose row it shows.
                    mLineTips.setTag(mine);
                    // setText comes after setTag so that watchers left on this view by earlier
                    // binds fire with this row's tag. For another user's row they skip writing the
                    // remark.
                    mLineTips.setText(item.remark);
                    // `ApiUrls.auditRemark` is one static value for the whole screen. Binding the
                    // current user's row overwrites it with that row's remark, and typing in that
                    // row overwrites it again. `submitAudit` sends whatever value it holds last.
                    if (mine) {
                        ApiUrls.auditRemark = item.remark;
                    }
                    // Every bind adds one more watcher to the same EditText. All of them check the
                    // tag when they fire, so the row the view shows now decides whether typing
                    // changes the remark.
                    mLineTips.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (Boolean.TRUE.equals(mLineTips.getTag())) {
                                ApiUrls.auditRemark = s.toString();
                            }
                        }
                    });
                    //审核状态  0:未审批 ；1: 已审批
                    if ("1".equals(item.approveStatus)) {
                        mAcceptState.setText(Html.fromHtml("<font color = '#68C270'>已审批</font>"));
                    } else if ("0".equals(item.approveStatus)) {
                        mAcceptState.setText(Html.fromHtml("<font color = 'red'>未审批</font>"));
                    }
                    // The old listener is removed before the buttons are checked below, so
                    // checking them in code does not set approveResult from this row.
                    mRadioGroup.setOnCheckedChangeListener(null);
                    //审批结果   0:拒绝 ；1:同意
                    if (TextUtils.isEmpty(item.approveResult)) {
                        mRadioAgree.setSelected(false);
                        mRadioRefuse.setSelected(false);
                    } else if ("1".equals(item.approveResult)) {
                        mRadioAgree.setChecked(true);
                        mRadioAgree.setSelected(true);
                        mRadioRefuse.setSelected(true);
                        if (mine) {
                            approveResult = "1";
                        }
                    } else if ("0".equals(item.approveResult)) {
                        mRadioRefuse.setChecked(true);
                        mRadioAgree.setSelected(true);
                        mRadioRefuse.setSelected(true);
                        if (mine) {
                            approveResult = "0";
                        }
                    }
                    // Only taps made after binding reach this listener. Any checked id other than
                    // radioAgree, including none checked, records "0" (refuse).
                    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (group.getCheckedRadioButtonId() == R.id.radioAgree) {
                                approveResult = "1";
                            } else {
                                approveResult = "0";
                            }
                        }
                    });
                    // The first row gets black time text and the first-dot drawable, and every
                    // later row gets grey text and the normal dot.
                    if (position == 0) {
                        mTvAcceptTime.setTextColor(0xff000000);
                        mTvDot.setBackgroundResource(R.drawable.timeline_dot_first);
                    } else {
                        mTvAcceptTime.setTextColor(0xffb5b5b6);
                        mTvDot.setBackgroundResource(R.drawable.timeline_dot_normal);
                    }
                    //若该审批人不是该用户，则禁止填写和操作
                    if (mine) {
                        // These values remain after the row scrolls away. Once they are set, the
                        // submit button's check passes for the rest of this screen's life.
                        approverCode = item.approverCode;
                        approverLid = item.lid;
                        mLineTips.setEnabled(true);
                        mRadioAgree.setEnabled(true);
                        mRadioRefuse.setEnabled(true);
                    } else {
                        mLineTips.setEnabled(false);
                        mRadioAgree.setEnabled(false);
                        mRadioRefuse.setEnabled(false);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // Hands the adapter the list that onSucceed has just filled.
            adapter.setItems(auditItems);
        }
    }

    /**
     * Blank until the user's own row is bound. approveResult defaults to "1", so submitting
     * without touching either button sends approve.
     */
    private String approverCode = "";
    private String approverLid = "";
    private String approveResult = "1";

    @OnClick(R.id.goSubmit)
    public void onViewClicked() {
        //只有当前审批人才能提交
        if (TextUtils.isEmpty(approverLid)) {
            ToastUtils.show(IWantAuditActivity.this, "不是当前审批人！");
        } else {
            submitAudit();
        }
    }

    /**
     * Sends the values collected while binding; request code 4 sends the reply to the submit
     * branch of requestListener.
     */
    private void submitAudit() {
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.auditPath);
        mRequest.add("actionType", "approve");
        mRequest.add("y17", approverCode);
        mRequest.add("yw15lid", indentLid);
        mRequest.add("yw75lid", approverLid);
        // Sends the last value written by a bind or by typing in the user's own row.
        mRequest.add("y16", ApiUrls.auditRemark);
        mRequest.add("whether", approveResult);
        System.out.println("----------------提交审核url--" + mRequest.getCacheKey());
        RequestManager.getInstance().add(this, 4, mRequest, requestListener, false, true);
    }
}
