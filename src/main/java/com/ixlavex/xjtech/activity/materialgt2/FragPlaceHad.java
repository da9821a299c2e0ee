/*
 * Fetches one page at a time of material approval rows from the server and lists them in a
 * recycler with pull-to-refresh and pull-up loading; tapping a row opens NewMaSHDetail.
 * loadBorrowList sends the current pageNum under tag 1 to the shared requestCallback. That
 * callback replaces borrowList on page 1 or appends to it, then refreshBorrowList either builds
 * the adapter or hands it the list. Refresh resets pageNum to 1 and load-more adds 1, both after a
 * 3 s delay, and onFailed steps a failed page back. A second path, showDetailDialog, opens a
 * bottom dialog, stores its views in fields and sends a tag 4 request; the reply fills those
 * fields and selectedMedia for the image preview.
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

/***
 * 新增材料审核列表
 */

public class FragPlaceHad extends BaseFragment {


    /**
     * Bundle key under which newInstance stores the title argument.
     */
    public static final String TITLE_KEY = "title";
    /**
     * Filled by ButterKnife in initView and set to null by unbind in onDestroyView, so delayed
     * code and replies must check these views before using them.
     */
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;

    /**
     * Passed to mRecyclerView as its empty view in refreshBorrowList.
     */
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Built on the first list response for each list view; later responses only hand it the current borrowList
     * through setItems.
     */
    private BaseRecyclerAdapter<BorrowFormBean> borrowAdapter;
    /**
     * Rows on screen. A page 1 reply replaces the list and later pages append to it. The adapter
     * and the item click both read it by position.
     */
    private List<BorrowFormBean> borrowList;

    /**
     * Passed to setLoadMore once in initData to turn on pull-up loading.
     */
    private boolean loadMore = true;
    /**
     * 1-based page index sent with each list request. Example: at page 3 a load-more sets 4; if
     * that request fails, onFailed sets it back to 3, so the next load-more asks for 4 again.
     */
    public int pageNum = 1;

    /**
     * Puts the title in the fragment arguments, which Android keeps when it re-creates the
     * fragment.
     */
    public static FragPlaceHad newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        FragPlaceHad fragment = new FragPlaceHad();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handle returned by ButterKnife.bind; unbinding it nulls the three bound views.
     */
    Unbinder unbinder;


    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Each initView overwrites the static instance with the newest fragment.
        instance = FragPlaceHad.this;
        // Fills the @BindView fields from the view inflated from getLayoutId.
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initData() {
        // The first page request goes out here, and its reply builds the adapter through
        // requestCallback.
        loadBorrowList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Waits 3000 ms on a main-thread Handler; by then the view may be gone, hence the
                // check below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mRefreshLayout is null after unbind, and getActivity is null once the
                        // fragment is detached.
                        if (mRefreshLayout == null || getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        pageNum = 1;
                        // loadBorrowList only queues the request, so notifyDataSetChanged redraws
                        // the old rows and the new ones come later through requestCallback.
                        loadBorrowList();
                        if (borrowAdapter != null) {
                            borrowAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        // Stops the spinner without waiting for the reply.
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout == null || getActivity() == null) {
                            return;
                        }
                        loadMore = true;
                        // Moves to the next page before asking for it; onFailed moves it back if
                        // that request fails.
                        pageNum += 1;
                        loadBorrowList();

                        if (borrowAdapter != null) {
                            borrowAdapter.notifyDataSetChanged();
                        }
                        // Ends the load-more spinner before the reply arrives.
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the null checks in the delayed runnables and in refreshBorrowList
        // depend on this.
        unbinder.unbind();
    }

    /**
     * Sends a form request for page pageNum with 10 rows per page, filtered by the project and
     * person codes stored in SpUtils, under tag 1 so the reply reaches case 1 of requestCallback.
     */
    public void loadBorrowList() {
        Request<String> borrowRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_URL);
        borrowRequest.add("actionType", "listMaterialApprove");
        borrowRequest.add("pageNum", "" + pageNum);
        borrowRequest.add("pageSize", "10");
        borrowRequest.add("y03", "");
        borrowRequest.add("yw10lid", SpUtils.getString2(getActivity(),"projectCode"));
        borrowRequest.add("d01", SpUtils.getString2(getActivity(),"personCode"));
        borrowRequest.add("y45","0");
        // The cache key holds the URL with its parameters, printed to stdout.
        System.out.println("----------------新增材料审核列表和查询url--" + borrowRequest.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, borrowRequest, requestCallback, false, true);
    }

