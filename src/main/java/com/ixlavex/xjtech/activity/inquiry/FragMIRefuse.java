/*
 * Shows a paged list of rejected enquiry rows for the stored project, lets the user tick rows, and
 * reports the ticked rows to the host activity as a JSON string. loadRefuseList sends the request
 * for the current pageNum. requestCallback parses the reply into InquiryBean rows, and
 * setupAdapter either builds the adapter with its row binding and click handler or hands it the
 * new list. Pull-to-refresh resets pageNum to 1 and load-more adds one, each after a 3 second
 * delay. Loading page 1 clears the four selection maps and sends the host an empty string, and
 * each tick or untick sends the rebuilt selection through FragmentInteraction.
 */
package com.ixlavex.xjtech.activity.inquiry;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragMIRefuse extends BaseFragment {
    /**
     * Set by ButterKnife.bind in initView and used in onDestroyView, where unbinding nulls the
     * three bound views.
     */
    Unbinder unbinder;
    public static final String TITLE_KEY = "title";//标题
    /**
     * Holds the fragment whose initView ran last; the row click handler writes the selection maps
     * through it rather than through this.
     */
    public static FragMIRefuse INSTANCE;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    /**
     * Created once, on the first successful reply that finds the list view bound; later replies
     * reuse it through setItems.
     */
    private BaseRecyclerAdapter<InquiryBean> adapter;
    /**
     * Set in onAttach and cleared in onDetach; it receives the selection string.
     */
    private FragmentInteraction listener;
    /**
     * Rows from every page loaded since the last page 1; null until the first successful reply.
     */
    private List<InquiryBean> items;
    /**
     * Every assignment in this class sets it to true, so load-more stays enabled.
     */
    private boolean loadMoreEnabled = true;
    /**
     * The four selection maps are keyed by the item's checkboxId (the lid), so ticking the same
     * item twice never duplicates an entry. loadRefuseList recreates all four for page 1, which
     * drops any current selection and tells the host so.
     */
    private JSONObject selectedIds;//需要提交的商品Id
    private JSONObject selectedPrices;//需要提交的商品价格
    private JSONObject selectedTips1;//选中商品的提示1
    private JSONObject selectedTips2;//选中商品的提示2
    /**
     * Reassigned on each row bind, so it refers to the price view of the row bound most recently.
     */
    private TextView xPriceView;
    /**
     * Page that loadRefuseList asks for next, starting at 1; refresh sets it to 1, load-more adds
     * 1, and a failed later page takes 1 back off.
     */
    public int pageNum = 1;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        INSTANCE = this;
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // The first page is requested before the listeners are set; its reply arrives later
        // through requestCallback.
        loadRefuseList();
        mRefreshLayout.setLoadMore(loadMoreEnabled);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout refreshLayout) {
                // The reload runs 3000 ms later; if onDestroyView has run by then, unbinding has
                // nulled mRefreshLayout and the runnable returns at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMoreEnabled = true;
                        pageNum = 1;
                        // loadRefuseList only sends the request, so finishRefresh runs before the
                        // reply; the new rows come in later through requestCallback and
                        // setupAdapter.
                        loadRefuseList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMoreEnabled = true;
                        // Moves to the next page; because pageNum is then above 1, requestCallback
                        // appends the reply to the existing items instead of starting a new list.
                        pageNum = pageNum + 1;
                        loadRefuseList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    /**
     * 创建一个新的 Fragment
     *
     * @param title 标题
     * @return 新的页面实例
     */
    public static FragMIRefuse newInstance(String title) {
        // Stores the title under TITLE_KEY in the arguments bundle, which Android keeps when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        FragMIRefuse fragment = new FragMIRefuse();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound views; the delayed runnables check mRefreshLayout and setupAdapter
        // checks mRecyclerView before using them.
        unbinder.unbind();
    }

    /**
     * Handles replies to request id 1, which loadRefuseList sends; a success builds one
     * InquiryBean per element of the data array.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(final int what, Response<String> response) {
            if (what == 1) {
                try {
                    // Page 1, or a later page while no list is held yet, gets a new list object.
                    // setupAdapter must then hand it to the adapter, because the adapter still
                    // holds the old list.
                    if (pageNum == 1 || items == null) {
                        items = new ArrayList<>();
                    }

                    // The body must be a JSON object with a status field; a malformed body or
                    // missing field throws JSONException, which is only printed, so the adapter is
                    // not touched.
                    JSONObject json = new JSONObject(response.get());
                    if ("1".equals(json.getString("status"))) {
                        // A data value of "null" means there are no rows. The adapter is given the
                        // list as it stands, and no toast is shown.
                        if (!json.getString("data").equals("null")) {
                            JSONArray array = json.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                InquiryBean bean = new InquiryBean();
                                // lid is copied into both marLid and checkboxId, and y14 into both
                                // marXPrice and checkboxIdP; checkboxId is the key used in the
                                // selection maps.
                                bean.marLid = array.getJSONObject(i).getString("lid");
                                bean.marPicture = array.getJSONObject(i).getString("yw1ay03");
                                bean.marName = array.getJSONObject(i).getString("y02");
                                bean.marUnit = array.getJSONObject(i).getString("y04");
                                bean.marRule = array.getJSONObject(i).getString("y03");
                                bean.marDPrice = array.getJSONObject(i).getString("y07");
                                bean.marXPrice = array.getJSONObject(i).getString("y14");
                                bean.marSupplyLid = array.getJSONObject(i).getString("y15");
                                bean.marSupplyName = array.getJSONObject(i).getString("y16");
                                bean.checkboxTwo = false;
                                bean.checkboxId = array.getJSONObject(i).getString("lid");
                                bean.checkboxIdP = array.getJSONObject(i).getString("y14");
                                items.add(bean);
                            }
                        }
                        // Runs even when data is "null", so page 1 with no rows gives the adapter
                        // an empty list.
                        setupAdapter();
                    } else {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(final int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    //加载拒绝列表
    public void loadRefuseList() {
        // Page 1 starts a new selection: the four maps are replaced and the host is told nothing
        // is selected, since page 1 replaces the rows the old ticks referred to.
        if (pageNum == 1) {
            selectedIds = new JSONObject();
            selectedPrices = new JSONObject();
            selectedTips1 = new JSONObject();
            selectedTips2 = new JSONObject();
            if (listener != null) {
                listener.submitRefuseData("");
            }
        }
        // Sends actionType enquiryRejectPass with the stored projectCode as lid, 10 rows per page
        // and the current pageNum; the reply reaches requestCallback as request id 1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH);
        request.add("actionType", "enquiryRejectPass");
        request.add("lid", SpUtils.getString2(getActivity(), "projectCode"));
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------拒绝列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, request, requestCallback, false, true);
    }

    /**
     * The first call builds the adapter over items and sets up the list view; later calls pass the
     * current list through setItems, which matters after page 1 because items is then a new
     * object. If the view is already unbound, the build is skipped and a later reply tries again.
     */
    private void setupAdapter() {
        if (adapter == null) {
            if (mRecyclerView == null) return;
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_refuse_xunjia) {
                @Override
                public void convert(final GenericViewHolder holder, InquiryBean bean, final int position, boolean isScrolling) {
                    // Binds one row: text from the bean, the picture, the tick from checkboxTwo,
                    // and the price panel, which is shown and enabled for every row.
                    TextView markUnit = (TextView) holder.findView(R.id.adapterUnit);
                    markUnit.setText("单位：" + bean.marUnit);
                    TextView markName = (TextView) holder.findView(R.id.adapterName);
                    markName.setText("材料名称：" + bean.marName + "/" + bean.marRule);
                    TextView markRule = (TextView) holder.findView(R.id.adapterRule);
                    markRule.setText("规格：" + bean.marRule);
                    TextView markDPrice = (TextView) holder.findView(R.id.adapterDPrice);
                    markDPrice.setText("定　　价：￥" + bean.marDPrice + "/" + bean.marUnit);
                    xPriceView = (TextView) holder.findView(R.id.adapterXPrice);
                    EditText sendTipsOne1 = (EditText) holder.findView(R.id.tipsOne1);
                    EditText sendTipsOne2 = (EditText) holder.findView(R.id.tipsOne2);
                    sendTipsOne1.setEnabled(true);
                    sendTipsOne2.setEnabled(true);
                    TextView supply = (TextView) holder.findView(R.id.adapterSupply);
                    supply.setText("供应商：" + bean.marSupplyName);
                    ImageView pic = (ImageView) holder.findView(R.id.adapterPic);
                    //对图片地址中的中文部分进行编码
                    String patternStr = "[^\u4e00-\u9fa5]";
                    // Removing every character outside U+4E00 to U+9FA5 leaves only the Chinese
                    // characters, run together; for a path like img/钢管.jpg that is 钢管, and the
                    // next line replaces that run in the full URL with its URLEncoder form.
                    String chineseStr = (ApiUrls.IMAGE_URL + bean.marPicture).replaceAll(patternStr, "");
                    String picStr = (ApiUrls.IMAGE_URL + bean.marPicture).replaceAll(chineseStr, URLEncoder.encode(chineseStr));
                    // The pattern matches one backslash, so a stored path such as pic\a.jpg
                    // becomes pic/a.jpg.
                    picStr = picStr.replaceAll("\\\\", "/");

                    // An empty picture field loads the launcher icon instead of the built URL.
                    if (TextUtils.isEmpty(bean.marPicture)) {
                        Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(pic);
                    } else {
                        Glide.with(getActivity()).load(picStr).into(pic);
                    }
                    final CheckBox check = (CheckBox) holder.findView(R.id.adapterCB);
                    // checkboxTwo is set to false when rows are parsed and follows the row's
                    // clicks, so a bound row shows whether it is ticked.
                    check.setChecked(bean.checkboxTwo);
                    final LinearLayout changePriceLL = (LinearLayout) holder.findView(R.id.changePrice);
                    changePriceLL.setVisibility(View.VISIBLE);
                    xPriceView.setEnabled(true);
                    xPriceView.setText(bean.marXPrice);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(mEmpty_IV);//设置空布局
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A row click toggles the row's tick, keeps the four maps and the bean's checkboxTwo
            // in step, then sends the host the whole current selection.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {

                    // These views are looked up in the clicked row, so the price and tips are read
                    // from that row as the user left them.
                    final EditText sendTipsOne1 = (EditText) view.findViewById(R.id.tipsOne1);
                    final EditText sendTipsOne2 = (EditText) view.findViewById(R.id.tipsOne2);
                    final EditText xPriceET = (EditText) view.findViewById(R.id.adapterXPrice);
                    final CheckBox check = (CheckBox) view.findViewById(R.id.adapterCB);
                    try {
                        if (!check.isChecked()) {
                            check.setChecked(true);
                            items.get(position).checkboxTwo = true;
                            // Ticking stores the id, the price text and both tips under the row's
                            // checkboxId; the price is read at the moment the row is ticked.
                            INSTANCE.selectedIds.put(items.get(position).checkboxId, items.get(position).checkboxId);
                            INSTANCE.selectedPrices.put(items.get(position).checkboxId, xPriceET.getText().toString());
                            INSTANCE.selectedTips1.put(items.get(position).checkboxId, sendTipsOne1.getText().toString());
                            INSTANCE.selectedTips2.put(items.get(position).checkboxId, sendTipsOne2.getText().toString());
                        } else {
                            check.setChecked(false);
                            items.get(position).checkboxTwo = false;
                            // Unticking removes the same key from all four maps, so the maps
                            // always hold the same keys.
                            INSTANCE.selectedIds.remove(items.get(position).checkboxId);
                            INSTANCE.selectedPrices.remove(items.get(position).checkboxId);
                            INSTANCE.selectedTips1.remove(items.get(position).checkboxId);
                            INSTANCE.selectedTips2.remove(items.get(position).checkboxId);
                        }
                        //将选中的id存入一个数组，准备提交询价
                        //如果选中的条目条件大于0，即点击后
                        if (selectedIds.length() > 0) {
                            // The ids are joined with dashes and split again; with ticked ids 12
                            // and 15 the loop gives 12-15-, the substring drops the last dash and
                            // the split yields 12 and 15.
                            String key = null;
                            String values = "";
                            Iterator<String> iterator = selectedIds.keys();
                            while (iterator.hasNext()) {
                                key = iterator.next();
                                values = values + selectedIds.getString(key) + "-";
                            }
                            // The length check above guarantees at least one key, so there is
                            // always a trailing dash to cut.
                            values = values.substring(0, values.lastIndexOf("-"));
                            String[] spAreas = values.split("-");

                            // The prices and both tips are joined and split the same way.
                            String keyP = null;
                            String valuesP = "";
                            Iterator<String> iteratorP = selectedPrices.keys();
                            while (iteratorP.hasNext()) {
                                keyP = iteratorP.next();
                                valuesP = valuesP + selectedPrices.getString(keyP) + "-";
                            }
                            valuesP = valuesP.substring(0, valuesP.lastIndexOf("-"));
                            String[] spAreaPrices = valuesP.split("-");

                            String keyT1 = null;
                            String valuesT1 = "";
                            Iterator<String> iteratorT1 = selectedTips1.keys();
                            while (iteratorT1.hasNext()) {
                                keyT1 = iteratorT1.next();
                                valuesT1 = valuesT1 + selectedTips1.getString(keyT1) + "-";
                            }
                            valuesT1 = valuesT1.substring(0, valuesT1.lastIndexOf("-"));
                            String[] spAreaT1 = valuesT1.split("-");

                            String keyT2 = null;
                            String valuesT2 = "";
                            Iterator<String> iteratorT2 = selectedTips2.keys();
                            while (iteratorT2.hasNext()) {
                                keyT2 = iteratorT2.next();
                                valuesT2 = valuesT2 + selectedTips2.getString(keyT2) + "-";
                            }
                            valuesT2 = valuesT2.substring(0, valuesT2.lastIndexOf("-"));
                            String[] spAreaT2 = valuesT2.split("-");

                            // Builds one object per ticked id; for ids 12 and 15 priced 35 and 40
                            // the text is [{"lid":"12","y14":"35"},{"lid":"15","y14":"40"}].
                            JSONArray array = new JSONArray();
                            // Each id's price is looked up under the id, its key in both maps, so
                            // an empty price cannot shift the pairing.
                            for (int i = 0; i < spAreas.length; i++) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("lid", spAreas[i]);
                                    object.put("y14", selectedPrices.getString(spAreas[i]));
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("----------------BBBBBB拒绝ZZZ的array--" + array.toString());
                            listener.submitRefuseData(array.toString());
                        } else {
                            // No row is ticked after this click, which the host receives as an
                            // empty string, the same value sent when page 1 is loaded.
                            listener.submitRefuseData("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Hands the adapter the current list so appended or replaced rows are shown.
            adapter.setItems(items);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentInteraction; any other host makes attachment
        // fail with IllegalArgumentException.
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null; loadRefuseList checks for that before telling the
        // host.
        listener = null;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain recycleView, refreshLayout and empty_IV, because the view
        // binding requires all three.
        return R.layout.fragment_layout_right;
    }

    /**
     * Callback to the host: the argument is JSON array text of lid and y14 pairs for the ticked
     * rows, or an empty string when none are ticked.
     */
    public interface FragmentInteraction {
        void submitRefuseData(String selectedId);
    }
}
