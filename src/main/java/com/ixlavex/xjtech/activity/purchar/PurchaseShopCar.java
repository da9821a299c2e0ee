/*
 * Shows the purchase cart list and lets the user tick items, pick a date and submit the ticked
 * items as a material order. The list comes from the shared ApiUrls.cartItems. BuyListAdapter
 * keeps a map from each item's id to a 0/1 checked flag. Each selection change, select-all toggle
 * or delete runs updateTotals, which rebuilds selectedCount, totalMoney and selectedLids from that
 * map. The confirm button sends selectedLids with the header date and the project and user values
 * from SpUtils through RequestManager under request id 3, and orderCallback handles the reply by
 * refreshing the ordered-list page and closing this screen.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.StringUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's selection listener, so ticking a row in the list reaches updateTotals
 * through onSelectionChanged.
 */
public class PurchaseShopCar extends BaseActivity implements BuyListAdapter.OnSelectionChangedListener {
    private BuyListAdapter cartAdapter;
    @BindView(R.id.carListView)
    ListView carListView;
    @BindView(R.id.carAllMoney)
    TextView carAllMoney;
    @BindView(R.id.carGoPay)
    TextView carGoPay;
    @BindView(R.id.carAllChoice)
    CheckBox carAllChoice;
    @BindView(R.id.empty_IV)
    TextView empty_IV;
    @BindView(R.id.carGoDelete)
    TextView carGoDelete;
    /**
     * Static handle set in initData, so other code can reach the current cart screen.
     */
    public static PurchaseShopCar instance = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;