    /**
     * Shared by the list request (tag 1) and the detail request (tag 4); the what tag picks the
     * branch.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (what) {
                case 1:
                    try {
                        // This runs before the status check and parsing. On page 1 the old list is
                        // dropped even when the response then fails, and the adapter is handed
                        // the new empty list at once.
                        if (pageNum == 1 || borrowList == null) {
                            borrowList = new ArrayList<BorrowFormBean>();
                            if (borrowAdapter != null) {
                                borrowAdapter.setItems(borrowList);
                            }
                        }
                        // A body that is not JSON, or a missing key, throws JSONException. The
                        // catch below then skips refreshBorrowList and leaves the list as set
                        // above.
                        JSONObject jsonResult = new JSONObject(response.get());
                        // Android's getString returns a number as its text, so a numeric status 1
                        // also passes.
                        if ("1".equals(jsonResult.getString("status"))) {
                            // The server sends the string "null" when there are no rows. In that
                            // case nothing is added and the adapter is given the list as it stands.
                            if (!jsonResult.getString("data").equals("null")) {
                                // Each element becomes one bean built from lid, y01, projectname,
                                // y07 and y03. If a later element lacks a key, the rows already
                                // added stay in borrowList, but the adapter is not refreshed.
                                JSONArray dataArray = jsonResult.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    BorrowFormBean orderLocalBean = new BorrowFormBean();
                                    orderLocalBean.borrowLid = dataArray.getJSONObject(i).getString("lid");
                                    orderLocalBean.borrowPName = dataArray.getJSONObject(i).getString("y01");
                                    orderLocalBean.borrowFormCode = dataArray.getJSONObject(i).getString("projectname");
                                    orderLocalBean.borrowSuppLid = dataArray.getJSONObject(i).getString("y07");
                                    orderLocalBean.giveMPayType = dataArray.getJSONObject(i).getString("y03");
                                    borrowList.add(orderLocalBean);
                                }
                            }
                            // Runs even when no rows came back, so an empty page 1 leaves an empty
                            // list and the empty view shows.
                            refreshBorrowList();
                        } else {
                            // On page 1 the list was already emptied above, so a failed status
                            // leaves the screen empty.
                            ToastUtils.show(getActivity(), "请求失败");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to showDetailDialog. The text fields written here are set only in that
                // method, which stores them before it sends this request.
                case 4:
                    try {
                        JSONObject jsonResult = new JSONObject(response.get());
                        if ("1".equals(jsonResult.getString("status"))) {
                            if (!jsonResult.getString("data").equals("null")) {
                                JSONArray dataArray = jsonResult.getJSONArray("data");
                                // Only the first element of data is read.
                                nameText.setText(dataArray.getJSONObject(0).getString("yw14y03"));//名称
                                ruleText.setText(dataArray.getJSONObject(0).getString("yw14y04"));//规格
                                unitText.setText(dataArray.getJSONObject(0).getString("yw14y05"));//单位
                                // This row is relabelled as purchase quantity in showDetailDialog.
                                priceText.setText(dataArray.getJSONObject(0).getString("yw14y07"));
                                planTimeText.setText(dataArray.getJSONObject(0).getString("yw14y08"));//计划到货时间

                                downTimeText.setText(dataArray.getJSONObject(0).getString("yw14g04"));
                                typeText.setText(dataArray.getJSONObject(0).getString("yw14y49"));//类型
                                projectNameText.setText(dataArray.getJSONObject(0).getString("yw10y02"));//项目名称
                                projectPlaceText.setText(dataArray.getJSONObject(0).getString("yw10y57"));//项目地点

                                supplyNameEdit.setText(dataArray.getJSONObject(0).getString("yw60y02"));//供应商姓名
                                supplyPeoEdit.setText(dataArray.getJSONObject(0).getString("yw60y01"));//联系人
                                supplyCallEdit.setText(dataArray.getJSONObject(0).getString("yw60y10"));//联系电话

                                // Kept in a field so that clicking picView can check for an image
                                // before it opens the preview.
                                picUrl = dataArray.getJSONObject(0).getString("yw1ay03");//图片
                                String url = ApiUrls.FILE_BASE_URL + picUrl;
                                // 对地址中的中文部分做 URL 编码，并把反斜杠换成斜杠
                                String chinese = url.replaceAll("[^\u4e00-\u9fa5]", "");
                                String imageUrl = url.replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\","/");

                                // A null or empty path shows the launcher icon and leaves
                                // selectedMedia as it was.
                                if (TextUtils.isEmpty(picUrl)) {
                                    Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(picView);
                                } else {
                                    Glide.with(getActivity()).load(imageUrl).into(picView);
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(imageUrl);
                                    // selectedMedia is a fragment field, so it is emptied first and
                                    // holds only this detail response's picture.
                                    selectedMedia.clear();
                                    selectedMedia.add(media);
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
        public void onFailed(int what, Response<String> response) {
            // Same detached-view guard as in onSucceed.
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Every failure of either request shows the same timeout toast, whatever the cause. A
            // failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };


    /**
     * Creates and wires the adapter on first data for each list view; after that it only swaps in the current list.
     */
    private void refreshBorrowList() {
        // Rebuilds when there is no adapter yet or the recycler holds another one. Example: after
        // the view is re-created, the new recycler's getAdapter returns null, which differs from
        // the old borrowAdapter, so a new adapter is wired in.
        if (mRecyclerView != null && (borrowAdapter == null || mRecyclerView.getAdapter() != borrowAdapter)) {
            borrowAdapter = new BaseRecyclerAdapter<BorrowFormBean>(getActivity(), borrowList, R.layout.item_recycle_delivery_send) {
                @Override
                public void convert(GenericViewHolder holder, BorrowFormBean f, int position, boolean b) {
                    // Row labels read bean fields as parsed: borrowFormCode holds projectname,
                    // giveMPayType holds y03 and borrowSuppLid holds y07; the index shown is
                    // position plus 1.
                    TextView deliveryPosition = (TextView) holder.findView(R.id.deliveryPosition);
                    deliveryPosition.setText("" + (position + 1));
                    TextView deliveryCode = (TextView) holder.findView(R.id.deliveryCode);
                    deliveryCode.setText("项目：" + f.borrowFormCode);
                    TextView deliveryName = (TextView) holder.findView(R.id.deliveryName);
                    deliveryName.setText("材料：" + f.giveMPayType);
                    TextView deliveryOrderCode = (TextView) holder.findView(R.id.deliveryOrderDate);
                    deliveryOrderCode.setText("采购数量：" + f.borrowSuppLid);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(borrowAdapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Reads borrowList when the row is tapped and passes that row's lid as lidNeed and
            // "Detail" as jumpWhich to NewMaSHDetail.
            borrowAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(getActivity(), NewMaSHDetail.class);
                    intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                    intent.putExtra("jumpWhich","Detail");
                    startActivity(intent);
                }
            });
        } else {
            // The list given here is either a new page 1 list or the same list with a page
            // appended.
            borrowAdapter.setItems(borrowList);
        }
    }

