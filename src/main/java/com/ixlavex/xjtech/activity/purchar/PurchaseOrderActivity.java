/*
 * Runs a purchase-order screen with two tabs, FragPoSite and FragPoHad, held in a ViewPager. From
 * the first tab the user can select all items and confirm them through one of two buttons.
 * Select-all works directly on the static FragPoSite.instance: it fills that fragment's four JSON
 * maps and rebuilds selectedOrderIds and selectedQuantities, which the fragment can also set
 * through updateSelection. Both confirm buttons post selectedOrderIds to the same endpoint,
 * differing only in the whether flag and the request id. A single shared callback then clears the
 * selection, reloads both fragments from page 1 and switches to the second tab.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoCanScrollViewPager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseOrderActivity extends BaseActivity implements FragPoSite.FragmentInteraction {
    @BindView(R.id.goOrder)
    ImageView goOrder;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    NoCanScrollViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    @BindView(R.id.carGoPayLinearL)
    TextView carGoPayLinearL;
    @BindView(R.id.carGoPayLinearR)
    TextView carGoPayLinearR;
    @BindView(R.id.carGoPayLinearAll)
    TextView carGoPayLinearAll;

    /**
     * Holds the most recently created activity. It is assigned in onCreate and never cleared in
     * this class.
     */
    public static PurchaseOrderActivity instance;

    /**
     * Today's date as yyyy-MM-dd, computed once in initData and sent as y08_1 with both confirm
     * requests.
     */
    private String orderDate;
    /**
     * These hold Arrays.toString output such as "[A, B]", whatever updateSelection passed in, or
     * "" after a clear or a successful confirm. They are null until first set.
     */
    private String selectedOrderIds,selectedQuantities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order);
        ButterKnife.bind(this);
        // Assigned before init() so the static reference exists before any later setup runs.
        instance = this;
        init();
    }

    @Override
    public void initData() {
        initToolbar();
        // Uses the device's default time zone, so the date is the local calendar day.
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        orderDate = format.format(date);

    }

    @Override
    public void initEvents() {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so FragPoSite.instance and
        // FragPoHad.instance stay loaded while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter is also the page listener, so tab changes toggle the toolbar and confirm
        // buttons in onPageSelected.
        mViewPager.addOnPageChangeListener(pagerAdapter);
        //关联上下控件
        alphaIndicator.setViewPager(mViewPager);
    }

    /**
     * Creates both fragments eagerly and in a fixed order: index 0 is FragPoSite (first title) and
     * index 1 is FragPoHad (second title).
     */
    private class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments = new ArrayList<>();
        /**
         * The field initializer runs before the constructor body, so titles are ready when the
         * fragments are created with them.
         */
        private String[] titles = new String[]{
                getResources().getString(R.string.market_inquiryLose),
                getResources().getString(R.string.market_inquiryHad),
        };

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(FragPoSite.newInstance(titles[0]));
            fragments.add(FragPoHad.newInstance(titles[1]));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Tab 0 shows select-all and both confirm buttons, and lowers the first tab's badge by one
         * (a badge of 3 shows 2). Tab 1 hides those controls and clears the current tab's badge.
         * goOrder is hidden on both tabs.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber()-1);
                topTitleRight.setVisibility(View.VISIBLE);
                goOrder.setVisibility(View.GONE);
                carGoPayLinearL.setVisibility(View.VISIBLE);
                carGoPayLinearR.setVisibility(View.VISIBLE);
            } else if (1 == position) {
                alphaIndicator.getCurrentItemView().removeShow();
                topTitleRight.setVisibility(View.GONE);
                goOrder.setVisibility(View.GONE);
                carGoPayLinearL.setVisibility(View.GONE);
                carGoPayLinearR.setVisibility(View.GONE);
            } else if (2 == position) {
                alphaIndicator.removeAllBadge();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The toolbar's own title is blanked so only the topTitle TextView shows a title. The up arrow
     * is enabled, and onOptionsItemSelected turns it into finish().
     */
    private void initToolbar() {
        topTitle.setText("采购订单");
        toolbar.setTitle("");
        topTitleRight.setText("全选");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home. The activity finishes, and the event is still
        // passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * carGoPayLinearAll and topTitleRight share one select-all toggle. The other three ids each
     * trigger their own action.
     */
    @OnClick({R.id.carGoPayLinearAll, R.id.topTitleRight, R.id.carGoPayLinearL, R.id.carGoPayLinearR, R.id.goOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carGoPayLinearAll:
            case R.id.topTitleRight:
                // FragPoSite.refreshState works as the toggle: 0 means not all selected, so this
                // tap selects everything; any other value means this tap clears.
                if(FragPoSite.refreshState==0){
                FragPoSite.instance.setAllChecked(true);
                //添加全选
                for (int i = 0; i < FragPoSite.instance.items.size(); i++) {
                    try {
                        // All four objects are keyed by checkboxId, so selecting an item twice
                        // overwrites its entry rather than adding another. orderDetails and
                        // selectedIds map id to id; orderExtras and selectedSupplies map id to
                        // checkboxIdP.
                        FragPoSite.instance.orderDetails.put(FragPoSite.instance.items.get(i).checkboxId, FragPoSite.instance.items.get(i).checkboxId);
                        FragPoSite.instance.orderExtras.put(FragPoSite.instance.items.get(i).checkboxId, FragPoSite.instance.items.get(i).checkboxIdP);
                        FragPoSite.instance.selectedIds.put(FragPoSite.instance.items.get(i).checkboxId, FragPoSite.instance.items.get(i).checkboxId);
                        FragPoSite.instance.selectedSupplies.put(FragPoSite.instance.items.get(i).checkboxId, FragPoSite.instance.items.get(i).checkboxIdP);

                        // Both lists are rebuilt on every pass of the item loop, so the last pass
                        // covers all items. Example: items with checkboxId A, B and checkboxIdP 5,
                        // 0 give orderids "A-B-", which is trimmed to "A-B" and split into [A, B];
                        // sns becomes [5, 0]. Values must not contain "-", and orders[j] pairs
                        // with sns[j] only if both maps yield their keys in the same order.
                        if (FragPoSite.instance.orderDetails.length() > 0) {
                            //获取单号
                            String orderids = "";
                            Iterator ids = FragPoSite.instance.orderDetails.keys();
                            while (ids.hasNext()) {
                                String id = (String) ids.next();
                                orderids += FragPoSite.instance.orderDetails.getString(id) + "-";
                            }
                            String[] orders = orderids.substring(0, orderids.lastIndexOf("-")).split("-");
                            String ordersn = "";
                            Iterator num = FragPoSite.instance.orderExtras.keys();
                            while (num.hasNext()) {
                                String sn = (String) num.next();
                                ordersn += FragPoSite.instance.orderExtras.getString(sn) + "-";
                            }
                            String[] sns = ordersn.substring(0, ordersn.lastIndexOf("-")).split("-");

                            JSONArray array = new JSONArray();
                            for (int j = 0; j < orders.length; j++) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("lid", orders[j]);
                                    object.put("y39", sns[j]);
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Arrays.toString gives "[A, B]" and "[5, 0]". This bracketed text is
                            // what confirmZeroOrder and confirmSupplierOrder send as orderID.
                            selectedOrderIds = Arrays.toString(orders);
                            selectedQuantities = Arrays.toString(sns);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Marks the state as all selected, so the next tap on either control deselects.
                FragPoSite.refreshState = 1;
            }else{
                // Removes only the current items' keys from the four maps. It then empties both
                // strings, so the confirm buttons show the not-selected toast until something is
                // chosen again.
                FragPoSite.instance.setAllChecked(false);
                //取消全选
                for (int i = 0; i < FragPoSite.instance.items.size(); i++) {
                    FragPoSite.instance.orderDetails.remove(FragPoSite.instance.items.get(i).checkboxId);
                    FragPoSite.instance.orderExtras.remove(FragPoSite.instance.items.get(i).checkboxId);
                    FragPoSite.instance.selectedIds.remove(FragPoSite.instance.items.get(i).checkboxId);
                    FragPoSite.instance.selectedSupplies.remove(FragPoSite.instance.items.get(i).checkboxId);
                }
                    selectedOrderIds="";
                    selectedQuantities="";
                FragPoSite.refreshState = 0;
            }
                // Debug output of the final selection, labelled by which control was tapped.
                System.out.println((view.getId() == R.id.topTitleRight ? "-----最终数据右上角Pur" : "-----最终数据Pur")+selectedOrderIds+"---"+ selectedQuantities);
                break;
            case R.id.carGoPayLinearL:
                // TextUtils.isEmpty is true for both null and "", so no request is sent before a
                // selection exists.
                if(TextUtils.isEmpty(selectedOrderIds)){
                    ToastUtils.show(this,"尚未选择");
                    return;
                }
                confirmZeroOrder();
                break;
            case R.id.carGoPayLinearR:
                if(TextUtils.isEmpty(selectedOrderIds)){
                    ToastUtils.show(this,"尚未选择");
                    return;
                }
                // This is a substring check on the bracketed quantity text. For example, "[5, 0]"
                // contains "0", so the supplier order is refused.
                if(selectedQuantities.contains("0")){
                    ToastUtils.show(this,"供应商无法下单零购材料");
                    return;
                }
                confirmSupplierOrder();
                break;
            case R.id.goOrder:
                startActivity(new Intent(this, PurchaseShopCar.class));
                break;
        }
    }

    /**
     * FragPoSite calls this through FragmentInteraction when its selection changes. Both
     * assignments depend on orderids being non-null; a null orderids leaves both fields as they
     * were.
     */
    @Override
    public void updateSelection(String orderids,String ordersn) {
        if(orderids!=null){
            selectedOrderIds=orderids;
        }
        if(orderids!=null){
            selectedQuantities=ordersn;
        }
    }

    //零购确认
    private void confirmZeroOrder(){
        // Sends whether=0 under request id 1. The project and user values are read through SpUtils
        // under projectCode, personCode and name.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.materialOrderPath);
        request.add("actionType", "confirmMaterialOrder");
        request.add("orderID",selectedOrderIds );
        request.add("y08_1", orderDate);
        request.add("whether", "0");
        request.add("projectLID", SpUtils.getString2(PurchaseOrderActivity.this, "projectCode"));
        request.add("userID_GV", SpUtils.getString2(PurchaseOrderActivity.this, "personCode"));
        request.add("userName_GV", SpUtils.getString2(PurchaseOrderActivity.this, "name"));
        System.out.println("----------------零购确认url--" + request.getCacheKey());
        // The id 1 routes the response to case 1 of requestCallback.
        RequestManager.getInstance().add(PurchaseOrderActivity.this, 1, request, requestCallback, false, true);
    }
    //供应商确认
    private void confirmSupplierOrder(){
        // Identical to confirmZeroOrder except for whether=1 and request id 2.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.materialOrderPath);
        request.add("actionType", "confirmMaterialOrder");
        request.add("orderID", selectedOrderIds);
        request.add("y08_1", orderDate);
        request.add("whether", "1");
        request.add("projectLID", SpUtils.getString2(PurchaseOrderActivity.this, "projectCode"));
        request.add("userID_GV", SpUtils.getString2(PurchaseOrderActivity.this, "personCode"));
        request.add("userName_GV",  SpUtils.getString2(PurchaseOrderActivity.this, "name"));
        System.out.println("----------------供应商确认url--" + request.getCacheKey());
        RequestManager.getInstance().add(PurchaseOrderActivity.this, 2, request, requestCallback, false, true);
    }

    /**
     * Both request ids are handled the same way. A status of "1" resets the selection and reloads
     * both tabs; any other status shows a failure toast. Unparseable JSON or a missing status only
     * prints the stack trace, and no toast is shown.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1://零购提交

                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            ToastUtils.show(PurchaseOrderActivity.this, "已通过");
                            selectedOrderIds="";
                            selectedQuantities="";
                            // The page counters are reset before each load so both lists reload
                            // from their first page.
                            FragPoSite.instance.pageNumber=1;
                            FragPoSite.instance.loadItems();
                            FragPoHad.instance.pageNum=1;
                            FragPoHad.instance.loadOrders();
                            // Switching to tab 1 also calls onPageSelected(1), which hides the
                            // select-all and confirm controls.
                            mViewPager.setCurrentItem(1);
                        } else {
                            ToastUtils.show(PurchaseOrderActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://供应商
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            ToastUtils.show(PurchaseOrderActivity.this, "已通过");
                            selectedOrderIds="";
                            selectedQuantities="";
                            FragPoSite.instance.pageNumber=1;
                            FragPoSite.instance.loadItems();
                            FragPoHad.instance.pageNum=1;
                            FragPoHad.instance.loadOrders();
                            mViewPager.setCurrentItem(1);
                        } else {
                            ToastUtils.show(PurchaseOrderActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout toast, whatever the cause.
            ToastUtils.show(PurchaseOrderActivity.this, "连接超时");
        }
    };
}
