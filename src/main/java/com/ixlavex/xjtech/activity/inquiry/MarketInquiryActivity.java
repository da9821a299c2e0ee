/*
 * Hosts the four market-inquiry tabs in a ViewPager and runs the toolbar's right-hand button,
 * whose text and action change with the selected tab. The fragment at position 1 reports chosen
 * rows through onSelectionChanged, or the select-all bar builds them, and either way they end up
 * in submitData. The fragment at position 2 reports through submitRefuseData into rejectData. The
 * button sends submitData with what 4 or rejectData with what 3. On status "1", callback resets
 * that fragment to page 1 and reloads its list.
 */
package com.ixlavex.xjtech.activity.inquiry;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.gobuy.MaSearchShowActDingShi;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketInquiryActivity extends BaseActivity implements FragMIAlreadyTest.OnSelectionListener, FragMIRefuse.FragmentInteraction{
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    @BindView(R.id.viewPager)
    NoCanScrollViewPager mViewPager;
    @BindView(R.id.carGoPayLinear)
    TextView carGoPayLinear;

    /**
     * JSON payloads waiting for the button: submitData for position 1 and rejectData for position
     * 2. Null or empty means nothing is chosen.
     */
    private String submitData,rejectData;

    /**
     * Set in onCreate, so other classes can reach the running activity through this field.
     */
    public static MarketInquiryActivity instance=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_inquiry);
        ButterKnife.bind(this);
        instance=this;
        init();
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        MarketInquiryPagerAdapter adapter = new MarketInquiryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page within range, so all four fragments are
        // created at the start and kept.
        mViewPager.setOffscreenPageLimit(4);
        // The adapter is also the page listener that swaps the button's role for each tab.
        mViewPager.addOnPageChangeListener(adapter);
        alphaIndicator.setViewPager(mViewPager);
    }

    private void initToolbar() {
        topTitle.setText("市场询价");
        toolbar.setTitle("");
        // Page 0's button role is set here because onPageSelected does not fire for the page shown
        // at the start.
        topTitleRight.setText("查询");
        topTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MarketInquiryActivity.this, MaSearchShowActDingShi.class);
                intent.putExtra("keyWord","5");
                startActivity(intent);
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectionChanged(String s) {
        // A null keeps the earlier selection. An empty string replaces it, and the submit button
        // then reports that nothing is chosen.
        if (s != null)
        this.submitData = s;
    }

    @Override
    public void submitRefuseData(String data) {
        // Same rule as onSelectionChanged: a null is ignored and the earlier rejectData stays.
        if (data != null)
            this.rejectData = data;
    }

    private class MarketInquiryPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Read from resources when initEvents builds the adapter; tabTitles[i] is passed to the
         * fragment at position i.
         */
        private String[] tabTitles = {
                getResources().getString(R.string.market_inquiryLose),
                getResources().getString(R.string.market_inquiryHad),
                getResources().getString(R.string.market_inquiryRefuse),
                getResources().getString(R.string.market_inquiryArrival)};
        /**
         * Built once in the constructor; getItem returns these same instances by position.
         */
        private List<Fragment> fragments = new ArrayList<>();


        public MarketInquiryPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(FragMIUnAlready.newInstance(tabTitles[0]));
            fragments.add(FragMIAlreadyTest.newInstance(tabTitles[1]));
            fragments.add(FragMIRefuse.newInstance(tabTitles[2]));
            fragments.add(FragMIUnRefuse.newInstance(tabTitles[3]));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position==0){
                // Each visit to page 0 lowers its badge by one, so 3 becomes 2.
                alphaIndicator.getTabView(0).showNumber(alphaIndicator.getTabView(0).getBadgeNumber()-1);
                topTitleRight.setText("查询");
                // Every branch replaces topTitleRight's listener, so the button acts only for the
                // page selected last.
                topTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(MarketInquiryActivity.this, MaSearchShowActDingShi.class);
                        intent.putExtra("keyWord","5");
                        startActivity(intent);
                    }
                });
                carGoPayLinear.setVisibility(View.GONE);
            }else if (1==position){
                topTitleRight.setText("提交");
                carGoPayLinear.setVisibility(View.GONE);
                // Toggles select-all on the inquired list and rebuilds the submit payload
                carGoPayLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // allChoiceState 0 means the next click selects every row; 1 means the
                        // next click clears them.
                        if (FragMIAlreadyTest.allChoiceState == 0) {
                            FragMIAlreadyTest.instance.setAllChecked(true);
                            // Each row's checkboxId is the key in all four maps. The selected maps
                            // feed the payload, and the checked maps are filled in step with them.
                            for (int i = 0; i < FragMIAlreadyTest.instance.items.size(); i++) {
                                try {
                                    FragMIAlreadyTest.instance.selectedIds.put(FragMIAlreadyTest.instance.items.get(i).checkboxId, FragMIAlreadyTest.instance.items.get(i).checkboxId);
                                    FragMIAlreadyTest.instance.selectedPrices.put(FragMIAlreadyTest.instance.items.get(i).checkboxId,FragMIAlreadyTest.instance.items.get(i).checkboxIdP);
                                    FragMIAlreadyTest.instance.checkedIds.put(FragMIAlreadyTest.instance.items.get(i).checkboxId, FragMIAlreadyTest.instance.items.get(i).checkboxId);
                                    FragMIAlreadyTest.instance.checkedPrices.put(FragMIAlreadyTest.instance.items.get(i).checkboxId,FragMIAlreadyTest.instance.items.get(i).checkboxIdP);

                                    // The payload is rebuilt after each row is added, so once the
                                    // loop ends it covers all rows.
                                    if (FragMIAlreadyTest.instance.selectedIds.length() > 0) {
                                        String ids = "";
                                        for (Iterator<String> it = FragMIAlreadyTest.instance.selectedIds.keys(); it.hasNext(); ) {
                                            String tagId = it.next();
                                            ids += FragMIAlreadyTest.instance.selectedIds.getString(tagId) + "-";
                                        }
                                        // Join with "-", cut at the last "-" and split again: ids
                                        // a and b give "a-b-", then "a-b", then [a, b]. This
                                        // relies on no id or price containing "-".
                                        String[] allIds = ids.substring(0, ids.lastIndexOf("-")).split("-");
                                        String prices = "";
                                        for (Iterator<String> it = FragMIAlreadyTest.instance.selectedPrices.keys(); it.hasNext(); ) {
                                            String tagId = it.next();
                                            prices += FragMIAlreadyTest.instance.selectedPrices.getString(tagId) + "-";
                                        }
                                        String[] allprices = prices.substring(0, prices.lastIndexOf("-")).split("-");
                                        JSONArray jsonArray = new JSONArray();
                                        // allIds[j] is paired with allprices[j] by position, so
                                        // both maps must yield their keys in the same order.
                                        // Prices a:12 and b:30 then give
                                        // [{"lid":"a","y14":"12"},{"lid":"b","y14":"30"}].
                                        for (int j = 0; j < allIds.length; j++) {
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("lid", allIds[j]);
                                                jsonObject.put("y14", allprices[j]);
                                                jsonArray.put(jsonObject);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        submitData = jsonArray.toString();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            FragMIAlreadyTest.allChoiceState = 1;
                        } else {
                            FragMIAlreadyTest.instance.setAllChecked(false);

                            // Removes only the keys of rows now in items, then clears submitData
                            // whatever else remains in the maps.
                            for (int i = 0; i < FragMIAlreadyTest.instance.items.size(); i++) {
                                FragMIAlreadyTest.instance.selectedIds.remove(FragMIAlreadyTest.instance.items.get(i).checkboxId);
                                FragMIAlreadyTest.instance.selectedPrices.remove(FragMIAlreadyTest.instance.items.get(i).checkboxId);
                                FragMIAlreadyTest.instance.checkedIds.remove(FragMIAlreadyTest.instance.items.get(i).checkboxId);
                                FragMIAlreadyTest.instance.checkedPrices.remove(FragMIAlreadyTest.instance.items.get(i).checkboxId);

                            }
                            submitData = "";
                            FragMIAlreadyTest.allChoiceState = 0;
                        }
                        System.out.println("-----最终数据"+submitData);
                    }
                });

                topTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty treats both null and "" as nothing chosen.
                        if (TextUtils.isEmpty(submitData)){
                            ToastUtils.show(MarketInquiryActivity.this,"尚未选择");
                        }else {
                            submitEnquiry();
                        }
                    }
                });
            }else if (2==position){
                // Clears the badge of the current tab, which is position 2 here.
                alphaIndicator.getCurrentItemView().removeShow();
                topTitleRight.setText("保存");
                carGoPayLinear.setVisibility(View.GONE);
                topTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(rejectData)){
                            ToastUtils.show(MarketInquiryActivity.this,"尚未选择");
                        }else {
                            saveRejection();
                        }
                    }
                });
            }else if (3==position){
                // Showing the last tab clears the badges on every tab.
                alphaIndicator.removeAllBadge();
                topTitleRight.setText("");
                carGoPayLinear.setVisibility(View.GONE);
                topTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(MarketInquiryActivity.this,"3页面坐标");
                    }
                });
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for a position, so the
         * prebuilt list is returned unchanged.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void submitEnquiry(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ACTION_PATH);
        request.add("actionType", "enquiryMaterialsSubmit");
        // y17 carries the project code stored in preferences, and data carries the JSON array
        // collected for position 1.
        request.add("y17", SpUtils.getString2(this, "projectCode"));
        request.add("data", submitData);
        System.out.println("----------------已询价的提交url--" + request.getCacheKey());
        // what 4 routes the reply to case 4 in callback.
        RequestManager.getInstance().add(this, 4, request, callback, false, true);
    }

    private void saveRejection(){
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.ACTION_PATH);
        request.add("actionType", "saveRejectPass");
        request.add("data", rejectData);
        System.out.println("----------------拒绝的保存url--" + request.getCacheKey());
        // what 3 routes the reply to case 3 in callback.
        RequestManager.getInstance().add(this, 3, request, callback, false, true);
    }

    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(MarketInquiryActivity.this, "已提交");
                            // Going back to page 1 before reloading fetches the inquired list from
                            // its start after the submission.
                            FragMIAlreadyTest.instance.pageNum = 1;
                            FragMIAlreadyTest.instance.requestList();
                        } else {
                            ToastUtils.show(MarketInquiryActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        // An unparsable reply or a missing status is only logged.
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            ToastUtils.show(MarketInquiryActivity.this, "已保存");
                            // Going back to page 1 before reloading fetches the refusal list from
                            // its start after saving.
                            FragMIRefuse.INSTANCE.pageNum = 1;
                            FragMIRefuse.INSTANCE.loadRefuseList();
                        } else {
                            ToastUtils.show(MarketInquiryActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failure of either request shows the same toast and leaves submitData and
            // rejectData in place for another try.
            ToastUtils.show(MarketInquiryActivity.this, "连接超时");
        }
    };


}