    /**
     * Re-created on each showDetailDialog call and cancelled by either close control.
     */
    private AlertDialog detailDialog;
    /**
     * These fields point into the most recently opened detail dialog; case 4 of requestCallback
     * writes into whichever dialog they hold when the reply arrives.
     */
    private TextView nameText;//名称
    private TextView ruleText;//规格
    private TextView unitText;//单位
    private TextView priceText;
    private TextView typeText;//类型
    private TextView projectNameText;//项目名称
    private TextView projectPlaceText;//项目地点
    private TextView planTimeText;//计划到货时间

    /**
     * Disabled in showDetailDialog, so the supplier details are for display only.
     */
    private EditText supplyNameEdit;
    private EditText supplyPeoEdit;
    private EditText supplyCallEdit;

    /**
     * Image path from the last detail reply; when it is empty, clicking the picture does nothing.
     */
    private String picUrl;
    private ImageView picView;
    private NoScrollRecycleView picRecycler;

    /**
     * Hidden in showDetailDialog; downTimeText receives yw14g04.
     */
    private TextView downNumText;//已下单数量
    private TextView downTimeText;//已下单时间

    /**
     * Opens the detail dialog for borrowList entry position, so position must be a valid index. It
     * stores the dialog's views in fields, sets up the picture list, then requests the detail
     * under tag 4.
     */
    private void showDetailDialog(int position) {
        detailDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown first and its window content is then replaced with
        // dialog_open_detail, so every findViewById below searches that layout.
        detailDialog.show();
        Window detailWindow = detailDialog.getWindow();
        detailWindow.setContentView(R.layout.dialog_open_detail);
        // 设置窗口弹出动画从底部弹出并显示

        detailWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        detailWindow.setWindowAnimations(R.style.AnimBottom);
        detailWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText fields work with the soft
        // keyboard.
        detailWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        detailWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); //  大小
        ImageView close = (ImageView) detailWindow.findViewById(R.id.deleteContact);
        RelativeLayout closeRelative = (RelativeLayout) detailWindow.findViewById(R.id.closeRelative);

        TextView topMingZi = (TextView) detailWindow.findViewById(R.id.topMingZi);
        topMingZi.setText("材料详细信息");

