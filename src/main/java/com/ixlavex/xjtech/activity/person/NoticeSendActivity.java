/*
 * Shows a paged, filterable list of notices from the server, and opens a bottom dialog with one
 * notice's details when a row is tapped. queryNotices sends the search fields and pageNum as a
 * list request tagged 1. requestCallback either starts a new list for page 1 or appends to
 * borrowForms, then passes it to setupRecyclerView, which builds the adapter once and afterwards
 * only swaps its items. Refresh, load-more, search and cancel all set pageNum before calling
 * queryNotices, and onFailed steps back a failed page. A row tap sends a detail request tagged 5,
 * and its reply fills the dialog's detailText fields.
 */
package com.ixlavex.xjtech.activity.person;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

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
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知公告列表及详情界面
 */
public class NoticeSendActivity extends BaseActivity {

    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;//recyclerview控件
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;//刷新控件

    /**
     * 查询面板的控件属性定义
     */
    @BindView(R.id.expenseInputEtNamePlaceE)
    TextView expenseInputEtNamePlaceE;
    @BindView(R.id.expenseInputEtName)
    EditText expenseInputEtName;
    @BindView(R.id.expenseInputEtNamePeo)
    EditText expenseInputEtNamePeo;
    @BindView(R.id.expenseInputEtNamePlace)
    TextView expenseInputEtNamePlace;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;


    /**
     * Passed to setLoadMore once in initEvents; both the refresh and the load-more task set it to
     * true.
     */
    private boolean hasMore = true;//是否加载更多数据
    /**
     * A 1-based page index sent with each list request. Page 1 makes the list callback replace
     * borrowForms, and higher pages append to it. Refresh, load-more, search, cancel and onFailed
     * all change it.
     */
    public int pageNum = 1;//当前页数
    /**
     * Points to the most recently created instance; it is assigned in onCreate.
     */
    public static NoticeSendActivity instance = null;


