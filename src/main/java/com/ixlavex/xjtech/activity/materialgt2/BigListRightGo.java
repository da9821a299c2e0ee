/*
 * Shows a paged list of the materials for the kind in ApiUrls.littleKind and lets the user type an
 * order price on each row before opening ApplyForNewMa. requestList sends a listMaterial request
 * tagged 1. requestCallback parses the reply into materialList, starting a new list on page 1 and
 * appending on later pages, and setupList builds the adapter once and afterwards hands it the
 * list. Pull-to-refresh and load-more change pageNum and call requestList after a 3 s delay.
 * showDetailDialog opens a bottom sheet, finds its views and then requests detailMaterials tagged
 * 4; that reply fills those views, so they must be assigned before it arrives. The typed price is
 * also written into the static ApiUrls.adapterXPrice.
 */
package com.ixlavex.xjtech.activity.materialgt2;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ColoredDividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the materials of the type in ApiUrls.littleKind, 10 per page, with
 * pull-to-refresh, load-more and a per-row order price that is passed to ApplyForNewMa.
 */
public class BigListRightGo extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in initView; its unbind sets the three bound view fields back
     * to null.
     */
    Unbinder unbinder;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    /**
     * Static reference to the fragment whose initView ran most recently.
     */
    public static BigListRightGo instance;
    private BaseRecyclerAdapter<InquiryBean> listAdapter;
    /**
     * Rows shown by listAdapter. A page-1 reply replaces it with a new list, later pages append to
     * it, and handleRefresh("999") clears it in place.
     */
    private List<InquiryBean> materialList;
    private AlertDialog detailDialog;
    /**
     * Assigned by showDetailDialog from the dialog layout and written by the detail reply (what
     * 4); they stay null until the dialog has been opened once.
     */
    private TextView nameView, ruleView, unitView, priceView;
    private TextView typeView, projectNameView, projectPlaceView, downNumView,
            downTimeView, planTimeView;
    private EditText supplyNameEdit, supplyPeoEdit, supplyCallEdit;
    /**
     * Relative image path from the last detail reply; while it is empty the preview click does
     * nothing.
     */
    private String picPath;
    private ImageView queryPictureView;
    private SelectedMediaAdapter pictureAdapter;
    private int pictureStyle;
    private NoScrollRecycleView picRecyclerView;

    /**
     * Starts true, so initData enables load-more; the refresh and load-more handlers set it true
     * again, and nothing in this class sets it false.
     */
    private boolean hasMore = true;
    /**
     * 1-based page number sent to listMaterial. Page 1 makes onSucceed start a fresh materialList;
     * higher pages append to it.
     */
    private int pageNum = 1;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        // Fills mRecyclerView, mRefreshLayout and mEmpty_IV; initData uses them, so binding has to
        // happen before it.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        // The reply comes back asynchronously to requestCallback with what = 1, and the list is
        // built there, not here.
        requestList();
        mRefreshLayout.setLoadMore(hasMore);
        // Draws a divider in the gray_kaoqin colour between rows.
        mRecyclerView.addItemDecoration(new ColoredDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.gray_kaoqin)));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the fragment has left its activity; in
                        // that case it returns without reloading and without calling
                        // finishRefresh.
                        if (getActivity() == null) {
                            return;
                        }
                        // Resetting to page 1 makes onSucceed throw away the old rows instead of
                        // appending to them.
                        hasMore = true;
                        pageNum = 1;
                        requestList();
                        // The request above is still in flight at this point, so this only redraws
                        // the current rows; new rows reach the adapter later through setupList.
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        //刷新或加载完成
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        hasMore = true;
                        // Example: while page 1 is shown, the first load-more asks for page 2,
                        // which holds rows 11–20 at pageSize 10.
                        pageNum++;
                        requestList();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        //刷新或加载完成
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Shared by the list request (what 1) and the detail request (what 4); the what value picks
     * the branch.
     */
    private HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (what) {
                case 1:
                    try {
                        // materialList is null before the first reply. Page 1 always starts over,
                        // so a refresh drops earlier pages. Example: pages 1 and 2 showed 20 rows,
                        // and a refresh rebuilds the list from the 10 rows of page 1.
                        if (pageNum == 1 || materialList == null) {
                            materialList = new ArrayList<>();
                        }
                        // A JSONException at any step skips setupList, so the adapter keeps what
                        // it had, while rows added before the failing item stay in materialList.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // org.json returns the text "null" for a JSON null, so this means no
                            // rows; setupList then gives the adapter the list as it stands.
                            if (!jsonObject.getString("data").equals("null")) {
                                // Each element must carry all ten keys read below; getString
                                // throws for an absent key, which ends the loop at that element.
                                JSONArray array = jsonObject.getJSONArray("data");
                                InquiryBean bean;
                                for (int i = 0; i < array.length(); i++) {
                                    bean = new InquiryBean();
                                    bean.marLid = array.getJSONObject(i).getString("lid");
                                    bean.marPicture = array.getJSONObject(i).getString("yw1ay03");
                                    bean.marSupplyPlace = array.getJSONObject(i).getString("y01");//供货地
                                    bean.marName = array.getJSONObject(i).getString("y02");//物资名称
                                    bean.marUnit = array.getJSONObject(i).getString("y05");//单位
                                    bean.marRule = array.getJSONObject(i).getString("y04");
                                    bean.itemContent = array.getJSONObject(i).getString("y03");//项目特征
                                    bean.marBuyState = array.getJSONObject(i).getString("y06");
                                    bean.checkboxId = array.getJSONObject(i).getString("y19");
                                    bean.checkboxIdP = array.getJSONObject(i).getString("y20");
                                    materialList.add(bean);
                                }
                            }
                            // After a page-1 reply this hands over a new list object, so setupList
                            // has to pass it on with setItems.
                            setupList();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Handles the detail reply for showDetailDialog. It writes into the dialog views
                // assigned there and reads only the first element of data.
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                nameView.setText(array.getJSONObject(0).getString("yw9y02"));
                                ruleView.setText(array.getJSONObject(0).getString("yw9y03"));
                                unitView.setText(array.getJSONObject(0).getString("yw9y04"));
                                priceView.setText(array.getJSONObject(0).getString("yw9y08"));
                                typeView.setText(array.getJSONObject(0).getString("yw9y38"));
                                projectNameView.setText(array.getJSONObject(0).getString("yw10y02"));
                                projectPlaceView.setText(array.getJSONObject(0).getString("yw10y57"));
                                supplyNameEdit.setText(array.getJSONObject(0).getString("yw60y02"));
                                supplyPeoEdit.setText(array.getJSONObject(0).getString("yw60y01"));
                                supplyCallEdit.setText(array.getJSONObject(0).getString("yw60y10"));
                                picPath = array.getJSONObject(0).getString("yw1ay03");
                                // Keeps only the CJK characters of the URL, in order, so that they
                                // can be percent-encoded. Example: base + "img/材料.jpg" gives
                                // subStr "材料"; URLEncoder turns it into %-escapes and the next
                                // replaceAll swaps that run into the URL.
                                String subStr = (ApiUrls.imageBaseUrl + picPath).replaceAll("[^\u4e00-\u9fa5]", "");
                                String toUtfStr = URLEncoder.encode(subStr);
                                // The regex "\\\\" matches a single backslash, so each backslash
                                // in the path becomes '/'.
                                String urlStr = (ApiUrls.imageBaseUrl + picPath).replaceAll(subStr, toUtfStr).replaceAll("\\\\", "/");
                                // The URL is built first, but it is only used when picPath is
                                // non-empty; otherwise the launcher icon is shown.
                                if (TextUtils.isEmpty(picPath)) {
                                    Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.ic_launcher)).into(queryPictureView);
                                } else {
                                    //负责加载网络的图片
                                    Glide.with(getActivity()).load(urlStr).into(queryPictureView);
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(urlStr);
                                    // Resets selectedMedia to just this image so that the preview
                                    // click in showDetailDialog opens it at index 0.
                                    selectedMedia.clear();
                                    selectedMedia.add(localMedia);
                                }
                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Shown for any failed request, list or detail. A failed list page is asked for again
            // by the next load-more.
            if (what == 1 && pageNum > 1) {
                // Example: a load-more that moved pageNum to 3 fails, and pageNum goes back to 2.
                // A failed detail request (what 4) never changes pageNum.
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Sends one listMaterial page request for whatever page pageNum holds at the call, so callers
     * set pageNum first.
     */
    public void requestList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
        request.add("actionType", "listMaterial");
        request.add("pageSize", "10");
        request.add("pageNum", "" + pageNum);
        request.add("y01", ApiUrls.littleKind);//请求新材料列表固定传参
        // Logs the request's cache key to standard output.
        System.out.println("----------------新材料小类对应材料列表未询价url--" + request.getCacheKey());
        // what = 1 routes the reply to the list branch of requestCallback.
        RequestManager.getInstance().add(getActivity(), 1, request, requestCallback, false, true);
    }

    /**
     * On the first call that has a RecyclerView, builds the adapter, layout manager, empty view
     * and item-click handler; later calls only give the adapter the current list.
     */
    private void setupList() {
        if (listAdapter == null && mRecyclerView != null) {
            listAdapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), materialList, R.layout.item_had_site_apply_new_ma) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    final InquiryBean bean = item;
                    TextView todayView = (TextView) holder.findView(R.id.adapterUnit);
                    todayView.setText("单位：" + bean.marUnit);
                    TextView topView = (TextView) holder.findView(R.id.adapterName);
                    topView.setText(bean.marName);
                    TextView underView = (TextView) holder.findView(R.id.adapterRule);
                    underView.setText("规格：" + bean.marRule);
                    TextView unitView1 = (TextView) holder.findView(R.id.adapterUnit1);
                    unitView1.setVisibility(View.GONE);
                    TextView unitView2 = (TextView) holder.findView(R.id.adapterUnit2);
                    // Example: marBuyState "12.5" and marUnit "m" show as ￥12.5/m in red after the
                    // label.
                    unitView2.setText(Html.fromHtml("询价：" + "<font color = '#ff0000'>￥" + bean.marBuyState + "/" + bean.marUnit + "</font>"));
                    CheckBox cb = (CheckBox) holder.findView(R.id.adapterCB);
                    cb.setVisibility(View.GONE);
                    TextView remainView = (TextView) holder.findView(R.id.adapterRemain);
                    remainView.setVisibility(View.GONE);
                    final TextView joinView = (TextView) holder.findView(R.id.adapterJoin);
                    TextView underView2 = (TextView) holder.findView(R.id.mingXZ);
                    underView2.setText("下单：");
                    final EditText xEdit = (EditText) holder.findView(R.id.adapterXPrice);
                    // A recycled row still carries the watcher of its previous item in its tag.
                    // Removing that watcher before the text is cleared keeps the clear from
                    // writing "" into ApiUrls.adapterXPrice and stops watchers piling up on one
                    // field.
                    if (xEdit.getTag() instanceof TextWatcher) {
                        xEdit.removeTextChangedListener((TextWatcher) xEdit.getTag());
                    }
                    // Typed prices are not stored per row, so a row scrolled away and back comes
                    // back empty.
                    xEdit.setText("");
                    //picture：
                    ImageView picView = (ImageView) holder.findView(R.id.adapterPic);
                    // Builds the image URL the same way as the detail reply does, here from this
                    // row's picture path.
                    String subStr = (ApiUrls.imageBaseUrl + bean.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
                    String toUtfStr = URLEncoder.encode(subStr);
                    String urlStr = (ApiUrls.imageBaseUrl + bean.marPicture).replaceAll(subStr, toUtfStr).replaceAll("\\\\", "/");
                    if (TextUtils.isEmpty(bean.marPicture)) {
                        Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.ic_launcher)).into(picView);
                    } else {
                        //负责加载网络的图片
                        Glide.with(getActivity()).load(urlStr).into(picView);
                    }
                    //记录输入的下单价格
                    TextWatcher xWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The price is kept in one static field shared by all rows.
                            ApiUrls.adapterXPrice = s.toString();
                        }
                    };
                    xEdit.addTextChangedListener(xWatcher);
                    // The tag lets the next bind of this view find and remove this watcher.
                    xEdit.setTag(xWatcher);
                    // Opens ApplyForNewMa with this row's fields passed as extras.
                    joinView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //赋值跳转至申请新材料页
                            Intent intentNewMaga = new Intent(getActivity(), ApplyForNewMa.class);
                            intentNewMaga.putExtra("marLid", bean.marLid);
                            intentNewMaga.putExtra("marName", bean.marName);
                            intentNewMaga.putExtra("marUnit", bean.marUnit);
                            intentNewMaga.putExtra("marRule", bean.marRule);
                            intentNewMaga.putExtra("marSupplyPlace", bean.marSupplyPlace);
                            intentNewMaga.putExtra("marBuyState", bean.marBuyState);
                            // The price comes from this row's EditText and is also kept in the
                            // shared static field.
                            ApiUrls.adapterXPrice = xEdit.getText().toString();
                            intentNewMaga.putExtra("adapterXPrice", ApiUrls.adapterXPrice);
                            intentNewMaga.putExtra("checkbox_id", bean.checkboxId);
                            intentNewMaga.putExtra("checkbox_idP", bean.checkboxIdP);
                            intentNewMaga.putExtra("itemContent", bean.itemContent);
                            startActivity(intentNewMaga);
                            // The extra already holds the typed price. Clearing the field
                            // afterwards fires the watcher, which sets ApiUrls.adapterXPrice back
                            // to "".
                            xEdit.setText("");
                        }
                    });
                }
            };
            // The layout manager, empty view and animator are set only once, together with the
            // adapter.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(listAdapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A tap on a row copies the price typed in that row, looked up by id in the tapped
            // view, into the static field.
            listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    EditText xEdit = (EditText) view.findViewById(R.id.adapterXPrice);
                    ApiUrls.adapterXPrice = xEdit.getText().toString();
                }
            });
        } else {
            // Passes the current list, which after a page-1 reply is a new object.
            listAdapter.setItems(materialList);
        }
    }

    /**
     * position indexes materialList, whose item supplies the lid sent with the detail request.
     */
    private void showDetailDialog(int position) {
        detailDialog = new AlertDialog.Builder(getActivity()).create();
        // show() runs before the window is set up, and the custom layout set next replaces the
        // dialog's default content.
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditTexts in this
        // layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imageView = (ImageView) window.findViewById(R.id.deleteContact);
        RelativeLayout relativeLayout = (RelativeLayout) window.findViewById(R.id.closeRelative);

        TextView mingZView = (TextView) window.findViewById(R.id.topMingZi);
        mingZView.setText("材料详细信息");
        // These fields are what the what-4 reply writes into; each new dialog replaces them with
        // its own views.
        nameView = (TextView) window.findViewById(R.id.queryName);
        ruleView = (TextView) window.findViewById(R.id.queryRule);
        unitView = (TextView) window.findViewById(R.id.queryUnit);
        priceView = (TextView) window.findViewById(R.id.queryPrice);
        TextView pReName = (TextView) window.findViewById(R.id.pRename);
        pReName.setText("确认询价：");
        typeView = (TextView) window.findViewById(R.id.queryType);
        projectNameView = (TextView) window.findViewById(R.id.queryProjectName);
        projectPlaceView = (TextView) window.findViewById(R.id.queryProjectPlace);
        downNumView = (TextView) window.findViewById(R.id.queryDownNum);
        downTimeView = (TextView) window.findViewById(R.id.queryDownTime);
        planTimeView = (TextView) window.findViewById(R.id.queryPlanTime);
        final LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);
        final LinearLayout showL2 = (LinearLayout) window.findViewById(R.id.showL2);
        final LinearLayout showL3 = (LinearLayout) window.findViewById(R.id.showL3);
        // The three down/plan text views and the showL1–showL3 rows stay hidden in this dialog.
        downNumView.setVisibility(View.GONE);
        downTimeView.setVisibility(View.GONE);
        planTimeView.setVisibility(View.GONE);
        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);
        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeoEdit = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        // Disabled, so the supplier fields only display what the detail reply puts in them.
        supplyNameEdit.setEnabled(false);
        supplyPeoEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);
        queryPictureView = (ImageView) window.findViewById(R.id.queryPicture);
        picRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The picker grid is hidden; the picture is shown and previewed through queryPictureView
        // instead.
        picRecyclerView.setVisibility(View.GONE);
        // Attaches the grid adapter over selectedMedia and asks for storage permission each time
        // the dialog opens.
        setupPicker();
        Request<String> request2 = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
        request2.add("actionType", "detailMaterials");
        // The detail request goes out only after every view above has been found, so its reply has
        // views to write into.
        request2.add("lid", materialList.get(position).marLid);
        System.out.println("----新材料下单-详情列表url--" + request2.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, request2, requestCallback, false, true);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        //点击图片预览
        queryPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preview only when the last detail reply had a picture path; in that
                // case selectedMedia holds that one image at index 0.
                if (!TextUtils.isEmpty(picPath)) {
                    PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(0, selectedMedia);
                }
            }
        });
    }

    /**
     * Media list shared by the picker grid and the preview; a detail reply with a picture replaces
     * its contents with a single entry.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSelectNum = 9;
    private int mediaType = PictureMimeType.ofImage();
    /**
     * Opens the gallery for up to maxSelectNum images with selectedMedia preselected. The picked
     * items come back to the activity under request code PictureConfig.CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector
                    .create(getActivity())
                    .openGallery(mediaType)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    private void setupPicker() {
        // pictureStyle is only set here, so the preview click gets its theme only after a dialog
        // has been opened.
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),
                3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(getActivity(), pictureListener);
        pictureAdapter.setMedia(selectedMedia);
        pictureAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(pictureAdapter);
        //资源申请
        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                handlePermission(aBoolean);
            }

            public void handlePermission(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    //"999" 只刷新列表，其它值重新请求第一页
    public void handleRefresh(String pageNum) {
        if ("999".equals(pageNum)) {
            // If no adapter exists yet, "999" does nothing; otherwise the list is emptied in place
            // and handed back to the adapter.
            if (listAdapter != null) {
                materialList.clear();
                listAdapter.setItems(materialList);
            }
        } else {
            // Any other value, null included, reloads the list from page 1.
            this.pageNum = 1;
            requestList();
        }
    }
}
