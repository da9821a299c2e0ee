/*
 * Builds a department menu screen whose sections are shown or hidden by what the server returns.
 * After the view is bound, initData sets up the toolbar and queues two string requests, and both
 * answers go to requestCallback. Request 1 copies the first big-kind code into four ApiUrls
 * fields. Request 4 returns a JSON object keyed by section numbers 1 to 7; for each key present
 * the callback fills that section's name and icon arrays, turns them into an item list and hands
 * it to an IconGridAdapter, and sections without a key are hidden. Tapping a grid cell starts an
 * activity chosen by the cell's text, and three section headers also open activities.
 */
package com.ixlavex.xjtech.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.audit.InquiryAuditActivity;
import com.ixlavex.xjtech.activity.borrow.BorrowFormActivity;
import com.ixlavex.xjtech.activity.borrow.InvoiceListActivity;
import com.ixlavex.xjtech.activity.business.BusinessTotalActivity;
import com.ixlavex.xjtech.activity.buysend.BuySendActivity;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoActivity;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoSHActivity;
import com.ixlavex.xjtech.activity.danju.DanJuAuditActivity;
import com.ixlavex.xjtech.activity.engineer.EngineerTotalActivity;
import com.ixlavex.xjtech.activity.expense.ExpenseInputActivity;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoActivity;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoSHActivity;
import com.ixlavex.xjtech.activity.givem.GiveMoneyActivity;
import com.ixlavex.xjtech.activity.gobuy.PlaceGBMainActivity;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.MarketInquiryActivity;
import com.ixlavex.xjtech.activity.newma.NewMaSHActivity;
import com.ixlavex.xjtech.activity.person.ManageSupplyActivity;
import com.ixlavex.xjtech.activity.person.WorkPersonActivity;
import com.ixlavex.xjtech.activity.purchar.PurchaseOrderActivity;
import com.ixlavex.xjtech.activity.quota.QuotaDownActivity;
import com.ixlavex.xjtech.activity.writein.WriteInActivity;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoActivity;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoSHActivity;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollGridView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDepartment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the title and initView reads it back.
     */
    public static final String TITLE_ARG = "title";
    /**
     * Views are filled by ButterKnife.bind in initView and nulled again by unbind in
     * onDestroyView, so every bound field is usable only between those two calls.
     */
    @BindView(R.id.buttonV1)
    TextView buttonV1;
    @BindView(R.id.linearV1)
    LinearLayout linearV1;
    @BindView(R.id.linearV2)
    LinearLayout linearV2;
    @BindView(R.id.linearV3)
    LinearLayout linearV3;
    @BindView(R.id.linearV4)
    LinearLayout linearV4;
    @BindView(R.id.linearV5)
    LinearLayout linearV5;
    @BindView(R.id.linearV6)
    LinearLayout linearV6;
    @BindView(R.id.buttonV2)
    TextView buttonV2;
    @BindView(R.id.buttonV3)
    TextView buttonV3;
    @BindView(R.id.buttonV4)
    TextView buttonV4;
    @BindView(R.id.buttonV5)
    TextView buttonV5;
    @BindView(R.id.buttonV6)
    TextView buttonV6;
    @BindView(R.id.buttonV7)
    TextView buttonV7;
    @BindView(R.id.linearV7)
    LinearLayout linearV7;
    @BindView(R.id.gridV1)
    NoScrollGridView gridV1;
    @BindView(R.id.gridV2)
    NoScrollGridView gridV2;
    @BindView(R.id.gridV3)
    NoScrollGridView gridV3;
    @BindView(R.id.gridV4)
    NoScrollGridView gridV4;
    @BindView(R.id.gridV5)
    NoScrollGridView gridV5;
    @BindView(R.id.gridV6)
    NoScrollGridView gridV6;
    @BindView(R.id.gridV7)
    NoScrollGridView gridV7;
    /**
     * Keeps this default only when the fragment has no arguments Bundle, for example when it is
     * built with the plain constructor instead of newInstance.
     */
    private String title = "DefaultValue";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.topTitle)
    TextView topTitle;
    /**
     * Set in initView and released in onDestroyView; initView must have run first, or the unbind
     * call there throws NullPointerException.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {

        // This layout must hold every id bound above, or ButterKnife.bind fails while binding.
        return R.layout.fragment_department;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Read from the arguments instead of a constructor parameter because the framework
        // re-creates fragments with the empty constructor and restores only the arguments Bundle.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_ARG);
        }

        // Must run before initData, since setupToolbar and the response handling touch the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // The two requests only queue work; their results come back later through requestCallback,
        // which tells them apart by the what codes 1 and 4.
        setupToolbar();
        requestBigKinds();
        requestIcons();

        // Both project code fields get the same saved value, read under the key "projectCode".
        ApiUrls.projectCode = SpUtils.getString2(getActivity(), "projectCode");
        ApiUrls.currentProjectCode = SpUtils.getString2(getActivity(), "projectCode");
    }

    private void setupToolbar() {
        // The visible title comes from the separate topTitle view, so the toolbar's own title is
        // set empty below to avoid showing the text twice.
        topTitle.setText(title);
        toolbar.setTitle("");
        // Casts the host to AppCompatActivity, so this fragment needs an AppCompat host; the home
        // and up buttons are turned off because this screen is a top-level page.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Preferred way to create the fragment, since the title placed in the arguments survives
     * re-creation, unlike a field set directly.
     */
    public static FragmentDepartment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARG, title);
        FragmentDepartment fragment = new FragmentDepartment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After unbind the bound view fields are null, which is why the response handler checks
        // buttonV1 for null before touching any view.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Casts the host to MainActivity, so the fragment may only be attached there. The conflict
        // flag is checked first, so when both states are true only isConflict is written to the
        // Bundle.
        if (((MainActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }

    /**
     * Sent as the page number of the big-kind request; nothing shown here changes it, so the
     * request always asks for page 1.
     */
    private int pageNum = 1;

    /**
     * Requests up to 80 big kinds in one page; the answer comes back to requestCallback with what
     * code 1.
     */
    private void requestBigKinds() {
        // 创建请求
        Request<String> mRequest = NoHttp.createStringRequest(
                ApiUrls.baseUrl + ApiUrls.bigKindPath);
        // The server picks its operation from actionType, so this value selects the
        // list-all-big-kinds call on the shared bigKindPath endpoint.
        mRequest.add("actionType", "listAllBigKind");
        mRequest.add("pageSize", "80");
        mRequest.add("pageNum", pageNum + "");

        // Prints the cache key, which for this request carries the URL, as a debugging aid.
        System.out.println("----------------FragmentDepartment中大分类url--"
                + mRequest.getCacheKey());

        // 添加到请求队列
        RequestManager.getInstance().add(getActivity(), 1, mRequest,
                requestCallback, false, true);
    }

    /**
     * Asks for the sections and entries this user may see, keyed by the saved person code; the
     * answer comes back with what code 4.
     */
    private void requestIcons() {
        // 创建请求
        Request<String> mRequest = NoHttp.createStringRequest(
                ApiUrls.baseUrl + ApiUrls.iconPath);
        mRequest.add("actionType", "icon");
        // An empty or missing saved personCode is still sent as is, and the server's reply then
        // decides which sections appear.
        mRequest.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        mRequest.add("d08", "app_project");

        System.out.println("----------------权限url--"
                + mRequest.getCacheKey());

        // 添加到请求队列
        RequestManager.getInstance().add(getActivity(), 4, mRequest,
                requestCallback, false, true);
    }

    /**
     * One callback serves both requests; the what code passed to RequestManager.add picks the
     * branch, so any new request needs its own unused code and a matching case here.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    JSONObject jsonObj;
                    try {
                        // A body that is not valid JSON, or lacks the status key, throws
                        // JSONException, which is caught below and only printed.
                        jsonObj = new JSONObject(response.get());
                        if ("1".equals(jsonObj.getString("status"))) {
                            // The check compares the text form of data with the string "null", so
                            // a JSON null value is skipped here instead of failing in
                            // getJSONArray.
                            if (!jsonObj.getString("data").equals("null")) {

                                // If data is an empty array, getJSONObject(0) throws JSONException
                                // and none of the four fields below is changed.
                                JSONArray jsonArray = jsonObj.getJSONArray("data");
                                // All four kind code fields start from the same y01 value of the
                                // first big kind, so screens that read any of them see this first
                                // kind as their start.
                                ApiUrls.kindCode = jsonArray.getJSONObject(0)
                                        .getString("y01");
                                ApiUrls.defaultKindCode = jsonArray.getJSONObject(0)
                                        .getString("y01");
                                ApiUrls.initialKindCode = jsonArray.getJSONObject(0)
                                        .getString("y01");
                                ApiUrls.startKindCode = jsonArray.getJSONObject(0)
                                        .getString("y01");
                            }

                        } else {
                            // Any status other than "1" shows a failure toast and leaves the kind
                            // codes as they were.
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        // Expected shape: each key is a section number and its value is an array
                        // of objects whose d04 field is the entry name, for example
                        // {"1":[{"d04":"总包合同录入"}],"3":[...]}.
                        JSONObject groups = new JSONObject(response.get());
                        System.out.println("-------------请求请求" + groups.toString());
                        // The empty-object check matters. With no keys, joinedKeys stays "",
                        // lastIndexOf("-") gives -1, and substring(0, -1) would throw
                        // StringIndexOutOfBoundsException, which the JSONException catch does not
                        // handle.
                        if (!TextUtils.isEmpty(groups.toString())
                                && groups.toString() != null
                                && !"null".equals(groups.toString())
                                && !"{}".equals(groups.toString())) {

                            String joinedKeys = "";// 拼接Key值

                            // Builds the key list, for example keys 1, 3 and 6 give joinedKeys
                            // "1-3-6-"; lastIndexOf("-") is then 5 and the substring below yields
                            // "1-3-6".
                            Iterator<String> iterator = groups.keys();
                            while (iterator.hasNext()) {
                                String key = String.valueOf(iterator.next());
                                // The value is read and discarded; a key with no value in the
                                // object would throw JSONException here and stop all section
                                // setup.
                                groups.getString(key);
                                joinedKeys = joinedKeys + key + "-";

                            }
                            // 每个返回的分组号决定对应的分组是否显示
                            final String showkeys = joinedKeys.substring(0,
                                    joinedKeys.lastIndexOf("-"));
                            System.out
                                    .println("-------是是是" + showkeys);
                            // The response can arrive after onDestroyView has nulled the views;
                            // break then leaves the switch so no section is touched.
                            if (buttonV1 == null) {
                                break;
                            }
                            // Sections are decided by a text search in the joined key string, not
                            // by has(key), and getJSONArray then reads the array stored under that
                            // digit.
                            if (showkeys.contains("1")) {
                                buttonV1.setText("经营管理");
                                // Of the seven headers only sections 1, 3 and 5 get a click
                                // action; the others only get their text.
                                buttonV1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(getActivity(), BusinessTotalActivity.class));
                                    }
                                });
                                JSONArray jsonArray = groups.getJSONArray("1");
                                // Name and icon arrays get the same length, and icons start as all
                                // null so that buildItems1 can fill in only the names it knows.
                                names1 = new String[jsonArray.length()];
                                icons1 = new Integer[jsonArray.length()];

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Only d04 is read from each entry; a missing d04 throws
                                    // JSONException, which ends the whole setup for this and all
                                    // later sections.
                                    names1[i] = jsonArray.getJSONObject(i).getString("d04");
                                }

                                buildItems1();

                                // The adapter keeps a reference to items1 itself, so a later
                                // buildItems1 call clears and refills the very list this grid
                                // shows.
                                adapter1 = new IconGridAdapter(getActivity(), items1);
                                gridV1.setAdapter(adapter1);
                            } else {
                                // Both the header row and the grid are hidden, so a section
                                // missing from the reply leaves no empty space.
                                linearV1.setVisibility(View.GONE);
                                gridV1.setVisibility(View.GONE);

                            }
                            if (showkeys.contains("2")) {
                                buttonV2.setText("申购管理");
                                JSONArray jsonArray = groups.getJSONArray("2");
                                names2 = new String[jsonArray.length()];
                                icons2 = new Integer[jsonArray.length()];

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    names2[i] = jsonArray.getJSONObject(i).getString("d04");
                                }

                                buildItems2();

                                adapter2 = new IconGridAdapter(getActivity(), items2);
                                gridV2.setAdapter(adapter2);
                            } else {
                                linearV2.setVisibility(View.GONE);
                                gridV2.setVisibility(View.GONE);
                            }
                            if (showkeys.contains("3")) {
                                buttonV3.setText("采购管理");
                                // Uses the fully qualified class because PurChaseTotalActivity is
                                // not imported; this header opens the purchase overview.
                                buttonV3.setOnClickListener(v -> startActivity(new Intent(getActivity(), com.ixlavex.xjtech.activity.purchase.PurChaseTotalActivity.class)));
                                JSONArray jsonArray = groups.getJSONArray("3");
                                names3 = new String[jsonArray.length()];
                                icons3 = new Integer[jsonArray.length()];

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    names3[i] = jsonArray.getJSONObject(i).getString("d04");
                                }

                                buildItems3();

                                adapter3 = new IconGridAdapter(getActivity(), items3);
                                gridV3.setAdapter(adapter3);
                            } else {
                                linearV3.setVisibility(View.GONE);
                                gridV3.setVisibility(View.GONE);
                            }
                            if (showkeys.contains("4")) {
                                buttonV4.setText("单据录入");
                                JSONArray jsonArray = groups.getJSONArray("4");
                                names4 = new String[jsonArray.length()];
                                icons4 = new Integer[jsonArray.length()];

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    names4[i] = jsonArray.getJSONObject(i).getString("d04");
                                }

                                buildItems4();

                                adapter4 = new IconGridAdapter(getActivity(), items4);
                                gridV4.setAdapter(adapter4);
                            } else {
                                linearV4.setVisibility(View.GONE);
                                gridV4.setVisibility(View.GONE);
                            }
                            if (showkeys.contains("5")) {
                                buttonV5.setText("工程管理");
                                // Header of section 5 opens the engineering overview screen, as
                                // the header of section 1 opens the business overview.
                                buttonV5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(getActivity(), EngineerTotalActivity.class));
                                    }
                                });
                                JSONArray jsonArray = groups.getJSONArray("5");
                                names5 = new String[jsonArray.length()];
                                icons5 = new Integer[jsonArray.length()];

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    names5[i] = jsonArray.getJSONObject(i).getString("d04");
                                }

                                buildItems5();

                                adapter5 = new IconGridAdapter(getActivity(), items5);
                                gridV5.setAdapter(adapter5);
                            } else {
                                linearV5.setVisibility(View.GONE);
                                gridV5.setVisibility(View.GONE);
                            }
                            // Section 6 holds the approval entries; their icons come from
                            // buildItems6 and their taps are routed by name in the adapter.
                            if (showkeys.contains("6")) {
                                buttonV6.setText("工程审批");
                                JSONArray jsonArray = groups.getJSONArray("6");
                                names6 = new String[jsonArray.length()];
                                icons6 = new Integer[jsonArray.length()];

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    names6[i] = jsonArray.getJSONObject(i).getString("d04");
                                }

                                buildItems6();

                                adapter6 = new IconGridAdapter(getActivity(), items6);
                                gridV6.setAdapter(adapter6);
                            } else {
                                linearV6.setVisibility(View.GONE);
                                gridV6.setVisibility(View.GONE);
                            }
                            // Section 7 has one known entry name in buildItems7; any other name
                            // still gets a cell, with a null image.
                            if (showkeys.contains("7")) {
                                buttonV7.setText("财务管理");
                                JSONArray jsonArray = groups.getJSONArray("7");
                                names7 = new String[jsonArray.length()];
                                icons7 = new Integer[jsonArray.length()];

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    names7[i] = jsonArray.getJSONObject(i).getString("d04");
                                }

                                buildItems7();

                                adapter7 = new IconGridAdapter(getActivity(), items7);
                                gridV7.setAdapter(adapter7);
                            } else {
                                // Hides the last section the same way as the others when key 7 is
                                // missing.
                                linearV7.setVisibility(View.GONE);
                                gridV7.setVisibility(View.GONE);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Shown for a failure of either request, since the what code is not checked here.
            ToastUtils.show(getActivity(), "连接超时");
        }

    };
    /**
     * One adapter per section, each created anew whenever the icon response fills that section.
     */
    private IconGridAdapter adapter1;
    private IconGridAdapter adapter2;
    private IconGridAdapter adapter3;
    private IconGridAdapter adapter4;
    private IconGridAdapter adapter5;
    private IconGridAdapter adapter6;
    private IconGridAdapter adapter7;

    /**
     * names, icons and items of a section move together: the callback sizes names and icons from
     * the reply, and buildItems turns them into items.
     */
    private String[] names1 = null;
    private Integer[] icons1 = null;
    /**
     * Created once and reused; buildItems clears it instead of replacing it, so any adapter built
     * on it stays linked to the list.
     */
    private List<Map<String, Object>> items1 = new ArrayList<Map<String, Object>>();

    private String[] names2 = null;
    private Integer[] icons2 = null;
    private List<Map<String, Object>> items2 = new ArrayList<Map<String, Object>>();

    private String[] names3 = null;
    private Integer[] icons3 = null;
    private List<Map<String, Object>> items3 = new ArrayList<Map<String, Object>>();

    private String[] names4 = null;
    private Integer[] icons4 = null;
    private List<Map<String, Object>> items4 = new ArrayList<Map<String, Object>>();

    private String[] names5 = null;
    private Integer[] icons5 = null;
    private List<Map<String, Object>> items5 = new ArrayList<Map<String, Object>>();

    private String[] names6 = null;
    private Integer[] icons6 = null;
    private List<Map<String, Object>> items6 = new ArrayList<Map<String, Object>>();

    private String[] names7 = null;
    private Integer[] icons7 = null;
    private List<Map<String, Object>> items7 = new ArrayList<Map<String, Object>>();

    /**
     * Must run after names7 and icons7 are set by the callback, or names7.length throws
     * NullPointerException; the returned list is the items7 field itself.
     */
    private List<Map<String, Object>> buildItems7() {
        items7.clear();


        // Names that match no case keep a null icon, and that null goes into the item map as the
        // image.
        for (int i = 0; i < names7.length; i++) {
            if (names7[i].equals("添加发票")) {
                icons7[i] = R.mipmap.icon_dep5;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons7[i]);
            map.put("text", names7[i]);
            items7.add(map);
        }

        return items7;
    }

    /**
     * Example: names1 ["总包合同录入", "X"] gives icons1 [icon_dep5, null] and two item maps in the same
     * order as the names.
     */
    private List<Map<String, Object>> buildItems1() {
        items1.clear();


        // The order of items follows the order of the server's array, which is also the order of
        // cells in the grid.
        for (int i = 0; i < names1.length; i++) {
            if (names1[i].equals("总包合同录入")) {
                icons1[i] = R.mipmap.icon_dep5;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons1[i]);
            map.put("text", names1[i]);
            items1.add(map);
        }

        return items1;
    }

    /**
     * Every known purchase-request entry maps to the same icon_dep3; several separate checks are
     * used instead of one combined test.
     */
    private List<Map<String, Object>> buildItems2() {
        items2.clear();


        for (int i = 0; i < names2.length; i++) {
            // equals compares against names1 to names7 entries, so a name must match the server's
            // d04 text exactly, including spaces.
            if (names2[i].equals("材料申购")) {
                icons2[i] = R.mipmap.icon_dep3;
            }
            if (names2[i].equals("材料零购")) {
                icons2[i] = R.mipmap.icon_dep3;
            }
            if (names2[i].equals("定额申购")) {
                icons2[i] = R.mipmap.icon_dep3;
            }
            if (names2[i].equals("申请新材料")) {
                icons2[i] = R.mipmap.icon_dep3;
            }
            if (names2[i].equals("增购材料")) {
                icons2[i] = R.mipmap.icon_dep3;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons2[i]);
            map.put("text", names2[i]);
            items2.add(map);
        }

        return items2;
    }

    /**
     * Each known name gets its own icon, for example names3 ["市场询价", "采购发货"] gives icons3
     * [icon_dep1, icon_dep8].
     */
    private List<Map<String, Object>> buildItems3() {
        items3.clear();


        for (int i = 0; i < names3.length; i++) {
            if (names3[i].equals("市场询价")) {
                icons3[i] = R.mipmap.icon_dep1;
            }
            if (names3[i].equals("采购订单管理")) {
                icons3[i] = R.mipmap.icon_dep4;
            }
            if (names3[i].equals("供应商管理")) {
                icons3[i] = R.mipmap.icon_dep8;
            }
            if (names3[i].equals("采购合同录入")) {
                icons3[i] = R.mipmap.icon_dep5;
            }
            if (names3[i].equals("采购发货")) {
                icons3[i] = R.mipmap.icon_dep8;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons3[i]);
            map.put("text", names3[i]);
            items3.add(map);
        }

        return items3;
    }

    /**
     * All four known document-entry names share icon_dep5; unknown names in section 4 keep a null
     * icon.
     */
    private List<Map<String, Object>> buildItems4() {
        items4.clear();


        for (int i = 0; i < names4.length; i++) {
            if (names4[i].equals("到货单录入")) {
                icons4[i] = R.mipmap.icon_dep5;
            }
            if (names4[i].equals("报销单录入")) {
                icons4[i] = R.mipmap.icon_dep5;
            }
            if (names4[i].equals("借款单录入")) {
                icons4[i] = R.mipmap.icon_dep5;
            }
            if (names4[i].equals("预结算录入")) {
                icons4[i] = R.mipmap.icon_dep5;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons4[i]);
            map.put("text", names4[i]);
            items4.add(map);
        }

        return items4;
    }

    /**
     * Contract entry gets icon_dep5 and staff management gets icon_dep8; other names keep a null
     * icon.
     */
    private List<Map<String, Object>> buildItems5() {
        items5.clear();


        for (int i = 0; i < names5.length; i++) {
            if (names5[i].equals("分包合同录入")) {
                icons5[i] = R.mipmap.icon_dep5;
            }
            if (names5[i].equals("施工人员管理")) {
                icons5[i] = R.mipmap.icon_dep8;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons5[i]);
            map.put("text", names5[i]);
            items5.add(map);
        }

        return items5;
    }

    /**
     * Inquiry approval gets icon_dep2 and every other known approval entry gets icon_dep6.
     */
    private List<Map<String, Object>> buildItems6() {
        items6.clear();


        for (int i = 0; i < names6.length; i++) {
            if (names6[i].equals("询价审批")) {
                icons6[i] = R.mipmap.icon_dep2;
            }
            if (names6[i].equals("到货单审核")) {
                icons6[i] = R.mipmap.icon_dep6;
            }
            if (names6[i].equals("单据审核")) {
                icons6[i] = R.mipmap.icon_dep6;
            }
            if (names6[i].equals("总包合同审批")) {
                icons6[i] = R.mipmap.icon_dep6;
            }
            if (names6[i].equals("分包合同审批")) {
                icons6[i] = R.mipmap.icon_dep6;
            }
            if (names6[i].equals("采购合同审批")) {
                icons6[i] = R.mipmap.icon_dep6;
            }
            if (names6[i].equals("材料审批")) {
                icons6[i] = R.mipmap.icon_dep6;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons6[i]);
            map.put("text", names6[i]);
            items6.add(map);
        }

        return items6;
    }

    /**
     * Grid view adapter
     */
    public class IconGridAdapter extends BaseAdapter {
        /**
         * Used only to get a LayoutInflater for new cells; Glide is given the fragment's activity
         * instead.
         */
        private Context context;
        /**
         * Replaced by the list passed to the constructor, so the adapter shares that list with the
         * fragment rather than copying it.
         */
        private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

        public IconGridAdapter(Context context,
                               List<Map<String, Object>> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Reflects the shared list at the moment the grid asks, so changes made by buildItems show
         * up on the next layout pass.
         */
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Uses the position as the id because the items have no stable key of their own.
         */
        public long getItemId(int position) {
            return position;
        }

        // 获得每一个item的layout
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard holder pattern: a new cell is inflated and looked up once, and a recycled
            // cell reuses the views stored in its tag.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                // Inflates with a null parent, so layout parameters set on the root of
                // gridview_icon2name are not applied by the grid.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.gridview_icon2name, null);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.home_image);
                holder.label = (TextView) convertView.findViewById(R.id.home_text);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.linearTotal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image value is a drawable resource id, or null for names no buildItems method
            // knows.
            Glide.with(FragmentDepartment.this.getActivity()).load(items.get(position).get("image")).into(holder.icon);
            // text always holds the d04 name, so toString does not fail on it.
            holder.label.setText(items.get(position).get("text").toString());

            // The listener is set again on every call because a recycled cell may have shown a
            // different position before.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target screen is chosen by the displayed name, not by section or
                    // position, so an entry opens the same screen in whatever section it appears;
                    // renaming an entry on the server means changing this chain too.
                    if ("总包合同录入".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), TotalBaoActivity.class));
                    } else if ("材料申购".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), PlaceGBMainActivity.class));
                    } else if ("定额申购".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), QuotaDownActivity.class));
                    } else if ("材料零购".equals(items.get(position).get("text").toString())) {
                        // Three similarly named PlaceGBMainActivity classes from separate packages
                        // are used, so the fully qualified name picks the right one.
                        startActivity(new Intent(getActivity(), com.ixlavex.xjtech.activity.materialgt1.PlaceGBMainActivity.class));
                    } else if ("申请新材料".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), com.ixlavex.xjtech.activity.materialgt2.PlaceGBMainActivity.class));
                    } else if ("增购材料".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), com.ixlavex.xjtech.activity.materialgt3.PlaceGBMainActivity.class));
                    } else if ("市场询价".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), MarketInquiryActivity.class));
                    } else if ("采购订单管理".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), PurchaseOrderActivity.class));
                    } else if ("供应商管理".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), ManageSupplyActivity.class));
                    } else if ("采购合同录入".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), ChaseBaoActivity.class));
                    } else if ("采购发货".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), BuySendActivity.class));
                    } else if ("到货单录入".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), WriteInActivity.class));
                    } else if ("报销单录入".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), ExpenseInputActivity.class));
                    } else if ("借款单录入".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), BorrowFormActivity.class));
                    } else if ("预结算录入".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), GiveMoneyActivity.class));
                    } else if ("分包合同录入".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), SingleBaoActivity.class));
                    } else if ("施工人员管理".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), WorkPersonActivity.class));
                    } else if ("询价审批".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), InquiryAuditActivity.class));
                    } else if ("到货单审核".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), GoodAuditActivity.class));
                    } else if ("单据审核".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), DanJuAuditActivity.class));
                    } else if ("总包合同审批".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), TotalBaoSHActivity.class));
                    } else if ("分包合同审批".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), SingleBaoSHActivity.class));
                    } else if ("采购合同审批".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), ChaseBaoSHActivity.class));
                    } else if ("材料审批".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), NewMaSHActivity.class));
                    }else if ("添加发票".equals(items.get(position).get("text").toString())) {
                        startActivity(new Intent(getActivity(), InvoiceListActivity.class));
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the looked-up views of one cell so getView can skip findViewById for recycled
         * cells.
         */
        public class ViewHolder {
            public ImageView icon;
            public RelativeLayout itemLayout;
            public TextView label;
        }
    }
}