    /**
     * The rows the adapter displays. It is null until the first list reply arrives, then it is
     * replaced by a new list for every page-1 reply, so adapter.setItems must follow each
     * replacement or the adapter keeps showing the old list.
     */
    private List<BorrowFormBean> borrowForms;//通知公告列表
    private BaseRecyclerAdapter<BorrowFormBean> adapter;//Recycler适配器
    /**
     * Each showNoticeDetail replaces the dialog and its ten text views. The detail reply (what 5)
     * writes into whichever views were assigned last.
     */
    private AlertDialog detailDialog;
    private TextView detailText1;
    private TextView detailText2;
    private TextView detailText3;
    private TextView detailText4;
    private TextView detailText5;
    private TextView detailText6;
    private TextView detailText7;
    private TextView detailText8;
    private TextView detailText9;
    private TextView detailText10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_send);

        // The annotated fields are bound before init() runs, so any code it reaches can use the
        // views.
        ButterKnife.bind(this);
        // Set after binding, so a caller that reaches the activity through instance finds its
        // views already bound.
        NoticeSendActivity.instance = this;
        init();
    }

    //初始化标题
    private void setupToolbar() {
        topTitle.setText("通知公告");
        toolbar.setTitle("");
        topTitleRight.setText("查询");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {//添加返回键及返回键实现的功能
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
    }


    /**
     * 第一步  在这里进行网络请求
     */
    @Override
    public void initEvents() {
        /**
         * 请求数据
         */
        queryNotices();
        // Load-more is enabled from the start, since hasMore begins as true.
        mRefreshLayout.setLoadMore(hasMore);
        //分割线
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        /**
         * 刷新数据
         */
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                // The indicator is finished inside this delayed task, so it stays visible for
                // about 3000 ms no matter when the server replies.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hasMore = true;
                        // Going back to page 1 makes the list callback build a new list instead of
                        // appending, so the refreshed rows replace the old ones. The reply's rows
                        // appear when the callback calls setupRecyclerView.
                        pageNum = 1;
                        queryNotices();//重新刷新变成第一条数据开始
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(NoticeSendActivity.this, "已刷新");

                        //刷新状态回归原样
                        mRefreshLayout.finishRefresh();

                    }
                }, 3000);
            }

            //加载更多
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasMore = true;
                        // Moves to the next page before querying. For example, from page 2 it asks
                        // for page 3, and if that request fails onFailed steps back to 2.
                        pageNum++;
                        queryNotices();//下一页内容展示进来
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();//更新数据
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }


    public void queryNotices() {
        String projectUrl = ApiUrls.BASE_URL + ApiUrls.NOTICE_URL;
        Request<String> request = NoHttp.createStringRequest(projectUrl);
        // Empty search fields are sent as empty strings rather than left out.
        request.add("actionType", "listNotification");//请求类型
        request.add("search_y05", expenseInputEtName.getText().toString());//公告通知
        request.add("search_y09", expenseInputEtNamePeo.getText().toString());//编制人
        // The dates are the picker's "year-month-day" text, or empty after cancel.
        request.add("search_y08_1", expenseInputEtNamePlace.getText().toString());//开始日期
        request.add("search_y08_2", expenseInputEtNamePlaceE.getText().toString());//结束日期
        request.add("pageSize", "10");// 每页显示的数量
        request.add("pageNum", pageNum + "");// 当前页数
        System.out.println("----------------公告审核url--" + request.getCacheKey());
        /**
         * what为标示，可以区分不同的请求
         */
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * 网络请求后的回调监听，1为列表，5为详情
     */

    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        //成功的回调方法
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // borrowForms is null until the first list reply, so that reply always
                        // creates the list even if pageNum is above 1. When an adapter exists,
                        // setItems points it at the new list so that later appends land in what it
                        // displays.
                        if (pageNum == 1 || borrowForms == null) {
                            borrowForms = new ArrayList<BorrowFormBean>();
                            if (adapter != null) {
                                adapter.setItems(borrowForms);
                            }
                        }
                        // A body that is not JSON, or that has no status key, throws JSONException
                        // into the catch below. For a page-1 reply this leaves the adapter holding
                        // the new empty list.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // Data is compared with the literal text "null". In that case no rows
                            // are added.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // getString throws on a row without one of the six keys. That ends
                                // the loop and skips setupRecyclerView for this reply, although
                                // the rows already added stay in borrowForms.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BorrowFormBean borrowForm = new BorrowFormBean();
                                    borrowForm.borrowLid = jsonArray.getJSONObject(i).getString("lid");//公告lid
                                    borrowForm.borrowPName = jsonArray.getJSONObject(i).getString("y02");//编号
                                    borrowForm.borrowPNameLid = jsonArray.getJSONObject(i).getString("y05");//通知公告
                                    borrowForm.borrowFormName = jsonArray.getJSONObject(i).getString("y08");//发布日期
                                    borrowForm.borrowFormCode = jsonArray.getJSONObject(i).getString("y09");//编制人
                                    borrowForm.giveMPayType = jsonArray.getJSONObject(i).getString("y10");//签发人

                                    borrowForms.add(borrowForm);
                                }
                            }
                            // This is also reached when data is "null", so an empty first page
                            // still creates the adapter and attaches the empty view.
                            setupRecyclerView();
                        } else {
                            ToastUtils.show(NoticeSendActivity.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        // Only the first element of data is used. Its values go into the views
                        // that showNoticeDetail looked up just before sending this request.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                detailText1.setText(jsonArray.getJSONObject(0).getString("y05"));
                                detailText2.setText(jsonArray.getJSONObject(0).getString("y02"));
                                detailText3.setText(jsonArray.getJSONObject(0).getString("y07"));
                                detailText4.setText(jsonArray.getJSONObject(0).getString("y08"));
                                detailText5.setText(jsonArray.getJSONObject(0).getString("y09"));
                                detailText6.setText(jsonArray.getJSONObject(0).getString("y10"));
                                detailText7.setText(jsonArray.getJSONObject(0).getString("y11"));
                                detailText8.setText(jsonArray.getJSONObject(0).getString("y12"));
                                detailText9.setText(jsonArray.getJSONObject(0).getString("y13"));
                                detailText10.setText(jsonArray.getJSONObject(0).getString("y12"));
                            }
                        } else {
                            ToastUtils.show(NoticeSendActivity.this, "请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // This runs for failures of both the list request and the detail request. A failed
            // list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                // For example, if page 3 fails, pageNum goes back to 2. A failure on page 1 leaves
                // pageNum at 1.
                pageNum -= 1;
            }
            ToastUtils.show(NoticeSendActivity.this, "连接超时");

        }


    };


    /**
     * 第三步  将数据绑定在控件上
     */
    private void setupRecyclerView() {
        // The adapter is created only on the first call. Later calls pass the current borrowForms
        // through setItems, which matters after a page-1 reply has replaced the list.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowForms,
                    R.layout.item_recycle_borrowform) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean data, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.borrowProjectName)).setText("公告通知：" + data.borrowPNameLid);
                    ((TextView) holder.findView(R.id.borrowFormCode)).setText("编号：" + data.borrowPName);
                    ((TextView) holder.findView(R.id.borrowFormName)).setText("签发人：" + data.giveMPayType);
                    ((TextView) holder.findView(R.id.borrowMoneyGive)).setText("编制人：" + data.borrowFormCode);
                    ((TextView) holder.findView(R.id.borrowFormState)).setText("发布日期：" + data.borrowFormName);
                }

            };

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            /**
             * 第四步 绑定item点击事件
             */
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position) {
                    // position indexes borrowForms, the same list the adapter shows, so the lid
                    // read for the detail request belongs to the tapped row.
                    showNoticeDetail(position);
                }
            });
        } else {
            adapter.setItems(borrowForms);//更新数据
        }
    }

    private void showNoticeDetail(int position) {
        // A new dialog is built on every tap. The window content is set after show() because
        // AlertDialog installs its own layout when first shown, which would otherwise replace it.
        detailDialog = new AlertDialog.Builder(this).create();
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_notice_show);
        window.setGravity(Gravity.BOTTOM); //设置dialog显示在底部
        window.setWindowAnimations(R.style.AnimBottom); //添加动画
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//清除FLAG_ALT_FOCUSABLE_IM，使输入法可以弹出
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); //宽度MATCH_PARENT，高度自适应

        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);

        // These views are kept in fields because their text arrives later, in the what 5 branch of
        // requestCallback.
        detailText1 = (TextView) window.findViewById(R.id.queryProject1);
        detailText2 = (TextView) window.findViewById(R.id.queryProject2);
        detailText3 = (TextView) window.findViewById(R.id.queryProject3);
        detailText4 = (TextView) window.findViewById(R.id.queryProject4);
        detailText5 = (TextView) window.findViewById(R.id.queryProject5);
        detailText6 = (TextView) window.findViewById(R.id.queryProject6);
        detailText7 = (TextView) window.findViewById(R.id.queryProject7);
        detailText8 = (TextView) window.findViewById(R.id.queryProject8);
        detailText9 = (TextView) window.findViewById(R.id.queryProject9);
        detailText10 = (TextView) window.findViewById(R.id.queryProject10);

        String projectUrl = ApiUrls.BASE_URL + ApiUrls.NOTICE_URL;
        Request<String> request = NoHttp.createStringRequest(projectUrl);
        request.add("actionType", "listNotificationParticular");//请求类型
        request.add("lid", borrowForms.get(position).borrowLid);//通知公告的具体lid
        System.out.println("-------通知公告详情url--" + request.getCacheKey());
        // Tag 5 sends the reply to the detail branch. A failure reaches onFailed, which leaves
        // pageNum alone for this tag.
        RequestManager.getInstance().add(this, 5, request, requestCallback, false, true);

        // Both the close icon and the surrounding layout cancel the same dialog.
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.cancel();
            }
        });
    }


    /**
     * A single handler serves the five views, and NoticeSendActivity_ViewBinding attaches it to
     * each of them.
     */
    @OnClick({R.id.expenseInputEtNamePlaceE, R.id.goSearch,R.id.goCancel,R.id.expenseInputEtNamePlace, R.id.topTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.expenseInputEtNamePlace:
                showDatePicker("start");
                break;
            case R.id.expenseInputEtNamePlaceE:
                showDatePicker("end");
                break;
            case R.id.topTitleRight:
                // The search panel is shown here and hidden again by both search and cancel.
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                // The current rows are cleared at once so that old results disappear before the
                // reply. Resetting pageNum to 1 then makes the reply build a new list from the
                // first page of matches.
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();//清空重新赋值
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                queryNotices();
                break;
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                if (borrowForms != null && borrowForms.size() > 0) {
                    borrowForms.clear();//清空重新赋值
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Cancel also empties all four filters, so the following query asks for the
                // unfiltered first page.
                expenseInputEtName.setText("");//公告通知
                expenseInputEtNamePeo.setText("");//编制人
                expenseInputEtNamePlace.setText("");//开始日期
                expenseInputEtNamePlaceE.setText("");//结束日期
                pageNum = 1;
                queryNotices();
                break;
        }
    }

    /**
     * A type of "start" fills the start-date field; any other value fills the end-date field.
     */
    private void showDatePicker(final String type) {
        final DatePicker picker = new DatePicker(NoticeSendActivity.this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);

        // Selection is limited to the range 2000-01-01 through 2111-12-30.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        Calendar calendar = Calendar.getInstance();
        int mNowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 gives the picker's 1–12 month; for example,
        // March is 2 and becomes 3.
        int mNowMonth = calendar.get(Calendar.MONTH) + 1;
        int mNowDay = calendar.get(Calendar.DAY_OF_MONTH);
        picker.setSelectedItem(mNowYear, mNowMonth, mNowDay);
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if ("start".equals(type)) {
                    // The picked date is stored as "year-month-day" text built from the picker's
                    // strings, and queryNotices sends that text unchanged.
                    expenseInputEtNamePlace.setText(year + "-" + month + "-" + day);
                } else {
                    expenseInputEtNamePlaceE.setText(year + "-" + month + "-" + day);
                }
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While a wheel turns, the title shows the date being chosen, using that wheel's
                // new value together with the other wheels' current selections.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }


            @Override

            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });


        picker.show();
    }
}
