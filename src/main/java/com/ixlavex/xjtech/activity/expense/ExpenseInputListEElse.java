/*
 * Shows the detail of one expense report: it reads lidNeed and feeType from the launching Intent,
 * fetches the report's cost rows page by page and lists them, and shows the report's photos in a
 * three-column grid. listCallback parses each page into costItems and calls showCostList, then
 * requests the next page while full pages keep arriving. On the first page it also turns the
 * returned photo paths into LocalMedia entries in selectedMedia, the list the photo grid, the
 * preview and the picker all share. requestCostList sends lidNeed, which initData sets, and the
 * callback uses picAdapter, which initPicGrid creates, so both must be ready before the first
 * request.
 */
package com.ixlavex.xjtech.activity.expense;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.FileUtils;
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

public class ExpenseInputListEElse extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.recycleView)
    NoScrollRecycleView mRecyclerView;
    @BindView(R.id.hidePicLine)
    LinearLayout hidePicLine;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.tipsShow)
    TextView tipsShow;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;

    /**
     * Rows of the report; a new list is made when page 1 arrives and each later page is appended
     * to it.
     */
    private List<CostItem> costItems;
    /**
     * Built on the first call to showCostList; later calls only hand it the grown costItems list.
     */
    private BaseRecyclerAdapter<CostItem> costAdapter;
    /**
     * Page to request next; starts at 1 and is raised by listCallback only after a page of exactly
     * 10 rows.
     */
    private int pageNum = 1;
    private String feeType,lidNeed;
    private SelectedMediaAdapter picAdapter;
    /**
     * Theme resource, set in initPicGrid and used for both the preview and the picker.
     */
    private int picStyle;
    /**
     * Path of the first picked file and its encoding from FileUtils.encodeFile, both set in
     * onActivityResult.
     */
    private String picFilePath, picBase64;
    /**
     * Shared by the grid adapter, the server photos and the picker; onActivityResult swaps in a
     * new list, so it has to call setMedia on the adapter again.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSelectNum = 9;   //照片最大数量
    private int selectMode = PictureMimeType.ofImage();
    /**
     * Relative photo paths from the first page's queryPhoto array, one per entry.
     */
    private String[] queryPhotos = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccccc_baoxiao);
        // Binding has to come before init so the view fields are non-null when initData and
        // initEvents use them.
        ButterKnife.bind(this);
        init();
    }

    private void setupToolbar() {
        topTitle.setText("报销单详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Hides the home-as-icon behaviour but keeps the up arrow, whose click
        // onOptionsItemSelected turns into finish.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        Intent intent = getIntent();
        feeType = intent.getStringExtra("feeType");
        lidNeed = intent.getStringExtra("lidNeed");
        // The photo section is always shown on this screen.
        hidePicLine.setVisibility(View.VISIBLE);
        picRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvents() {
        // Creates picAdapter before any request goes out, since listCallback sets the server
        // photos on it.
        initPicGrid();
        requestCostList();  //费用明细
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void requestCostList() {
        // One call per page; listCallback calls this again with a raised pageNum until a short
        // page comes back.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.EXPENSE_URL);
        request.add("actionType", "listCost");
        // The report id from the Intent goes out as y01.
        request.add("y01", lidNeed);
        request.add("pageNum", pageNum + "");
        // Asks for 10 rows per page; the page requested is pageNum.
        request.add("pageSize", "10");
        System.out.println("----------------报销单详情EElse其他url--" + request.getCacheKey());
        // The what value 1 is the one listCallback checks, so replies under another code are
        // ignored.
        RequestManager.getInstance().add(this, 1, request, listCallback, false, true);
    }

    HttpCallback<String> listCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only replies to what 1, the cost-list request, are parsed.
            if (what == 1) {
                try {
                    // The first page starts a fresh list; later pages are appended to it.
                    if (pageNum == 1) {
                        costItems = new ArrayList<>();
                    }
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONObject listCost = jsonObject.getJSONObject("listCost");

                    // A status of "1" under listCost means success; any other value shows a
                    // failure toast and adds no rows.
                    if ("1".equals(listCost.getString("status"))) {

                        // The server sends the text "null" when there are no rows; then the list
                        // is not updated.
                        if (!listCost.getString("data").equals("null")) {
                            JSONArray jsonArray = listCost.getJSONArray("data");
                            // Maps server keys to fields: lid, y02 title, y06 amount, g03
                            // typeName, y04 date, y07 remark.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CostItem item = new CostItem();
                                item.lid = jsonArray.getJSONObject(i).getString("lid");
                                item.title = jsonArray.getJSONObject(i).getString("y02");
                                item.amount = jsonArray.getJSONObject(i).getString("y06");
                                item.typeName = jsonArray.getJSONObject(i).getString("g03");
                                item.date = jsonArray.getJSONObject(i).getString("y04");
                                item.remark = jsonArray.getJSONObject(i).getString("y07");
                                costItems.add(item);
                            }
                            // Refreshes the list after each page, so rows appear as pages arrive.
                            showCostList();
                        }
                    } else {
                        ToastUtils.show(ExpenseInputListEElse.this, "请求失败");
                    }
                    //图片 解析
                    if (pageNum == 1 && !jsonObject.getString("queryPhoto").equals("") && !jsonObject.getString("queryPhoto").equals("null") && jsonObject.getString("queryPhoto") != null) {
                        JSONArray photosArr = jsonObject.getJSONArray("queryPhoto");
                        queryPhotos = new String[photosArr.length()];
                        for (int i = 0; i < photosArr.length(); i++) {
                            queryPhotos[i] = photosArr.getJSONObject(i).getString("y01");
                            String chinese = (ApiUrls.IMAGE_URL + queryPhotos[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                            String url = (ApiUrls.IMAGE_URL + queryPhotos[i]).replaceAll(chinese, URLEncoder.encode(chinese)).replaceAll("\\\\", "/");
                            // Empty paths still take a slot in queryPhotos but get no grid entry.
                            if (!TextUtils.isEmpty(queryPhotos[i])) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(url);
                                System.out.println("-----------Z含片全路径" + url);
                                selectedMedia.add(localMedia);
                            }
                        }
                        picAdapter.setMedia(selectedMedia);
                        // After the server photos load, the grid limit becomes their count instead
                        // of maxSelectNum.
                        picAdapter.setMaxCount(photosArr.length());
                        picRecyclerView.setAdapter(picAdapter);
                    }
                    // A full page of 10 means more rows may follow, so the next page is fetched.
                    // With 23 rows the pages hold 10, 10 and 3, and the chain stops after the
                    // third request.
                    if ("1".equals(listCost.getString("status")) && !listCost.getString("data").equals("null")
                            && listCost.getJSONArray("data").length() == 10) {
                        pageNum++;
                        requestCostList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Any failed request, whatever its what value, gives the same timeout toast.
            ToastUtils.show(ExpenseInputListEElse.this, "连接超时");
        }
    };

    /**
     * Creates the adapter and list setup once; every later page only updates the adapter's items.
     */
    private void showCostList() {
        if (costAdapter == null && mRecyclerView != null) {
            costAdapter = new BaseRecyclerAdapter<CostItem>(this, costItems, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, CostItem item, int position, boolean isScrolling) {
                    TextView txt_amount = (TextView) holder.getView(R.id.item_new_1);
                    TextView txt_title = (TextView) holder.getView(R.id.item_new_2);
                    TextView txt_type = (TextView) holder.getView(R.id.item_new_3);
                    TextView line_3 = (TextView) holder.getView(R.id.item_line_3);
                    TextView line_5 = (TextView) holder.getView(R.id.item_new_5);
                    txt_amount.setText(item.amount + "");
                    txt_title.setText(item.date + "");
                    txt_type.setText(item.typeName + "");
                    line_3.setVisibility(View.GONE);
                    line_5.setVisibility(View.GONE);
                    tipsShow.setText("说明：" + item.remark);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(costAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            costAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    //点击item无响应
                }
            });
        }else {
            costAdapter.setItems(costItems);
        }
    }

    /**
     * 获取图片
     */
    private void initPicGrid() {
        picStyle = R.style.picture_default_style;
        // Three columns, to match imageSpanCount in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, picAddListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a click while the list is empty.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // Each case comment gives the media kind: images open in the swipeable preview
                    // of the whole list at this position, video and audio open by path.
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1: // 预览图片
                            PictureSelector.create(ExpenseInputListEElse.this).themeStyle(picStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2: // 预览视频
                            PictureSelector.create(ExpenseInputListEElse.this).externalPictureVideo(media.getPath());
                            break;
                        case 3: // 预览音频
                            PictureSelector.create(ExpenseInputListEElse.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Asks for storage access; when granted the picker's cache folder is cleared, otherwise a
        // toast explains that access was refused.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onNext(Object value) {
                        handlePermission((Boolean) value);
                    }

                    public void handlePermission(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(ExpenseInputListEElse.this);
                        } else {
                            ToastUtils.show(ExpenseInputListEElse.this, getString(R.string.picture_jurisdiction));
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
     * Opens the picker from the grid's add slot. The result comes back through onActivityResult
     * with request code CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener picAddListener = new SelectedMediaAdapter.OnAddClickListener() {
        // Passing selectedMedia marks the current photos as already chosen, so the picker returns
        // the full selection, which onActivityResult uses to replace the list.
        @Override
        public void onAddClick() {
            // 进入相册
            PictureSelector.create(ExpenseInputListEElse.this)
                    .openGallery(selectMode)
                    .theme(picStyle)// 主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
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
                    .selectionMedia(selectedMedia)//传入已选图片
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调码
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the grid as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // CHOOSE_REQUEST is the request code set at the end of the picker chain in
                // picAddListener.
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {   //相册
                    // Replaces the shared list with the picker's full selection, not an addition
                    // to it.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // Only the first selected file is read for picFilePath and picBase64, and only
                    // when it exists on disk.
                    File resultFile = new File(selectedMedia.get(0).getPath());
                    if (resultFile.exists()) {
                        picFilePath = selectedMedia.get(0).getPath();
                        try {
                            picBase64 = FileUtils.encodeFile(picFilePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter still holds the old list, so the new one is passed to it before
                    // the redraw.
                    picAdapter.setMedia(selectedMedia);
                    picAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