        nameText = (TextView) detailWindow.findViewById(R.id.queryName);
        ruleText = (TextView) detailWindow.findViewById(R.id.queryRule);
        unitText = (TextView) detailWindow.findViewById(R.id.queryUnit);
        priceText = (TextView) detailWindow.findViewById(R.id.queryPrice);
        TextView priceRenameText = (TextView) detailWindow.findViewById(R.id.pRename);
        // Relabels the price row, which case 4 fills with yw14y07.
        priceRenameText.setText("采购数量：");
        typeText = (TextView) detailWindow.findViewById(R.id.queryType);

        projectNameText = (TextView) detailWindow.findViewById(R.id.queryProjectName);
        projectPlaceText = (TextView) detailWindow.findViewById(R.id.queryProjectPlace);

        downNumText = (TextView) detailWindow.findViewById(R.id.queryDownNum);
        downTimeText = (TextView) detailWindow.findViewById(R.id.queryDownTime);
        planTimeText = (TextView) detailWindow.findViewById(R.id.queryPlanTime);//计划到货日期

        // The ordered-quantity line and the showL1 block are hidden in this dialog.
        downNumText.setVisibility(View.GONE);
        LinearLayout showL1 = (LinearLayout) detailWindow.findViewById(R.id.showL1);
        showL1.setVisibility(View.GONE);

        supplyNameEdit = (EditText) detailWindow.findViewById(R.id.querySupplyName);
        supplyPeoEdit = (EditText) detailWindow.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) detailWindow.findViewById(R.id.querySupplyCall);

        supplyNameEdit.setEnabled(false);
        supplyPeoEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);
        picView = (ImageView) detailWindow.findViewById(R.id.queryPicture);
        picRecycler = (NoScrollRecycleView) detailWindow.findViewById(R.id.picRecyclerView);
        // The picture list stays hidden and the image shows in picView, but initPictureSelector
        // below still needs picRecycler assigned.
        picRecycler.setVisibility(View.GONE);
        initPictureSelector();

        Request<String> bDetailRequest = NoHttp.createStringRequest(ApiUrls.BASE_URL
                +ApiUrls.MATERIAL_URL);
            bDetailRequest.add("actionType", "detailDirectOrder");
            // The lid of the chosen row identifies the record.
            bDetailRequest.add("lid", borrowList.get(position).borrowLid);
        System.out.println("----新材料-2详情列表url--" + bDetailRequest.getCacheKey());
        // The reply arrives later in case 4; until then the dialog shows the layout's own text.
        RequestManager.getInstance().add(getActivity(), 4, bDetailRequest, requestCallback, false, true);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        closeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
        // Opens the preview only after a detail reply has set a non-empty picUrl; selectedMedia
        // then holds that one image, shown from index 0.
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(picUrl)) {
                    PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(0, selectedMedia);
                }
            }
        });
    }


    // 图片选择器。
    private int pictureStyle;
    /**
     * Built in initPictureSelector on each dialog open, over the shared selectedMedia list.
     */
    private SelectedMediaAdapter pictureAdapter;
    /**
     * Shared by the picture adapter, the gallery preselection and the external preview; case 4
     * empties it before adding the new image.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Upper limit for both the adapter and the gallery selection.
     */
    private int maxPicCount = 9;
    /**
     * Limits the gallery to images.
     */
    private int chooseMode = PictureMimeType.ofImage();

    /**
     * Sets a 3-column grid on picRecycler with an adapter over selectedMedia, then asks for
     * storage permission; if granted, the picture library's cache directory is emptied, and if
     * refused, a toast is shown.
     */
    private void initPictureSelector() {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(getActivity(), picClickListener);
        pictureAdapter.setMedia(selectedMedia);
        pictureAdapter.setMaxCount(maxPicCount);
        picRecycler.setAdapter(pictureAdapter);
        // The raw Observer receives each result as Object, so onNext casts it to Boolean.
        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePermission((Boolean) o);
                    }

                    public void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(FragPlaceHad.this.getActivity());
                        } else {
                            ToastUtils.show(FragPlaceHad.this.getActivity(), getString(R.string.picture_jurisdiction));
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




    /**
     * Opens the gallery for 1 to maxPicCount images, preselects selectedMedia and compresses the
     * result. Because the selector is created from getActivity, the result goes to the host
     * activity under PictureConfig.CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener picClickListener = new
            SelectedMediaAdapter.OnAddClickListener() {
                @Override
                public void onAddClick() {
                    //点击小图片的添加原始部分
                    PictureSelector
                            .create(getActivity())
                            .openGallery(chooseMode)
                            .theme(pictureStyle)
                            .maxSelectNum(maxPicCount)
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
                            .selectionMedia(selectedMedia).minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }

            };

    /**
     * Set in initView to the newest bound fragment.
     */
    public static FragPlaceHad instance = null;

}
