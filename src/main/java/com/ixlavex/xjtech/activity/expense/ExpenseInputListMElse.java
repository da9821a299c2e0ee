/*
 * Shows one expense record's material cost lines. It pages through a list request keyed by
 * lidNeed, builds a detail list and a one-row summary carrying the running total, and shows any
 * photos returned with the list. The shared requestCallback routes replies by request code: code 1
 * fills costList and totalList, feeds both RecyclerView adapters and asks for the next page while
 * pages come back full. Code 4 follows a delete and restarts the listing from page 1.
 * Long-pressing a detail row opens a bottom dialog whose delete action posts that row's lid, and
 * tapping a row opens ExpenseInputListMatDetail. A PictureSelector-based grid previews photos and
 * lets the user pick new ones, whose result returns through onActivityResult.
 */
package com.ixlavex.xjtech.activity.expense;

import android.Manifest;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 *     报销单详情列表
 */
public class ExpenseInputListMElse extends BaseActivity {

    @BindView(R.id.tipsShow)
    TextView tipsShow;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.hidePicLine)
    LinearLayout hidePicLine;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.line_long_CL1)
    View line_long_CL1;
    @BindView(R.id.line_long_CL2)
    View line_long_CL2;
    @BindView(R.id.line_linear_CL)
    LinearLayout line_linear_CL;
    @BindView(R.id.recycleViewCL)
    NoScrollRecycleView mRecyclerViewCL;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    NoScrollRecycleView mRecyclerView;
    /**
     * Adapter for the summary list (totalList); it is created once and later handed each new list
     * by setupCostAdapter.
     */
    private BaseRecyclerAdapter<CostItem> adapter;
    /**
     * Adapter for the per-item detail list (costList); its positions index into costList for
     * clicks and deletes.
     */
    private BaseRecyclerAdapter<CostItem> adapterCL;
    /**
     * 1-based page of the list request; it goes up after each full page and is set back to 1 after
     * a delete.
     */
    private int pageNum = 1;
    /**
     * Record id read from the intent and sent as y01 in every list request.
     */
    private String lidNeed;
    private List<CostItem> costList; //原材料
    /**
     * Holds at most one summary row, added from the first page.
     */
    private List<CostItem> totalList;
    private String feeType;
    private AlertDialog dialog;

    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSelectNum = 9;
    private int mediaType = PictureMimeType.ofImage();
    private int pictureStyle;//图片选择样式
    private String pictureFilePath;
    private SelectedMediaAdapter pictureAdapter;
    private String picturePath;
    /**
     * Raw y01 paths of the photos from the last list response, one slot per array entry.
     */
    private String[] photoUrls = null;
    /**
     * Running sum of y31 over every row loaded since page 1 reset it; the summary row draws it.
     */
    private double totalAmount = 0.00;

    /**
     * Handles both requests this activity sends, told apart by the what code given to
     * RequestManager: 1 for a list page, 4 for a delete. Any failure shows the same timeout toast.
     */
    private HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // Page 1 starts over with new lists and a zero total, and hands both
                        // adapters the empty lists, so rows from an earlier load vanish even if
                        // this response adds nothing.
                        if (pageNum == 1) {
                            costList = new ArrayList<>();
                            totalList = new ArrayList<>();
                            totalAmount = 0.00;
                            setupCostAdapter();
                            setupCostDetailAdapter();
                        }
                        JSONObject object = new JSONObject(response.get());
                        JSONObject objectChild = object.getJSONObject("listCost");
                        if ("1".equals(objectChild.getString("status"))) {
                            // The server sends the text "null" when there are no rows. In that
                            // case no rows are added; page 1 has already handed both adapters the
                            // new lists.
                            if (!objectChild.getString("data").equals("null")) {
                                JSONArray array = objectChild.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    CostItem item = new CostItem();
                                    item.lid = array.getJSONObject(i).getString("lid");
                                    item.indentLid = array.getJSONObject(i).getString("y27");
                                    item.costName = array.getJSONObject(i).getString("y28");
                                    item.remark = array.getJSONObject(i).getString("y30");
                                    item.amount = array.getJSONObject(i).getString("y31");
                                    item.y32 = array.getJSONObject(i).getString("y32");
                                    item.y33 = array.getJSONObject(i).getString("y33");
                                    item.y34 = array.getJSONObject(i).getString("y34");
                                    item.y35 = array.getJSONObject(i).getString("y35");
                                    // Each y31 must parse as a number; for amounts "12.5" and "3"
                                    // on one page the total goes 0.0, 12.5, 15.5.
                                    totalAmount = totalAmount + Double.parseDouble(array.getJSONObject(i).getString("y31"));
                                    costList.add(item);
                                }

                                // The summary list holds one row, added with the first page,
                                // whose remark is g03 of the first record. An empty data array
                                // adds none.
                                if (pageNum == 1 && array.length() > 0) {
                                    CostItem item = new CostItem();
                                    item.remark = array.getJSONObject(0).getString("g03");
                                    totalList.add(item);
                                }

                                // Both adapters are created at the start of page 1; these calls
                                // hand them the filled lists.
                                setupCostAdapter();
                                setupCostDetailAdapter();
                            }
                        } else {
                            ToastUtils.show(ExpenseInputListMElse.this, "请求失败");
                        }
                        // The photo array is read only when queryPhoto is neither empty text nor
                        // "null"; it is read on every page, so each page's photos replace the
                        // last.
                        if (!object.getString("queryPhoto").equals("") && !object.getString("queryPhoto").equals("null") && object.getString("queryPhoto") != null) {
                            JSONArray array = object.getJSONArray("queryPhoto");
                            photoUrls = new String[array.length()];
                            // Clearing first keeps photos from an earlier response from piling up
                            // in the grid.
                            selectedMedia.clear();
                            for (int i = 0; i < array.length(); i++) {
                                photoUrls[i] = array.getJSONObject(i).getString("y01");
                                // picReplace keeps only the characters of the full URL in the
                                // range U+4E00–U+9FA5; the next line percent-encodes that run
                                // where it appears as one piece, e.g. a path ending 发票.jpg has 发票
                                // replaced by its encoded form, then turns backslashes into
                                // forward slashes.
                                String picReplace = (ApiUrls.PHOTO_URL + photoUrls[i]).replaceAll("[^\u4e00-\u9fa5]", "");
                                String picPath = (ApiUrls.PHOTO_URL + photoUrls[i]).replaceAll(picReplace, URLEncoder.encode(picReplace)).replaceAll("\\\\", "/");
                                // A blank y01 still takes a slot in photoUrls but adds no tile.
                                if (!TextUtils.isEmpty(photoUrls[i])) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(picPath);
                                    selectedMedia.add(media);
                                }
                            }
                            pictureAdapter.setMedia(selectedMedia);
                            // The grid's limit becomes the number of server photos, replacing the
                            // maxSelectNum of 9 set in setupPicker.
                            pictureAdapter.setMaxCount(array.length());
                            picRecyclerView.setAdapter(pictureAdapter);
                        }
                        // Paging stops at the first page with fewer than 10 rows: with 23 rows,
                        // pages 1 and 2 return 10 each and ask for more, and page 3 returns 3 and
                        // ends. With exactly 20, page 3 returns no rows or "null" and also ends.
                        if ("1".equals(objectChild.getString("status")) && !objectChild.getString("data").equals("null")
                                && objectChild.getJSONArray("data").length() == 10) {
                            pageNum++;
                            requestCostList();
                        }

                    } catch (JSONException e) {
                        // Only JSON errors are caught; the lists keep whatever rows were added
                        // before the error.
                        e.printStackTrace();
                    }
                    break;
                case 4: //删除
                    try {
                        JSONObject object = new JSONObject(response.get());
                        if ("1".equals(object.getString("status"))) {
                            ToastUtils.show(ExpenseInputListMElse.this, object.getString("data"));
                            // Starting again at page 1 makes the list branch rebuild both lists
                            // from scratch rather than append.
                            pageNum = 1;
                            requestCostList();
                            // Runs right away, before the reloaded list arrives; the reload itself
                            // swaps the new lists into the adapters when it returns.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(ExpenseInputListMElse.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(ExpenseInputListMElse.this, "连接超时");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccccc_baoxiao);
        // Binding must come before any code reads the @BindView fields, which stay null until
        // then.
        ButterKnife.bind(this);
        init();
    }

    private void initTitle() {
        topTitle.setText("报销单详情");
        toolbar.setTitle("");
        // The right-hand button is hidden, although its text and click handler are still set.
        topTitleRight.setVisibility(View.GONE);
        topTitleRight.setText("补录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the activity; the superclass is still called and its result returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitle();
        feeType = getIntent().getStringExtra("feeType");
        // lidNeed must be set before requestCostList runs, since it is sent as y01.
        lidNeed = getIntent().getStringExtra("lidNeed");
        // Shows the photo grid and the material detail section with their divider lines.
        hidePicLine.setVisibility(View.VISIBLE);
        picRecyclerView.setVisibility(View.VISIBLE);
        line_long_CL1.setVisibility(View.VISIBLE);
        line_long_CL2.setVisibility(View.VISIBLE);
        line_linear_CL.setVisibility(View.VISIBLE);
        mRecyclerViewCL.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvents() {
        // The picture adapter is created here; the list callback later hands it the server photos,
        // so it must exist before that response arrives.
        setupPicker();
        requestCostList();
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerViewCL.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void requestCostList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.EXPENSE_PATH);
        request.add("actionType", "listCost");
        request.add("y01", lidNeed);
        // The page size is fixed at 10. A full page asks for the next one, and a delete starts
        // again from page 1.
        request.add("pageSize", "10");
        // pageNum is sent as text, e.g. "2" for the second page.
        request.add("pageNum", pageNum + "");
        System.out.println("----------------报销单详情列表材料MElse-Url--" + request.getCacheKey());
        // Code 1 routes the reply to the list branch of requestCallback.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * 费用类型
     */
    private void setupCostAdapter() {
        // The adapter is created once, on the first call after the view is bound; later calls only
        // hand it the current totalList, which page 1 replaces with a new list.
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<CostItem>(this, totalList, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, CostItem item, int position, boolean isScrolling) {
                    TextView tv1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView tv2 = (TextView) holder.findView(R.id.item_new_2);
                    TextView tv3 = (TextView) holder.findView(R.id.item_new_3);
                    TextView tvLine3 = (TextView) holder.findView(R.id.item_line_3);
                    TextView tv5 = (TextView) holder.findView(R.id.item_new_5);

                    tv1.setText("材料费");
                    // Each summary row shows the running total as Java prints a double, so a sum
                    // of 15.5 shows "15.5" and a sum of 20 shows "20.0".
                    tv2.setText(totalAmount + "");
                    // The remark comes from g03 of the first record on page 1.
                    tv3.setText(item.remark);

                    tvLine3.setVisibility(View.GONE);
                    tv5.setVisibility(View.GONE);
                    tipsShow.setText("说明：");
                }

            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                }
            });
        } else {
            adapter.setItems(totalList);
        }
    }


    private void setupCostDetailAdapter() {
        // Same create-once pattern as setupCostAdapter, but bound to costList.
        if (adapterCL == null && mRecyclerViewCL != null) {
            adapterCL = new BaseRecyclerAdapter<CostItem>(this, costList, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, final CostItem item, int position, boolean isScrolling) {
                    TextView tv1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView tv2 = (TextView) holder.findView(R.id.item_new_2);
                    TextView tv3 = (TextView) holder.findView(R.id.item_new_3);
                    TextView tvLine3 = (TextView) holder.findView(R.id.item_line_3);
                    TextView tv5 = (TextView) holder.findView(R.id.item_new_5);
                    tv1.setText(item.costName);
                    tv2.setText(item.amount);
                    // Status and action text are fixed for every row; only the name and amount
                    // come from the record.
                    tv3.setText("未审核");
                    tvLine3.setVisibility(View.VISIBLE);
                    tv5.setText("查看");
                    tv5.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

            };
            mRecyclerViewCL.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerViewCL.setAdapter(adapterCL);
            mRecyclerViewCL.setItemAnimator(new DefaultItemAnimator());
            adapterCL.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    Intent intent = new Intent(ExpenseInputListMElse.this, ExpenseInputListMatDetail.class);
                    // Both extras carry the same value, the row's y27.
                    intent.putExtra("indentLid", costList.get(position).indentLid);
                    intent.putExtra("yw15ay02", costList.get(position).indentLid);
                    startActivity(intent);
                }
            });
            adapterCL.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    // Returning true consumes the long press, so no click follows it.
                    showItemDialog(position);
                    return true;
                }
            });
        } else {
            adapterCL.setItems(costList);
        }
    }


    /**
     * Array of {"lid": ...} objects sent whole as yw24adata; deleteCost appends one per delete.
     */
    private JSONArray deletedIds = new JSONArray(); // 删除识别码

    private void showItemDialog(final int position) {
        // The dialog is shown before its window content is set, because AlertDialog installs its
        // own layout on show and the custom layout set next replaces it.
        dialog = new AlertDialog.Builder(ExpenseInputListMElse.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView camera = (TextView) window.findViewById(R.id.open_from_camera);
        TextView album = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        // The camera/album sheet is reused: the first button becomes delete, and the album button
        // is hidden.
        camera.setText("点击删除");
        album.setVisibility(View.GONE);
        album.setText("点击编辑");
        cancel.setText("取消");
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the delete request goes out; no confirmation step
                // follows.
                dialog.cancel();
                deleteCost(position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * 删除
     */
    private void deleteCost(int position) {
        try {
            JSONObject object = new JSONObject();
            // position indexes costList, the list adapterCL draws.
            object.put("lid", costList.get(position).lid);
            deletedIds.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.EXPENSE_PATH);
        request.add("actionType", "deleteyw24a");
        // The whole deletedIds array is sent as JSON text.
        request.add("yw24adata", deletedIds.toString());

        System.out.println("----------------删除报销ExpenseInputListMElse单url--" + request.getCacheKey());
        // Code 4 routes the reply to the delete branch, which on success reloads from page 1.
        RequestManager.getInstance().add(this, 4, request, requestCallback, false, true);
    }

    @OnClick(R.id.topTitleRight)
    public void onViewClicked() {
        // Only a toast is shown; no entry screen opens.
        ToastUtils.show(this, "材料单不可补录");
    }
    /*选择图片	 =============*/

    /**
     * Picture设置
     */
    private void setupPicker() {
        pictureStyle = R.style.picture_default_style;//图片选择样式
        // A three-column grid of selected or server photos, capped at maxSelectNum until a list
        // response changes the cap.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        pictureAdapter = new SelectedMediaAdapter(this, pictureCallback);
        pictureAdapter.setMedia(selectedMedia);
        pictureAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Taps open a preview by media type, as the cases below call them: 1 previews
                // images from position, 2 plays a video and 3 plays audio. Other values do
                // nothing.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mType) {
                        case 1:
                            PictureSelector.create(ExpenseInputListMElse.this).themeStyle(pictureStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(ExpenseInputListMElse.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(ExpenseInputListMElse.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Asks for storage write permission; on grant the picker's cache folder is emptied, and on
        // denial a toast is shown.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        // The raw Observer passes an Object, which is cast to the Boolean the
                        // permission request emits.
                        handlePermission((Boolean) aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ExpenseInputListMElse.this);
                        } else {
                            ToastUtils.show(ExpenseInputListMElse.this, getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }


    private SelectedMediaAdapter.OnAddClickListener pictureCallback = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // The CHOOSE_REQUEST passed last must match the request code checked in
            // onActivityResult.
            PictureSelector.create(ExpenseInputListMElse.this).openGallery(mediaType)
                    .theme(pictureStyle)//自定义主题
                    .maxSelectNum(maxSelectNum)//最大图片选择数量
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
                    .selectionMedia(selectedMedia)//传入已选数据
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST); //FOR:返回码
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result (code CHOOSE_REQUEST) with RESULT_OK is handled.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) { //FOR:进入相册返回码
            // The picker's result replaces selectedMedia, so server photos shown before drop out
            // of the grid. The next lines rely on at least one item, which minSelectNum(1) asks of
            // the picker.
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectedMedia) { //打印
                Log.i("图片-----》", localMedia.getPath());
            }
            // Only the first item is encoded, and only if its file exists on disk; otherwise, or
            // when encoding fails, picturePath keeps its earlier value.
            File myPicPath = new File(selectedMedia.get(0).getPath());
            if (myPicPath.exists()) { //路径有图片
                pictureFilePath = selectedMedia.get(0).getPath();
                try {
                    picturePath = FileUtils.encodeFile(pictureFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter is handed the new list object because selectedMedia was reassigned
            // above.
            pictureAdapter.setMedia(selectedMedia);
            pictureAdapter.notifyDataSetChanged();
        }
    }


}
