/*
 * Shows a yearly income-versus-expense pie chart for all projects, and behind it loads a project
 * list and a paged material-approval list. Three NoHttp requests, tagged 8 (summary), 2 (projects)
 * and 3 (approval list), all report to the single requestCallback, which switches on that tag. The
 * summary fills paymentTotal and receivablesTotal, which showPieData turns into two slices. The
 * project list fills feeList and the type spinner, then sends the first approval-list request,
 * whose rows go into borrowList. year and pageNum are shared state that click handlers change
 * before re-sending a request, and loadApprovalList does nothing until feeList has been filled.
 */
package com.ixlavex.xjtech.activity.newma;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.SummaryBean;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.CustomHorizontalProgresNoNum;
import com.ixlavex.xjtech.view.calender.TitleBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose views are bound by ButterKnife; each new instance overwrites the static instance
 * field in onCreate.
 */
public class ProjectPayTotal extends BaseActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pieChartTotal)
    PieChart pieChartTotal;
    @BindView(R.id.contract_payment)
    TextView contractPayment;//合同支出：
    @BindView(R.id.payment_amount)
    TextView paymentAmount;//支出额（元)
    @BindView(R.id.credi_contract)
    TextView crediContract;//合同收入
    @BindView(R.id.collection_amount)
    TextView collectionAmount;//收款金额（元)
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv21)
    TextView tv21;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.eIEt2)
    EditText eIEt2;
    @BindView(R.id.expenseInputName2)
    Spinner expenseInputName2;
    @BindView(R.id.goSearch)
    TextView goSearch;
    @BindView(R.id.goCancel)
    TextView goCancel;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.horizontalProgressGet)
    CustomHorizontalProgresNoNum horizontalProgressGet;
    @BindView(R.id.collection_amount2)
    TextView collectionAmount2;
    @BindView(R.id.horizontalProgressPay)
    CustomHorizontalProgresNoNum horizontalProgressPay;
    @BindView(R.id.payment_amount2)
    TextView paymentAmount2;
    @BindView(R.id.ona)
    ImageView ona;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.next)
    ImageView next;

    private BaseRecyclerAdapter<BorrowFormBean> adapter;
    private boolean pendingLoad = true;
    /**
     * Page sent with the approval-list request; search and cancel reset it to 1. loadProjects also
     * sends it as its page number.
     */
    public int pageNum = 1;
    /**
     * Approval-list rows. A page-1 response recreates the list and later pages append to it;
     * showActionDialog reads it by position.
     */
    private List<BorrowFormBean> borrowList;
    /**
     * One map per item of expenseInputType, in the same order, with keys feeType and feeId;
     * position 0 is the "请选择" placeholder with id "-1".
     */
    private List<Map<String, Object>> feeList;
    /**
     * Kept in a field so the dialog's own click listeners can cancel it.
     */
    private AlertDialog actionDialog;
    /**
     * Year sent with the summary request; the ona and next buttons move it by one in either
     * direction.
     */
    private int year=2019;
    public static ProjectPayTotal instance;
    private AlertDialog statisticsDialog;
    /**
     * Filled by the tag-8 summary response and read by showPieData as the first slice value.
     */
    private int paymentTotal;
    /**
     * Filled by the tag-8 summary response and read by showPieData as the second slice value.
     */
    private int receivablesTotal;
    /**
     * Items of the audit spinner. loadApprovalList matches these exact strings to pick the y45
     * value, so editing one changes what is sent.
     */
    private String[] auditStatusItems = {"请选择", "未审批", "已审批"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectpay_total);
        // Views are bound before instance is published and before init runs, so the bound fields
        // are already set by then.
        ButterKnife.bind(this);
        instance = this;
        this.init();
    }

    /**
     * The back icon finishes the activity, and the "筛选" text action opens the filter dialog.
     */
    private void setupTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setTitle("项目收支统计");
        mTitleBar.setBackgroundResource(R.color.btn_blue_normal);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        mTitleBar.setActionTextColor(Color.WHITE);
        mTitleBar.addAction(new TitleBar.TextAction("筛选") {

            @Override
            public void performAction(View view) {
                showFilterDialog();
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home item finishes the activity, but the event is still passed on to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupTitleBar();
        // Position 0 of this spinner is "请选择", which makes loadApprovalList send an empty y45.
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, auditStatusItems);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputName2.setAdapter(arrayAdapter2);
        // These are constants, 70 of 100 and 90 of 200, and are not derived from the loaded
        // totals.
        horizontalProgressGet.setProgress(70);
        horizontalProgressGet.setMax(100);
        horizontalProgressPay.setProgress(90);
        horizontalProgressPay.setMax(200);
        // Runs on the main thread 100 ms later, after this method and the calls that follow it
        // have returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pieChartTotal.setNoDataText("暂无数据");
                pieChartTotal.setNoDataTextColor(Color.BLACK);
                pieChartTotal.invalidate();
            }
        }, 100);
        loadSummary();
    }

    @Override
    public void initEvents() {
        loadProjects();
    }

    /**
     * 全部项目
     */
    private void loadProjects() {
        // Tag 2. Up to 800 projects are asked for in one page, so the spinner is built from a
        // single response.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_URL);
        request.add("actionType", "listProject");
        request.add("pageSize", "800");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    /**
     * 全部项目收支汇总
     */
    private void loadSummary() {
        // Tag 8. Sends the person code stored by SpUtils, the current year and an empty yw10lid.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_SUMMARY_URL);
        request.add("actionType", "listAllProjectSummary");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        request.add("year",year+"");
        request.add("yw10lid","");
        System.out.println("----------------全部项目url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 8, request, requestCallback, false, true);
    }

    /**
     * A single callback serves all three requests; the what value given to RequestManager selects
     * the branch.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 8:
                    // Parsed with fastjson into SummaryBean; a status other than 1 only shows a
                    // toast and leaves the chart as it was.
                    SummaryBean summaryBean = JSON.parseObject(response.get(), SummaryBean.class);
                    if (summaryBean.getStatus() == 1) {
                        paymentTotal = summaryBean.getPayment();
                        receivablesTotal = summaryBean.getReceivables();
                        // When both totals are 0, the chart gets no-data text instead of two empty
                        // slices.
                        if ((paymentTotal == 0) && (receivablesTotal == 0)) {
                            pieChartTotal.setNoDataText("暂无数据");
                            pieChartTotal.setNoDataTextColor(Color.BLACK);
                            pieChartTotal.invalidate();
                        } else {
                            showPieData(2);
                        }
                    } else {
                        ToastUtils.show(ProjectPayTotal.this, "请求失败");
                    }
                    break;
                case 2:
                    JSONObject object2;
                    try {
                        object2 = new JSONObject(response.get());
                        // feeList is reset before the status check, so a failed or empty response
                        // leaves it empty and loadApprovalList returns early.
                        feeList = new ArrayList<>();
                        if ("1".equals(object2.getString("status"))) {
                            // JSONObject.getString returns "null" for a JSON null, and in that
                            // case the spinner and the approval list are left untouched.
                            if (!object2.getString("data").equals("null")) {
                                JSONArray array2 = object2.getJSONArray("data");
                                // One extra slot for the placeholder. For 2 projects: feeTypeArr =
                                // ["请选择", y02 of row 0, y02 of row 1] and feeIdArr = ["-1", lid 0,
                                // lid 1].
                                String[] feeTypeArr = new String[array2.length() + 1];
                                String[] feeIdArr = new String[array2.length() + 1];
                                feeTypeArr[0] = "请选择";
                                feeIdArr[0] = "-1";
                                for (int k = 0; k < array2.length(); k++) {
                                    feeTypeArr[k + 1] = array2.getJSONObject(k).getString("y02");
                                    feeIdArr[k + 1] = array2.getJSONObject(k).getString("lid");
                                    Map<String, Object> feeMap = new HashMap<>();
                                    // Each pass stores index k, one behind the index just written,
                                    // and the block after the loop adds the last index. For 2
                                    // projects the loop adds 0 and 1 and the tail adds 2, so
                                    // feeList lines up with the spinner positions.
                                    feeMap.put("feeType", feeTypeArr[k]);
                                    feeMap.put("feeId", feeIdArr[k]);
                                    feeList.add(feeMap);
                                }
                                Map<String, Object> feeMap = new HashMap<>();
                                feeMap.put("feeType", feeTypeArr[array2.length()]);
                                feeMap.put("feeId", feeIdArr[array2.length()]);
                                feeList.add(feeMap);
                                ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(ProjectPayTotal.this, R.layout.item_spinner_tv, feeTypeArr);
                                arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(arrayAdapter1);
                                // The first approval-list request waits until here because it
                                // indexes feeList by spinner position.
                                loadApprovalList();
                            }
                        } else {
                            ToastUtils.show(ProjectPayTotal.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    JSONObject object3;
                    try {
                        // Page 1 starts a fresh list; any later page appends to the existing one.
                        if (pageNum == 1) {
                            borrowList = new ArrayList<>();
                        }
                        object3 = new JSONObject(response.get());
                        if ("1".equals(object3.getString("status"))) {
                            if (!object3.getString("data").equals("null")) {
                                JSONArray array3 = object3.getJSONArray("data");
                                for (int k = 0; k < array3.length(); k++) {
                                    BorrowFormBean borrowItem = new BorrowFormBean();
                                    // Copies the fields lid, y01, projectname, y07 and y03 into
                                    // the row bean under the names it already uses.
                                    borrowItem.borrowLid = array3.getJSONObject(k).getString("lid");
                                    borrowItem.borrowPName = array3.getJSONObject(k).getString("y01");
                                    borrowItem.borrowFormCode = array3.getJSONObject(k).getString("projectname");
                                    borrowItem.borrowSuppLid = array3.getJSONObject(k).getString("y07");
                                    borrowItem.giveMPayType = array3.getJSONObject(k).getString("y03");
                                    borrowList.add(borrowItem);
                                }
                                // Chart styling is applied only here, when an approval-list
                                // response brings data, not when the summary arrives.
                                stylePieChart(pieChartTotal);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pieChartTotal.setNoDataText("暂无数据");
                                        pieChartTotal.setNoDataTextColor(Color.BLACK);
                                        pieChartTotal.invalidate();
                                    }
                                }, 100);
                            }
                        } else {
                            ToastUtils.show(ProjectPayTotal.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // The same toast is shown for a failure of any of the three requests.
            ToastUtils.show(ProjectPayTotal.this, "连接超时");
        }
    };

    /**
     * Builds two slices, payment first and receivables second, with empty labels. For totals 300
     * and 100 that gives a 3:1 split, 270° and 90°. The argument is not read.
     */
    private void showPieData(int i) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        //左边为饼图新增条目值，右边为图例对象
        entries.add(new PieEntry(paymentTotal, "", getResources().getDrawable(R.mipmap.icon_bumen)));
        entries.add(new PieEntry(receivablesTotal, "", getResources().getDrawable(R.mipmap.icon_bumen)));
        PieDataSet dataSet;
        //根据PieEntry集合创建一个PieDataSet对象集合并通过setColors方法设置该集合中每一个数据元素的颜色和添加到总的PieData中显示
        dataSet = new PieDataSet(entries, "图例");//标题展现在图例中
        // The text views show the raw integer totals, not percentages.
        contractPayment.setText(paymentTotal + "");
        crediContract.setText(receivablesTotal + "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        //设置显示图像的偏移量
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);//点击某块弹出选项的距离
        //添加颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // The five fixed palettes and the holo blue are appended in this order.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        //数据集持有该列表的引用，清空后只保留下面两种颜色
        colors.clear();
        colors.add(Color.parseColor("#E4A00F"));
        colors.add(Color.parseColor("#4CC789"));
        //创建一个要显示的集合数据
        PieData data = new PieData(dataSet);
        //设置集合数据格式
        data.setValueFormatter(new PercentFormatter(new DecimalFormat("###.00")));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChartTotal.setData(data);
        // undo all highlights
        pieChartTotal.highlightValues(null);
        // Flips each data set's draw-values flag. The set is rebuilt on every call, so the flag
        // starts from the same value each time and the result does not alternate between calls.
        for (IDataSet<?> set : pieChartTotal.getData().getDataSets()) {
            set.setDrawValues(!set.isDrawValuesEnabled());
        }
        // Entry labels are off, and the labels were empty strings anyway.
        pieChartTotal.setDrawEntryLabels(false);
        pieChartTotal.invalidate();
    }

    /**
     * Puts the chart in percent mode with a white centre hole, turns off rotation and tap
     * highlighting, animates in over 1400 ms and hides the legend.
     */
    private void stylePieChart(PieChart mPieChart) {
        mPieChart.setUsePercentValues(true);               //设置PieChart使用百分比或绝对值
        mPieChart.getDescription().setEnabled(false);      //设置PieChart图表描述
        mPieChart.setExtraOffsets(5f, 10f, 5f, 5f);       //设置饼图在四个方向的位置
        mPieChart.setDragDecelerationFrictionCoef(0.95f); //设置PieChart图表转动阻力摩擦系数[0,1]
        mPieChart.setDrawCenterText(true);                //是否绘制PieChart内部中心文本
        // The centre text is the fixed styled string from buildCenterText, not a loaded value.
        mPieChart.setCenterText(buildCenterText());       //设置PieChart内部圆文字的内容
        mPieChart.setDrawHoleEnabled(true);               //是否绘制饼状图中间的圆
        mPieChart.setHoleColor(Color.WHITE);              //设置中间圆的颜色
        mPieChart.setTransparentCircleColor(Color.WHITE); //设置PieChart半透明圈的颜色
        mPieChart.setTransparentCircleAlpha(110);         //设置PieChart内部透明圆与内部圆间距(半透明圈)透明度[0,255]
        mPieChart.setHoleRadius(58f);                     //设置PieChart内部圆的半径
        mPieChart.setTransparentCircleRadius(61f);        //设置PieChart内部透明圆的半径
        mPieChart.setRotationAngle(0);                    //设置饼状图的第一块的初始旋转角度
        mPieChart.setRotationEnabled(false);               //设置pieChart图表是否可以手动旋转
        mPieChart.setHighlightPerTapEnabled(false);        //设置PieChart图表点击Pie块是否高亮显示
        mPieChart.animateY(1400, Easing.EaseInOutQuad);//设置pieChart图表展示动画效果
        //设置描述(即饼图中百分比数值的标识图)
        Legend legend = mPieChart.getLegend();
        // The legend is disabled below, so these alignment settings only matter if it is turned
        // back on.
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false); //不绘制图例
        mPieChart.setEntryLabelColor(Color.WHITE); //设置PieChart图表上文x+y轴标签类文字颜色
        mPieChart.setEntryLabelTextSize(12f);      //设置PieChart图表上文x+y轴标签类文字大小
    }

    /**
     * Returns [x, y, width, height]. x and y are screen coordinates; width and height come from a
     * fresh measure with UNSPECIFIED specs, which gives the size the view asks for rather than its
     * laid-out size, and this also re-measures the view.
     */
    public int[] getViewBounds(View view) {
        int[] bounds = new int[4];
        // 获取控件的X、Y坐标
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bounds[0] = location[0];
        bounds[1] = location[1];
        // 获取控件的宽高
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        bounds[2] = view.getMeasuredWidth();
        bounds[3] = view.getMeasuredHeight();
        return bounds;
    }

    /**
     * position indexes borrowList. Both options open NewMaSHDetail with the row's lid, sending
     * jumpWhich "Detail" for viewing or "Audit" for approving.
     */
    private void showActionDialog(final int position) {
        actionDialog = new AlertDialog.Builder(this).create();
        // The window is configured after show(), and setContentView replaces the dialog's default
        // content with the bottom-sheet layout.
        actionDialog.show();
        Window window = actionDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM);
        // 设置显示动画
        window.setWindowAnimations(R.style.AnimBottom);
        // Full width and content height, anchored to the bottom of the screen by the gravity set
        // above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView open_from_camera = (TextView) window
                .findViewById(R.id.open_from_camera);
        TextView open_album = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        open_from_camera.setText("查看审批材料详情");
        open_album.setText("审批");
        cancel.setText("取消");
        open_from_camera.setOnClickListener(new View.OnClickListener() {
            //查看审批材料详情
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
                Intent intent = new Intent(ProjectPayTotal.this, NewMaSHDetail.class);
                // The lid is read from borrowList at tap time, not when the dialog is built.
                intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                intent.putExtra("jumpWhich", "Detail");
                startActivity(intent);
            }
        });
        open_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //审批
                actionDialog.cancel();
                Intent intent = new Intent(ProjectPayTotal.this, NewMaSHDetail.class);
                intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                intent.putExtra("jumpWhich", "Audit");
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.cancel();
            }
        });
    }

    @OnClick({R.id.goCancel, R.id.goSearch, R.id.topTitleRight,R.id.next,R.id.ona})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goCancel:
                // Cancel also clears the keyword field but keeps both spinner selections.
                linearSearch.setVisibility(View.GONE);
                // borrowList is created only when an approval-list response for page 1 arrives.
                if (borrowList != null && borrowList.size() > 0) {
                    borrowList.clear();
                }
                pageNum = 1;
                eIEt2.setText("");
                loadApprovalList();
                break;
            case R.id.goSearch:
                // Search keeps the keyword and both spinner selections and only resets the page.
                linearSearch.setVisibility(View.GONE);
                if (borrowList != null && borrowList.size() > 0) {
                    borrowList.clear();
                }
                pageNum = 1;
                loadApprovalList();
                break;
            case R.id.topTitleRight:
                linearSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.ona:
                // year has no lower or upper bound; each tap changes the title label and sends a
                // new summary request.
                year--;
                title.setText(year+"年");
                loadSummary();
                break;
            case R.id.next:
                year++;
                title.setText(year+"年");
                loadSummary();
                break;
        }
    }

    /**
     * 新增材料审核列表和查询
     */
    public void loadApprovalList() {
        // Needs feeList from the project-list response, in the same order as the spinner's items.
        // The selected position is used directly as the feeList index; without them nothing is
        // sent.
        if (feeList == null || feeList.isEmpty() || expenseInputType.getSelectedItemPosition() < 0) {
            return;
        }
        // The selected position is used as the feeList index, so the spinner and feeList must
        // share the same order.
        String feeType = feeList.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString();
        String auditStatus = expenseInputName2.getSelectedItem().toString();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_APPROVE_URL);
        request.add("actionType", "listMaterialApprove");
        request.add("pageNum", pageNum + "");
        request.add("pageSize", "10");
        request.add("d01", SpUtils.getString2(this, "personCode"));
        // The keyword from eIEt2 goes out as y03; an empty field sends an empty value.
        request.add("y03", eIEt2.getText().toString());
        // The placeholder at position 0 sends an empty yw10lid; any other position sends that
        // row's lid from feeList.
        if ("请选择".equals(feeType)) {
            request.add("yw10lid", "");
        } else {
            request.add("yw10lid", feeList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());
        }
        // "未审批" maps to "0", "已审批" maps to "1", and the placeholder "请选择" sends an empty y45.
        if ("未审批".equals(auditStatus) ) {
            request.add("y45", "0");
        } else if ("已审批".equals(auditStatus) ) {
            request.add("y45", "1");
        } else {
            request.add("y45", "");
        }
        System.out.println("----------------新增材料审核列表和查询url--" + request.getCacheKey());
        // Tag 3, 10 rows per page; the response is handled in the case 3 branch of
        // requestCallback.
        RequestManager.getInstance().add(this, 3, request, requestCallback, false, true);
    }

    /**
     * "8888".length() is 4, so characters 0–3 are drawn at 2.7× size in a fixed colour, and
     * characters 4 to the end (the newline and "sample") are drawn in normal-style gray.
     */
    private SpannableString buildCenterText() {
        SpannableString s = new SpannableString("8888" + "\n" + "sample");
        s.setSpan(new RelativeSizeSpan(2.7f), 0, "8888".length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), "8888".length(), s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), "8888".length(), s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#04DDF7")), 0, "8888".length(), 0);

        return s;
    }

    /**
     * Opens a small dialog near the top right, positioned from the toolbar. Both of its buttons
     * only close the dialog.
     */
    private void showFilterDialog() {
        statisticsDialog = new AlertDialog.Builder(this).create();
        statisticsDialog.show();
        Window window = statisticsDialog.getWindow();
        window.setContentView(R.layout.dialog_statistical);
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams attr = window.getAttributes();
        // The offsets come from the toolbar's screen position, with y pushed down 20 px;
        // getViewBounds is called once for each value, so the toolbar is measured twice.
        attr.x = getViewBounds(toolbar)[0];
        attr.y = getViewBounds(toolbar)[1] + 20;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 40% of the display width, truncated: a 1080 px display gives 432 px.
        attr.width = (int) (d.getWidth() * 0.4); // 宽度设置为屏幕的0.4
        window.setAttributes(attr);
        TextView reset = (TextView) window.findViewById(R.id.open_from_camera);
        TextView enter = (TextView) window.findViewById(R.id.open_album);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticsDialog.cancel();
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticsDialog.cancel();
            }
        });
    }
}
