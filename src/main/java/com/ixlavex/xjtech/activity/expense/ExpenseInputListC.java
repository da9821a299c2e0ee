/*
 * Shows the detail of one travel-expense claim. The claim id, fee type and total arrive as Intent
 * extras, and one NoHttp string request returns both the cost rows and the attached photo names.
 * The rows fill a vertical list and the photos fill a three-column grid. listCallback is the hub:
 * it rebuilds costList, feeds setupRecyclerView, and turns each photo name into an encoded URL
 * appended to selectedMedia, the list the photo adapter shares. Tapping a row opens a bottom
 * dialog built from costList at that index. Tapping a photo previews it, and the add tile opens
 * the picker, whose result replaces selectedMedia in onActivityResult.
 */
package com.ixlavex.xjtech.activity.expense;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.FileUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 差旅费 报销单详情
 */
public class ExpenseInputListC extends BaseActivity {

    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    NoScrollRecycleView mRecyclerView;
    @BindView(R.id.hidePicLine)
    LinearLayout hidePicLine;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.tipsShow)
    TextView tipsShow;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created once, on the first response that carries rows; later responses only hand it the new
     * costList through setItems.
     */
    private BaseRecyclerAdapter<CostItem> adapter;
    /**
     * Shared by the list adapter and showDetailDialog, which both index it by row position, so it
     * must not be replaced between binding and a click.
     */
    private List<CostItem> costList;
    /**
     * Sent as the page parameter; while it is 1, each successful response starts a fresh costList
     * instead of appending.
     */
    private int pageNum = 1;
    /**
     * All three come from Intent extras in initData and are null when the launcher omits them;
     * expenseFeeTotal is shown on every row and as the dialog total.
     */
    private String lidNeed, feeType, expenseFeeTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccccc_baoxiao);
        // Must run before any code touches the @BindView fields, which stay null until the binding
        // fills them.
        ButterKnife.bind(this);

        init();
    }

    private void initToolbar() {
        topTitle.setText("报销单详情");
        // An empty toolbar title leaves topTitle as the only visible heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the back arrow, whose clicks arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen; the event is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();

        // getStringExtra returns null for a missing key, and a null lidNeed is then sent as the
        // y01 parameter.
        feeType = getIntent().getStringExtra("feeType");
        lidNeed = getIntent().getStringExtra("lidNeed");
        expenseFeeTotal = getIntent().getStringExtra("expenseFeeTotal");

        // Forces the photo row visible whatever the layout default is.
        hidePicLine.setVisibility(View.VISIBLE);
        picRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvents() {
        // Must run before requestExpenseList so picAdapter exists by the time the callback calls
        // picAdapter.setMedia; in the other order that call would hit a null adapter.
        setupPicRecycler();

        requestExpenseList();

        // Adds a new divider each time it runs, so calling initEvents twice would draw doubled
        // dividers.
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void requestExpenseList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.EXPENSE_PATH);
        request.add("actionType", "listCost");
        // lidNeed picks which claim's cost rows the server returns.
        request.add("y01", lidNeed);
        request.add("pageSize", "10");
        request.add("pageNum", "" + pageNum);
        System.out.println("----------------差旅费详情列表url--" + request.getCacheKey());
        // The what value 1 is the only one onSucceed handles, so a change here must be matched
        // there.
        RequestManager.getInstance().add(this, 1, request, listCallback, false, true);

    }

    HttpCallback<String> listCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what == 1) {

                try {
                    // Runs before the JSON is parsed, so even a failed or empty page 1 leaves
                    // costList as a new empty list.
                    if (pageNum == 1) {
                        costList = new ArrayList<>();
                    }
                    JSONObject obj = new JSONObject(response.get());
                    // The expected body is an object holding listCost (status and data) and
                    // queryPhoto side by side.
                    JSONObject listCost = obj.getJSONObject("listCost");

                    String status = listCost.getString("status");
                    if ("1".equals(status)) { //1表示成功
                        // For a JSON null, org.json's getString returns the text "null", so this
                        // skips the row loop and leaves the list view untouched.
                        if (!listCost.getString("data").equals("null")) {
                            JSONArray array = listCost.getJSONArray("data");
                            // Each server key (y08, y13 and so on) fills one named field; any
                            // missing key throws JSONException, which also skips the photo block
                            // below.
                            for (int i = 0; i < array.length(); i++) {
                                CostItem item = new CostItem();
                                item.lid = array.getJSONObject(i).getString("lid");
                                item.startCity = array.getJSONObject(i).getString("y08");
                                item.arriveCity = array.getJSONObject(i).getString("y13");
                                item.startTime = array.getJSONObject(i).getString("y15");
                                item.arriveTime = array.getJSONObject(i).getString("y16");
                                item.duration = array.getJSONObject(i).getString("y17");
                                item.personCount = array.getJSONObject(i).getString("y18");
                                item.transport = array.getJSONObject(i).getString("y20");
                                item.transportAmount = array.getJSONObject(i).getString("y21");
                                item.stayDays = array.getJSONObject(i).getString("y22");
                                item.stayAmount = array.getJSONObject(i).getString("y23");
                                item.otherFee = array.getJSONObject(i).getString("y24");
                                item.feeAmount = array.getJSONObject(i).getString("y25");
                                item.remark = array.getJSONObject(i).getString("y26");
                                item.summary = array.getJSONObject(i).getString("g03");

                                costList.add(item);
                            }
                            // Called after every page that has rows; only the first call builds
                            // the adapter.
                            setupRecyclerView();
                        }
                    } else {
                        // A non-success status only shows a toast; the photo block below still
                        // runs.
                        ToastUtils.show(ExpenseInputListC.this, "请求失败");
                    }
                    // Any queryPhoto value other than an empty or "null" text is read as an array;
                    // a missing key throws and ends up in the catch.
                    if (!obj.getString("queryPhoto").equals("") && !obj.getString("queryPhoto").equals("null") && obj.getString("queryPhoto") != null) {
                        JSONArray jArrayPic = obj.getJSONArray("queryPhoto");
                        // Sized from this response only, so earlier names are dropped.
                        photoNames = new String[jArrayPic.length()];
                        for (int k = 0; k < jArrayPic.length(); k++) {
                            photoNames[k] = jArrayPic.getJSONObject(k).getString("y01");
                            // 文件名中的中文部分需要URL编码
                            String chinese = (ApiUrls.PHOTO_BASE_URL + photoNames[k]).replaceAll("[^\u4E00-\u9FA5]", "");
                            // Example: base URL plus "a\报销.jpg" gives chinese "报销", every CJK
                            // character in the URL joined together. That run becomes its
                            // URL-encoded form, then each backslash becomes "/".
                            String url = (ApiUrls.PHOTO_BASE_URL + photoNames[k]).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                            // Empty names add no tile, so selectedMedia can gain fewer entries
                            // than the array holds.
                            if (!TextUtils.isEmpty(photoNames[k])) {
                                LocalMedia picLocal = new LocalMedia();
                                picLocal.setPath(url);
                                selectedMedia.add(picLocal);
                            }
                        }
                        picAdapter.setMedia(selectedMedia);
                        // Replaces the limit of 9 from setupPicRecycler with the number of photos
                        // the server listed.
                        picAdapter.setMaxCount(jArrayPic.length());
                        // Setting the adapter again makes the grid rebuild all its items.
                        picRecyclerView.setAdapter(picAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure, whatever its cause, is reported with the same timeout text.
            ToastUtils.show(ExpenseInputListC.this, "连接超时");
        }
    };

    private void setupRecyclerView() {
        // mRecyclerView becomes null once the view binding is unbound, so this skips building an
        // adapter for a torn-down screen.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CostItem>(ExpenseInputListC.this, costList, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, CostItem item, int position, boolean isOpen) {
                    TextView tvNo = holder.findView(R.id.item_new_1);
                    TextView salesmanName = holder.findView(R.id.item_new_2);
                    TextView order_line_pend_qty = holder.findView(R.id.item_new_3);
                    TextView order_line_pend_qty2 = holder.findView(R.id.item_line_3);
                    TextView invoice_qty = holder.findView(R.id.item_new_5);

                    tvNo.setText("差旅费");
                    salesmanName.setText(expenseFeeTotal);
                    order_line_pend_qty.setText(item.summary);
                    // These two views exist in the shared item layout but have no data on this
                    // screen.
                    order_line_pend_qty2.setVisibility(View.GONE);
                    invoice_qty.setVisibility(View.GONE);
                    // tipsShow sits outside the list, so each bind overwrites it, and it shows the
                    // remark of whichever row was bound last.
                    tipsShow.setText("说明：" + item.remark);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(ExpenseInputListC.this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    // position indexes costList directly, since the adapter was built on that
                    // list.
                    showDetailDialog(position);
                }
            });
        } else {
            adapter.setItems(costList);
        }
    }

    /**
     * Holds only the most recently opened dialog; the close listeners cancel through this field.
     */
    private AlertDialog detailDialog;

    private void showDetailDialog(int position) {
        detailDialog = new AlertDialog.Builder(this).create();
        // show() runs before setContentView so the custom layout replaces the AlertDialog's own
        // content, which is installed on the first show.
        detailDialog.show();
        //对话框布局
        Window window = detailDialog.getWindow();
        window.setContentView(R.layout.dialog_open_givem_materback);

        window.setGravity(Gravity.BOTTOM);  //显示在底部
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // AlertDialog sets this flag when it has no text field; clearing it lets the window work
        // with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Full width and content height, so together with bottom gravity the dialog reads as a
        // bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);  //控制对话框的宽度

        RelativeLayout closeContact = (RelativeLayout) window.findViewById(R.id.closeContact);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        TextView queryMCode = (TextView) window.findViewById(R.id.queryMCode);
        TextView queryMName = (TextView) window.findViewById(R.id.queryMName);
        TextView queryMPlace = (TextView) window.findViewById(R.id.queryMPlace);
        TextView queryMPName = (TextView) window.findViewById(R.id.queryMPName);
        TextView queryMPCall = (TextView) window.findViewById(R.id.queryMPCall);
        TextView queryMSName = (TextView) window.findViewById(R.id.queryMSName);
        LinearLayout mLL11 = (LinearLayout) window.findViewById(R.id.LL11);
        LinearLayout mLL12 = (LinearLayout) window.findViewById(R.id.LL12);
        LinearLayout mLL13 = (LinearLayout) window.findViewById(R.id.LL13);
        // These three rows carry the labels and values for the eleventh to thirteenth fields, so
        // they are made visible here.
        mLL11.setVisibility(View.VISIBLE);
        mLL12.setVisibility(View.VISIBLE);
        mLL13.setVisibility(View.VISIBLE);

        TextView queryMATime = (TextView) window.findViewById(R.id.queryMATime);
        TextView queryMState = (TextView) window.findViewById(R.id.queryMState);
        TextView queryMSTime = (TextView) window.findViewById(R.id.queryMSTime);
        TextView queryMPrice = (TextView) window.findViewById(R.id.queryMPrice);
        TextView queryMPrice11 = (TextView) window.findViewById(R.id.queryMPrice11);
        TextView queryMPrice12 = (TextView) window.findViewById(R.id.queryMPrice12);
        TextView queryMPrice13 = (TextView) window.findViewById(R.id.queryMPrice13);
        //标题
        TextView mz1 = (TextView) window.findViewById(R.id.mz1);
        TextView mz2 = (TextView) window.findViewById(R.id.mz2);
        TextView mz3 = (TextView) window.findViewById(R.id.mz3);
        TextView mz4 = (TextView) window.findViewById(R.id.mz4);
        TextView mz5 = (TextView) window.findViewById(R.id.mz5);
        TextView mz6 = (TextView) window.findViewById(R.id.mz6);
        TextView mz7 = (TextView) window.findViewById(R.id.mz7);
        TextView mz8 = (TextView) window.findViewById(R.id.mz8);
        TextView mz9 = (TextView) window.findViewById(R.id.mz9);
        TextView mz10 = (TextView) window.findViewById(R.id.mz10);
        TextView mz11 = (TextView) window.findViewById(R.id.mz11);
        TextView mz12 = (TextView) window.findViewById(R.id.mz12);
        TextView mz13 = (TextView) window.findViewById(R.id.mz13);
        // The labels are set in code, so the same dialog layout can show travel fields here.
        mz1.setText("起始城市：");
        mz2.setText("到达城市：");
        mz3.setText("起始时间：");
        mz4.setText("到达时间：");
        mz5.setText("用时：");
        mz6.setText("人数：");
        mz7.setText("交通工具：");
        mz8.setText("交通金额：");
        mz9.setText("住宿天数：");
        mz10.setText("住宿金额：");
        mz11.setText("其他费用：");
        mz12.setText("费用金额：");
        mz13.setText("费用合计：");
        // Each value is shown as the raw string the server sent; none is parsed or checked.
        queryMCode.setText(costList.get(position).startCity);
        queryMName.setText(costList.get(position).arriveCity);
        queryMPlace.setText(costList.get(position).startTime);
        queryMPName.setText(costList.get(position).arriveTime);
        queryMPCall.setText(costList.get(position).duration);
        queryMSName.setText(costList.get(position).personCount);
        queryMATime.setText(costList.get(position).transport);
        // Amounts get only a currency prefix, for example "120.5" shows as "￥120.5", with no
        // rounding or formatting.
        queryMState.setText("￥" + costList.get(position).transportAmount);
        queryMSTime.setText(costList.get(position).stayDays);
        queryMPrice.setText("￥" + costList.get(position).stayAmount);
        queryMPrice11.setText("￥" + costList.get(position).otherFee);
        queryMPrice12.setText("￥" + costList.get(position).feeAmount);
        // The last line shows the claim total from the Intent, not a sum of the rows.
        queryMPrice13.setText("￥" + expenseFeeTotal);

        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the surrounding layout both close the dialog the same way.
                detailDialog.cancel();
            }
        });
        closeContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.cancel();
            }
        });
    }

    private SelectedMediaAdapter picAdapter;
    /**
     * One list shared by the grid adapter, the preview call and the picker chain; the callback
     * appends server photos to it and onActivityResult replaces it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Caps how many items the picker lets the user choose, and is the grid's first count limit.
     */
    private int maxSelectNum = 9;
    /**
     * The gallery opens in image mode.
     */
    private int selectionMode = PictureMimeType.ofImage();
    private int pictureStyle;

    private void setupPicRecycler() {
        pictureStyle = R.style.picture_default_style;
        // Three columns, laid out vertically.
        FullyGridLayoutManager myManager01 = new FullyGridLayoutManager(ExpenseInputListC.this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(myManager01);

        // addPicListener is fixed at construction; it is the only way the picker is opened from
        // this screen.
        picAdapter = new SelectedMediaAdapter(this, addPicListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the lookup below when no media is present.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String compressPath = media.getPictureType();
                    // The picture type text is mapped to a media kind; the cases below open image
                    // preview, video playback and audio playback respectively.
                    int mediaType = PictureMimeType.pictureToVideo(compressPath);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ExpenseInputListC.this)
                                    .themeStyle(pictureStyle)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(ExpenseInputListC.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(ExpenseInputListC.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // 申请写存储权限
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // With permission granted, the picker's cache directory is emptied; a
                        // denial only shows a toast.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ExpenseInputListC.this);
                        } else {
                            ToastUtils.show(ExpenseInputListC.this, getString(R.string.picture_jurisdiction));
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
     * Both are set only from the first picked file in onActivityResult.
     */
    private String currentPhotoPath, compressedPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode first.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST must match the value at the end of the picker chain in addPicListener.
            // Cancelled results never reach this switch.
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // Assigns a new list object, so the adapter must be handed it again below or
                    // it would keep showing the old one.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // Relies on minSelectNum(1) in the picker chain for a non-empty result; only
                    // the first picked file is checked and compressed.
                    File tempFile = new File(selectedMedia.get(0).getPath());
                    if (tempFile.exists()) {
                        currentPhotoPath = selectedMedia.get(0).getPath();
                        try {
                            // A failed compression leaves compressedPath at its previous value.
                            compressedPath = FileUtils.compressImage(currentPhotoPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    picAdapter.setMedia(selectedMedia);
                    // Rebinds the whole grid, since the list was replaced, not edited.
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    private SelectedMediaAdapter.OnAddClickListener addPicListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // CHOOSE_REQUEST at the end is the value onActivityResult matches as requestCode.
            // selectedMedia and maxSelectNum are passed into the chain.
            PictureSelector.create(ExpenseInputListC.this)
                    .openGallery(selectionMode)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true).previewVideo(false).enablePreviewAudio(false)
                    .isCamera(true).isZoomAnim(true)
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

    /**
     * Filled per response in listCallback; null until the first response that carries a photo
     * array.
     */
    private String[] photoNames = null;
}
