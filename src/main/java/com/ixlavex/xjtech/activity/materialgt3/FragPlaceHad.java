/*
 * Shows a paged list of material approval records from the server and opens NewMaSHDetail when a
 * row is tapped. loadMaterialList sends request 1 with the current pageNum, listCallback parses
 * the reply into borrowForms, and refreshList builds the adapter on its first call and only swaps
 * items after that. Pull-to-refresh resets pageNum to 1 and load-more raises it by one, both after
 * a 3 second delay, and a failed page request steps pageNum back. showDetailDialog assigns the
 * dialog's view fields and then sends request 4, whose reply the same callback writes into those
 * fields.
 */
package com.ixlavex.xjtech.activity.materialgt3;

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
import android.text.TextUtils;
import android.view.Gravity;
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
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.newma.NewMaSHDetail;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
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

public class FragPlaceHad extends BaseFragment {
    /**
     * Argument key under which newInstance stores the title.
     */
    public static final String ARG_TITLE = "title";
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView, which nulls the three
     * bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Passed to the refresh layout once in initData to turn on the load-more gesture.
     */
    private boolean loadMore = true;
    /**
     * 1-based page sent with each list request. Page 1 replaces the list and higher pages append
     * to it.
     */
    public int pageNum = 1;
    private BaseRecyclerAdapter<BorrowFormBean> listAdapter;
    /**
     * Rows from every page loaded so far, in server order. Item clicks and showDetailDialog look
     * rows up here by adapter position, so it must stay in step with the adapter's items.
     */
    private List<BorrowFormBean> borrowForms;
    private AlertDialog detailDialog;
    /**
     * Detail dialog views. showDetailDialog assigns them, and the reply to request 4 writes into
     * them.
     */
    private TextView nameText, ruleText, unitText, priceText,typeText,projectNameText,projectPlaceText,downNumText,downTimeText,planTimeText;
    private EditText supplyNameEdit,supplyPeopleEdit,supplyCallEdit;
    /**
     * Relative image path from the detail reply. When it is empty, the launcher icon is shown and
     * tapping the picture does nothing.
     */
    private String imagePath;
    private ImageView pictureView;
    private NoScrollRecycleView picRecyclerView;