    /**
     * initEvents replaces this with ApiUrls.cartItems when that is non-null; the assignment shares
     * the same list object, so removals and the clear on success also change ApiUrls.cartItems.
     */
    private List<HashMap<String, String>> goodsList = new ArrayList<>();
    private double totalMoney = 0.00D;
    /**
     * Holds the sum of the counts of the checked items, not the number of checked rows; the delete
     * and confirm handlers refuse to act while it is zero or less.
     */
    private double selectedCount = 0.00D;
    /**
     * Filled by splitting lidsJoined on the backtick, e.g. "a`b" gives {"a","b"}; confirmOrder
     * sends it through Arrays.toString, which yields "[a, b]".
     */
    private String[] selectedLids;//这是用来存放发送物料的lid的
    // 确认获取的物料
    HttpCallback<String> orderCallback = new HttpCallback<String>() {
        // The what value 3 matches the id that confirmOrder passes to RequestManager, so replies
        // with other ids are ignored here.
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 3) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Only a status of "1" counts as success; any other value shows a failure
                    // toast, and a reply that is not valid JSON or has no status field is only
                    // logged.
                    if ("1".equals(jsonObject.getString("status"))) {
                        ToastUtils.show(PurchaseShopCar.this, "已确认");
                        if (goodsList.size() > 0) {
                            goodsList.clear();
                        }
                        //刷新列表
                        FragPoHad.instance.pageNum = 1;
                        // The page number is reset to 1 just before the reload so the ordered list
                        // restarts at its first page; this path dereferences FragPoHad.instance
                        // and PurchaseOrderActivity.instance, so both must already be set.
                        FragPoHad.instance.loadOrders();
                        // Switches the order pager to its second tab (index 1) before this screen
                        // closes.
                        PurchaseOrderActivity.instance.mViewPager.setCurrentItem(1);
                        PurchaseShopCar.this.finish();
                    } else {
                        ToastUtils.show(PurchaseShopCar.this, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure is shown as a timeout, whatever the request id or cause.
            ToastUtils.show(PurchaseShopCar.this, "连接超时");
        }
    };
    /**
     * Rebuilt from scratch on each total update: the lids are joined with a trailing backtick
     * each, and the last backtick is then cut off.
     */
    private String lidsJoined = "";  //选中物料的lid拼接在一起的字符串

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_buy_list);
        // Binding happens before init() so the @BindView fields are already filled for whatever
        // init() runs.
        ButterKnife.bind(this);
        init();
    }
    private void initTitleBar() {
        topTitle.setText("购物车");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Home appears as an up arrow; onOptionsItemSelected treats android.R.id.home as back and
        // finishes the activity.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    //顶部返回按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home://返回
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitleBar();
        instance = this;
        carAllMoney.setVisibility(View.VISIBLE);
        carGoPay.setText("确认");

        // 默认显示当天日期
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // Formats today as yyyy-MM-dd in the default time zone; confirmOrder sends this header
        // text as y08_1, and a date picked later replaces it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        topTitleRight.setText(sdf.format(date));
        carAllChoice.setVisibility(View.VISIBLE);
        carGoDelete.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        if (ApiUrls.cartItems != null) {
            // This assignment shares the list object itself, so the adapter created below works on
            // the same list as ApiUrls.cartItems.
            goodsList = ApiUrls.cartItems;
        }
        if (goodsList.size() <= 0) {
            // This class shows the empty view here and in removeChecked but never hides it.
            empty_IV.setVisibility(View.VISIBLE);
        }
        // The adapter is created only once over goodsList; when one already exists, the call only
        // asks it to redraw.
        if (cartAdapter == null && carListView != null) {
            cartAdapter = new BuyListAdapter(this, goodsList);
            cartAdapter.setOnSelectionChangedListener(this);
            carListView.setAdapter(cartAdapter);
        } else {
            cartAdapter.notifyDataSetChanged();
        }
    }


    //点击日期
    private void showDatePicker() {
        //弹出日期输入框
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The picker range runs from 2000-01-01 to 2111-12-30.
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2111, 12, 30);
        //默认显示当前年月日
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date; Calendar.MONTH counts from zero, hence the +1.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                ToastUtils.show(PurchaseShopCar.this, year + "-" + month + "-" + day);
                topTitleRight.setText(year + "-" + month + "-" + day);

            }
        });
        // While the wheels turn, only the picker's own title shows the pending date; the header
        // text changes only when a date is picked.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int year, String item) {
                //滑动的是年份
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int month, String item) {
                //滑动的是月份
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int day, String item) {
                //滑动的日子
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });

        picker.show();

    }

    /**
     * One handler serves all four clickable views; the binding class routes each of their clicks
     * here, and the view id selects the branch.
     */
    @OnClick({R.id.topTitleRight, R.id.carAllChoice,R.id.carGoDelete, R.id.carGoPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight://选择时间
                showDatePicker();
                break;
            case R.id.carAllChoice://全选按钮
                toggleAllChoice();
                break;
            case R.id.carGoDelete://删除按钮
                // selectedCount holds the checked total from the last updateTotals, so zero means
                // nothing is ticked.
                if (selectedCount <= 0) {
                    Toast.makeText(this, "请选择要删除的材料~", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    removeChecked(cartAdapter.getCheckedStates());
                }
                break;
            case R.id.carGoPay://去确认物料，去拿料
                if (selectedCount <= 0) {
                    Toast.makeText(this, "请选择要下单的材料", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // Returns without sending anything when UtilsNetwork.isDebounced() reports
                    // true.
                    if (UtilsNetwork.isDebounced()) {
                        return;
                    }
                    confirmOrder();
                }
                break;
        }
    }

    //执行确认
    private void confirmOrder() {
        // Posts the order to baseUrl plus confirmPath; projectCode, personCode and name are read
        // from SpUtils storage, and the reply reaches orderCallback under id 3.
        Request<String> stringRequest = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.confirmPath);
        stringRequest.add("actionType", "confirmMaterialOrder");// 确认订单获取材料
        stringRequest.add("orderID", Arrays.toString(selectedLids));// 物料条目id,用数组来发送
        stringRequest.add("y08_1", topTitleRight.getText().toString());// 时间
        stringRequest.add("projectLID", SpUtils.getString2(this,"projectCode"));// 项目id
        stringRequest.add("userID_GV", SpUtils.getString2(this,"personCode"));// personid
        stringRequest.add("userName_GV",SpUtils.getString2(this,"name"));// person具体名字
        System.out.println("----------------确认url--" + stringRequest.getCacheKey());
        RequestManager.getInstance().add(this, 3, stringRequest, orderCallback, false, true);
    }

    //点击全选按钮
    private void toggleAllChoice() {
        Map<String, Integer> checkedStates = cartAdapter.getCheckedStates();
        boolean isChecked = false;
        boolean unChecked = false;
        // Scans the adapter's map: isChecked records whether any value is 1, and unChecked records
        // whether any value is something else.
        for (Map.Entry<String, Integer> entry : checkedStates.entrySet()) {
            if (Integer.valueOf(entry.getValue().toString()) == 1) {
                isChecked = true;
            } else {
                unChecked = true;
            }
        }
        // If every row is checked, all rows are cleared; if the rows are mixed or none is checked,
        // all rows are set. With an empty map both flags stay false and no row changes.
        if (isChecked == true && unChecked == false) { //已全部选中
            for (int i = 0; i < goodsList.size(); i++) {
                checkedStates.put(goodsList.get(i).get("id"), 0);
            }
            carAllChoice.setChecked(false);
        } else if (isChecked == true && unChecked == true) {
            for (int i = 0; i < goodsList.size(); i++) {
                checkedStates.put(goodsList.get(i).get("id"), 1);
            }
            carAllChoice.setChecked(true);
        } else if (isChecked == false && unChecked == true) {
            for (int i = 0; i < goodsList.size(); i++) {
                checkedStates.put(goodsList.get(i).get("id"), 1);
            }
            carAllChoice.setChecked(true);
        }
        // Totals are recomputed from the updated map before the adapter receives the map back and
        // redraws.
        updateTotals(checkedStates);
        cartAdapter.setCheckedStates(checkedStates);
        cartAdapter.notifyDataSetChanged();
    }

    //执行删除
    private void removeChecked(Map<String, Integer> checkedStates) {
        // Collects the checked rows first and drops them with one removeAll call, so the list is
        // not changed while the index loop walks it.
        List<HashMap<String, String>> deletedData = new ArrayList<>();
        Map<String, Integer> deletedStats = new HashMap<>();
        for (int i = 0; i < goodsList.size(); i++) {
            Integer checkState = checkedStates.get(goodsList.get(i).get("id"));
            if (checkState == 1) {
                deletedData.add(goodsList.get(i));
                deletedStats.put(goodsList.get(i).get("id"), checkedStates.get(goodsList.get(i).get("id")));
            }
        }
        goodsList.removeAll(deletedData);
        checkedStates.remove(deletedStats);
        // Totals are recomputed over the remaining rows, so removed items no longer count toward
        // the sum or the lids.
        updateTotals(checkedStates);
        cartAdapter.notifyDataSetChanged();
        if (goodsList.size() == 0) {
            empty_IV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectionChanged(Map<String, Integer> checkedStats) {
        updateTotals(checkedStats);
    }

    /**
     * Works like updateTotals but counts every row whether or not it is checked, parsing count
     * with Double.parseDouble. It reads selectedLids.length, so selectedLids must already be set
     * when it is called.
     */
    private void recalcAllTotals() {
        selectedCount = 0D;
        totalMoney = 0D;
        lidsJoined = "";
        for (int i = 0; i < goodsList.size(); i++) {
            selectedCount += Double.parseDouble(goodsList.get(i).get("count"));
            double v = Double.parseDouble(goodsList.get(i).get("count")) * Double.valueOf(goodsList.get(i).get("price"));
            totalMoney += v;
            lidsJoined += goodsList.get(i).get("lid") + "`";
        }
        if (!TextUtils.isEmpty(lidsJoined)) {
            lidsJoined = lidsJoined.substring(0, lidsJoined.lastIndexOf("`"));
            selectedLids = lidsJoined.split("`");
        }
        System.out.println("----------个数:" + selectedLids.length);
        carAllMoney.setText("总共：￥ " + new BigDecimal(totalMoney).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }


    // 更新总价
    private void updateTotals(Map<String, Integer> checkedStates) {
        // Example: row A has count "2", price "3.5" and is checked; row B has count "1", price
        // "10" and is unchecked. If parseCount returns 2 for "2", then selectedCount is 2 and
        // totalMoney is 7.0. lidsJoined becomes "A`", which is trimmed to "A", so selectedLids is
        // {"A"}.
        selectedCount = 0D;
        totalMoney = 0D;
        lidsJoined = "";
        for (int i = 0; i < goodsList.size(); i++) {
            Integer checked = checkedStates.get(goodsList.get(i).get("id"));
            if (checked == 1) {
                selectedCount += StringUtils.parseCount(goodsList.get(i).get("count"));
                double v = StringUtils.parseCount(goodsList.get(i).get("count")) * Double.valueOf(goodsList.get(i).get("price"));
                totalMoney += v;
                lidsJoined += goodsList.get(i).get("lid") + "`";
            }
        }
        if (!TextUtils.isEmpty(lidsJoined)) {
            // Cuts the string at the last backtick, removing the separator after the final lid
            // before the split.
            lidsJoined = lidsJoined.substring(0, lidsJoined.lastIndexOf("`"));
            selectedLids = lidsJoined.split("`");
        }
        System.out.println("----------个数:" + (selectedLids == null ? 0 : selectedLids.length));
        // new BigDecimal(double) keeps the exact binary value, and setScale(4, HALF_UP) then
        // rounds it to four places, so 7.0 is shown as "￥ 7.0000".
        carAllMoney.setText("￥ " + new BigDecimal(totalMoney).setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }
}