    /**
     * One callback serves both requests and branches on the request id: 1 is a list page and 4 is
     * a single detail record.
     */
    HttpCallback<String> listCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            //响应成功
            if (what == 1) {
                try {
                    // A later page starts from the rows already held. For example, with 10 rows
                    // held and pageNum 2, a 10-item reply leaves 20 rows. Page 1, or having no
                    // list yet, starts a new one.
                    List<BorrowFormBean> items = borrowForms;
                    if (pageNum == 1 || items == null) {
                        items = new ArrayList<BorrowFormBean>();
                    }
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Only the string "1" counts as success. A missing key throws JSONException,
                    // which is caught below without a toast.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        // The server can send the literal text "null" for data. In that case
                        // nothing is added, and refreshList still gives the adapter the list.
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Maps keys to fields: lid to borrowLid, y01 to borrowPName,
                                // projectname to borrowFormCode, y07 to borrowSuppLid and y03 to
                                // giveMPayType. Only the last three and the lid are used by the
                                // list.
                                BorrowFormBean borrowFormBean = new BorrowFormBean();
                                borrowFormBean.borrowLid = jsonArray.getJSONObject(i).getString("lid");
                                borrowFormBean.borrowPName = jsonArray.getJSONObject(i).getString("y01");
                                borrowFormBean.borrowFormCode = jsonArray.getJSONObject(i).getString("projectname");
                                borrowFormBean.borrowSuppLid = jsonArray.getJSONObject(i).getString("y07");
                                borrowFormBean.giveMPayType = jsonArray.getJSONObject(i).getString("y03");
                                items.add(borrowFormBean);
                            }
                        }
                        // Assigned before refreshList, because refreshList hands borrowForms
                        // itself to the adapter.
                        borrowForms = items;
                        refreshList();//刷新列表
                    } else {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged. The list keeps its earlier rows and the
                    // user sees no message.
                    e.printStackTrace();
                }
            }
            //响应成功
            if (what == 4) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        if (!jsonObject.getString("data").equals("null")){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // These fields are non-null here only because showDetailDialog
                            // assigned them before it sent request 4.
                            nameText.setText(jsonArray.getJSONObject(0).getString("yw14y03"));
                            ruleText.setText(jsonArray.getJSONObject(0).getString("yw14y04"));
                            unitText.setText(jsonArray.getJSONObject(0).getString("yw14y05"));
                            priceText.setText(jsonArray.getJSONObject(0).getString("yw14y07"));
                            planTimeText.setText(jsonArray.getJSONObject(0).getString("yw14y08"));
                            downTimeText.setText(jsonArray.getJSONObject(0).getString("yw14g04"));
                            typeText.setText(jsonArray.getJSONObject(0).getString("yw14y49"));
                            projectNameText.setText(jsonArray.getJSONObject(0).getString("yw10y02"));
                            projectPlaceText.setText(jsonArray.getJSONObject(0).getString("yw10y57"));
                            supplyNameEdit.setText(jsonArray.getJSONObject(0).getString("yw60y02"));
                            supplyPeopleEdit.setText(jsonArray.getJSONObject(0).getString("yw60y01"));
                            supplyCallEdit.setText(jsonArray.getJSONObject(0).getString("yw60y10"));
                            imagePath = jsonArray.getJSONObject(0).getString("yw1ay03");
                            String path = ApiUrls.IMAGE_URL+imagePath;
                            String regEx = "[^\u4e00-\u9fa5]";
                            String chinese = path.replaceAll(regEx, "");
                            //对路径中的中文编码，并统一分隔符
                            path = path.replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                            // An empty path from the server shows the launcher icon instead of a
                            // network image.
                            if (TextUtils.isEmpty(imagePath)){
                                Glide.with(getActivity())
                                        .load(Integer.valueOf(R.mipmap.ic_launcher))
                                        .into(pictureView);
                            }else {
                                Glide.with(getActivity())
                                        .load(path)
                                        .into(pictureView);
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(path);
                                // Cleared first so that repeated detail loads leave exactly one
                                // entry. The preview click opens index 0 of this list.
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
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Same guard as onSucceed: once the view is gone there is nothing to toast into.
            if (getView() == null || getActivity() == null) {
                return;
            }
            //响应失败
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    @Override
    protected void initData() {
        // The first request uses the initial pageNum of 1.
        loadMaterialList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));//添加分割线

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //刷新列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The bound views are nulled by unbind, so a delay that outlives the view
                        // ends here.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        pageNum = 1;
                        loadMaterialList();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                //加载下一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        loadMore = true;
                        // Raised before the request. onFailed lowers it again if this page fails.
                        pageNum = pageNum + 1;
                        loadMaterialList();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public static FragPlaceHad newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragPlaceHad fragment = new FragPlaceHad();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mRefreshLayout is null, and the delayed refresh handlers test for that.
        unbinder.unbind();
    }

    /**
     * Static reference to the most recent fragment whose view was set up. It is assigned in
     * initView and not cleared in this class.
     */
    public static  FragPlaceHad instance;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    public void loadMaterialList() {
        // Asks for 10 rows of the current page. The project and person codes come from stored
        // preferences, y03 is sent empty and y45 is sent as "0". Request id 1 routes the reply to
        // the list branch of listCallback.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MAIN_PATH);
        request.add("actionType", "listMaterialApprove");
        request.add("pageNum", pageNum + "");
        request.add("pageSize", "10");
        request.add("y03","");
        request.add("yw10lid", SpUtils.getString2(getActivity(), "projectCode"));
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        request.add("y45","0");
        System.out.println("----------------新增材料审核列表和查询url--" + request.getCacheKey());
        //添加到请求队列
        RequestManager.getInstance().add(getActivity(), 1, request, listCallback, false, true);
    }

    //刷新列表
    private void refreshList() {
        // The first call that finds the view builds the adapter around borrowForms and wires the
        // click handler. Later calls only pass the new list through setItems. With no view and no
        // adapter, nothing happens, and the rows wait in borrowForms.
        if (listAdapter == null && mRecyclerView != null) {
            listAdapter = new BaseRecyclerAdapter<BorrowFormBean>(getActivity(), borrowForms, R.layout.item_recycle_delivery_send) {

                @Override
                public void convert(GenericViewHolder holder, final BorrowFormBean bean, final int position, boolean isScrolling) {
                    TextView posText = (TextView) holder.findView(R.id.deliveryPosition);
                    // Shows a 1-based row number, so position 0 displays as 1.
                    posText.setText(position + 1 + "");

                    TextView contractCodeText = (TextView) holder.findView(R.id.deliveryCode);
                    contractCodeText.setText("项目：" + bean.borrowFormCode + "");

                    TextView contractNameText = (TextView) holder.findView(R.id.deliveryName);
                    contractNameText.setText("材料：" + bean.giveMPayType + "");

                    TextView orderDateText = (TextView) holder.findView(R.id.deliveryOrderDate);
                    orderDateText.setText("采购数量：" + bean.borrowSuppLid + "");

                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(listAdapter);
            // The empty text is shown while the adapter has no items.
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //添加item点击事件
            listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(getActivity(),NewMaSHDetail.class);
                    // Reads the row from borrowForms at the clicked position. It passes that row's
                    // lid as lidNeed, along with "Detail", to the detail screen.
                    intent.putExtra("lidNeed",borrowForms.get(position).borrowLid);
                    intent.putExtra("jumpWhich","Detail");
                    startActivity(intent);
                }
            });

        } else if (listAdapter != null) {
            listAdapter.setItems(borrowForms);
        }
    }

    /**
     * Builds a bottom-anchored detail dialog, caches its views in fields, hides the order-count
     * view, showL1 and the picture grid, then requests the detail of the row at position. position
     * must be a valid index into borrowForms.
     */
    private void showDetailDialog(int position){
        detailDialog = new AlertDialog.Builder(getActivity()).create();
        // show comes before setContentView so that the dialog's own layout, installed when it is
        // first shown, does not replace this one.
        detailDialog.show();
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
        //设置窗口在底部显示
        window.setGravity(Gravity.BOTTOM);
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.AnimBottom);
        //设置窗口的背景
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets the input method show for the dialog's text fields.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置窗口的大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView deleteImage = (ImageView)window.findViewById(R.id.deleteContact);
        RelativeLayout closeRelative = (RelativeLayout) window.findViewById(R.id.closeRelative);
        TextView mingZiText = (TextView) window.findViewById(R.id.topMingZi);
        mingZiText.setText("材料详细信息");
        nameText = (TextView) window.findViewById(R.id.queryName);
        ruleText = (TextView) window.findViewById(R.id.queryRule);
        unitText = (TextView) window.findViewById(R.id.queryUnit);
        priceText = (TextView) window.findViewById(R.id.queryPrice);
        TextView pRenameText = (TextView)window.findViewById(R.id.pRename);
        pRenameText.setText("采购数量：");
        typeText = (TextView) window.findViewById(R.id.queryType);
        projectNameText = (TextView) window.findViewById(R.id.queryProjectName);
        projectPlaceText = (TextView) window.findViewById(R.id.queryProjectPlace);
        downNumText = (TextView) window.findViewById(R.id.queryDownNum);
        downTimeText = (TextView) window.findViewById(R.id.queryDownTime);
        planTimeText = (TextView) window.findViewById(R.id.queryPlanTime);
        downNumText.setVisibility(View.GONE);//下单数量隐藏
        LinearLayout showL1 = (LinearLayout) window.findViewById(R.id.showL1);
        showL1.setVisibility(View.GONE);
        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeopleEdit = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        // The supplier fields only display values from the detail reply.
        supplyNameEdit.setEnabled(false);
        supplyPeopleEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);
        pictureView = (ImageView) window.findViewById(R.id.queryPicture);
        picRecyclerView = (NoScrollRecycleView)window.findViewById(R.id.picRecyclerView);
        // The add-picture grid stays hidden. The record's single image is shown in pictureView
        // instead.
        picRecyclerView.setVisibility(View.GONE);
        // Must run before the detail request, because the reply fills selectedMedia, which
        // picAdapter shares.
        initPictureSelector();
        //根据ID获取详情信息
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MAIN_PATH);
        request.add("actionType", "detailDirectOrder");
        request.add("lid",borrowForms.get(position).borrowLid);
        System.out.println("----工地下单-2详情列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, request, listCallback,false,true);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        //关闭弹窗
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        //查看图片详情
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews only after a non-empty image path has arrived, which is when
                // selectedMedia holds that image at index 0.
                if (!TextUtils.isEmpty(imagePath)){
                    PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(0, selectedMedia);
                }
            }
        });
    }

    private SelectedMediaAdapter picAdapter;
    private int pictureStyle;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Used both as the adapter's limit and as the gallery's maximum selection.
     */
    private int maxSelect = 9;//最大图片数量
    /**
     * Restricts the gallery to images.
     */
    private int themeId = PictureMimeType.ofImage();
    /**
     * 初始化添加图片控件*****************
     */
    private void initPictureSelector() {
        pictureStyle = R.style.picture_default_style;//样式
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(getActivity(), pictureClickListener);//添加图片
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelect);
        picRecyclerView.setAdapter(picAdapter);

        /* 检查权限*************/
        RxPermissions permissions = new RxPermissions(getActivity());
        permissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Object value) {
                // Each emitted value from the permission request is cast to Boolean.
                grantResult((Boolean) value);
            }
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }

            public void grantResult(Boolean grantResult) {
                if (grantResult) {
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                } else
                    ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
            }
        });
    }
    //单击选择图片
    private SelectedMediaAdapter.OnAddClickListener pictureClickListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(getActivity())
                    .openGallery(themeId)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelect)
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
}
