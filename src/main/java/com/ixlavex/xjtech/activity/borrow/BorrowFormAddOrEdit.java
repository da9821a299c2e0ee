/*
 * Lets the user create a new loan bill with pictures, or edit the amount and reason of an existing
 * one, and posts it to the server. Intent extras decide the mode. The project spinner is filled
 * from a project-list request, and its positions line up with feeList so the selected project id
 * can be read back. Requests are told apart by the integer passed to RequestManager (1 list, 2
 * save, 5 update) and handled in requestCallback. On add, pictures chosen in the picker become
 * Base64 text in onActivityResult, and after the bill is saved each one is uploaded against the
 * returned bill id before the list screen reloads and this screen closes.
 */
package com.ixlavex.xjtech.activity.borrow;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借款单：编辑或者添加
 */


public class BorrowFormAddOrEdit extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.deliveryBusPic)
    TextView deliveryBusPic;
    @BindView(R.id.queryPicture)
    ImageView queryPicture;
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.expenseInputName)
    EditText expenseInputName;
    @BindView(R.id.expenseInputEtName)
    EditText expenseInputEtName;
    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerView;
    @BindView(R.id.hidePicLine)
    LinearLayout hidePicLine;
    @BindView(R.id.expensePROName)
    TextView expensePROName;

    /**
     * Mode extra. "BoAdd" shows the add layout, and only "BoEdit" sends an update on submit; any
     * other value gets the edit layout but submits through the add path.
     */
    private String goWhich;
    /**
     * Id of the bill being edited, sent as lid by requestUpdateBill.
     */
    private String lidNeed;
    private String editProName;
    private String editMoneyGive;
    private String editMoneyDetail;
    /**
     * One map per spinner position, holding feeType (the label) and feeId (the project id); it
     * stays null until the project list arrives.
     */
    private List<Map<String, Object>> feeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_borrow_add_edit);
        ButterKnife.bind(this);

        init();
    }

    /**
     * Reads the mode and edit values from the Intent and sets the title and visibility to match.
     * In edit mode the picture area and the project spinner are hidden and the project name is
     * shown as text. The hidden spinner still holds the selection that submit checks.
     */
    private void loadIntentExtras() {
        goWhich = getIntent().getStringExtra("goWhich");
        lidNeed = getIntent().getStringExtra("lidNeed");

        //编辑需要
        editProName = getIntent().getStringExtra("editProName");
        editMoneyGive = getIntent().getStringExtra("editMoneyGive");
        editMoneyDetail = getIntent().getStringExtra("editMoneyDetail");

        if ("BoAdd".equals(goWhich)) {
            topTitle.setText("添加借款单");
            expenseInputName.setText("");
        } else {
            //编辑  添加图片不需要
            topTitle.setText("编辑借款单");

            expenseInputName.setText(editMoneyGive);
            expenseInputEtName.setText(editMoneyDetail);
            picRecyclerView.setVisibility(View.GONE);
            deliveryBusPic.setVisibility(View.GONE);
            hidePicLine.setVisibility(View.GONE);

            expensePROName.setVisibility(View.VISIBLE);
            expensePROName.setText(editProName);
            expenseInputType.setVisibility(View.GONE);
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow enabled here sends android.R.id.home, which onOptionsItemSelected handles
        // by closing the screen.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Extras are read here because they set the titles and visibility of the views bound in
     * onCreate.
     */
    @Override
    public void initData() {

        loadIntentExtras();
    }

    @Override
    public void initEvents() {

        // The query-picture icon stays hidden on this screen.
        queryPicture.setVisibility(View.GONE);
        initPicker();

        // This request must finish before submit, because onViewClicked refuses to submit while
        // feeList is null or empty.
        requestProjectList();    //获取所有的项目
    }

    //获取所有的项目
    private void requestProjectList() {
        // A page size of 800 asks for the whole list in one page; pageNum is never changed in this
        // class, so it stays 1.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.projectListUrl);
        request.add("actionType", "listAllProject");
        request.add("y01", SpUtils.getString2(this, "personCode"));
        request.add("pageSize", "800");
        request.add("pageNum", "" + pageNum);

        System.out.println("----------------全部项目url--" + request.getCacheKey());
        // The what value 1 sends the reply to the project-list branch of requestCallback.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    //保存提交借款单（完成）
    private void requestSaveBill() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.loanBillUrl);
        request.add("actionType", "addLoanBill");
        // The spinner position indexes feeList directly. Position 0 is the placeholder with feeId
        // -1, which onViewClicked blocks.
        request.add("y01", feeList.get(expenseInputType.getSelectedItemPosition()).get("feeId").toString());   //项目id
        request.add("d01", SpUtils.getString2(this, "personCode"));    //客户id
        request.add("name", SpUtils.getString2(this, "name"));         //用户姓名
        request.add("y37", expenseInputName.getText().toString());      //借款金额
        request.add("y45", expenseInputEtName.getText().toString());    //借款事由

        //图片
        request.add("file", "");

        System.out.println("----------------保存借款单的返回url--" + request.getCacheKey());
        // The what value 2 sends the reply to the save branch.
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    //编辑
    private void requestUpdateBill() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.loanBillUrl);
        request.add("actionType", "updateLoanBill");
        // Only the amount and reason are sent; no project id is sent, so the stored project stays
        // as it was.
        request.add("lid", lidNeed);
        request.add("y37", expenseInputName.getText().toString());
        request.add("y45", expenseInputEtName.getText().toString());

        System.out.println("----------------编辑借款单url--" + request.getCacheKey());
        // The what value 5 sends the reply to the edit branch.
        RequestManager.getInstance().add(this, 5, request, requestCallback, false, true);
    }

    //接口请求监听
    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The what value set when each request was queued selects the branch.
            switch (what) {
                case 1:         //获取项目列表
                    try {
                        JSONObject ob = new JSONObject(response.get());
                        feeList = new ArrayList<>();
                        // A status of "1" means success. Any other status shows a failure toast
                        // and leaves feeList empty.
                        if ("1".equals(ob.getString("status"))) {
                            // org.json's getString returns the text "null" for a JSON null, so
                            // that case also leaves feeList empty and the spinner without an
                            // adapter.
                            if (!ob.getString("data").equals("null")) {
                                JSONArray arr = ob.getJSONArray("data");
                                // One extra slot at index 0 holds the "请选择" placeholder, so
                                // spinner position n maps to server item n-1.
                                String[] feeType = new String[arr.length() + 1];
                                String[] feeId = new String[arr.length() + 1];

                                feeType[0] = "请选择";
                                feeId[0] = "-1";
                                for (int i = 0; i < arr.length(); i++) {
                                    feeType[i + 1] = arr.getJSONObject(i).getString("y02");    //项目名称
                                    feeId[i + 1] = arr.getJSONObject(i).getString("lid");

                                    //费用类型数据获取
                                    Map<String, Object> projectMap = new HashMap<>();
                                    // Index i here is one behind the item being read. The loop
                                    // therefore adds the placeholder and items up to the
                                    // second-to-last, and the add after the loop supplies the last
                                    // one. With two projects A and B, feeList ends as
                                    // [placeholder/-1, A, B], matching the spinner positions.
                                    projectMap.put("feeType", feeType[i]);   //费用类型
                                    projectMap.put("feeId", feeId[i]);       //费用类型id
                                    feeList.add(projectMap);
                                }
                                Map<String, Object> projectMap = new HashMap<>();
                                projectMap.put("feeType", feeType[arr.length()]);    //费用类型
                                projectMap.put("feeId", feeId[arr.length()]);        //费用类型id
                                feeList.add(projectMap);

                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(BorrowFormAddOrEdit.this, R.layout.item_spinner_tv, feeType);
                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                expenseInputType.setAdapter(spinnerAdapter);

                                // In edit mode the earlier project is preselected by matching its
                                // name against the spinner labels. If nothing matches, the
                                // placeholder stays selected and submit is refused.
                                if (!TextUtils.isEmpty(editProName)) {
                                    //默认选中之前的选项
                                    int count = expenseInputType.getCount();
                                    for (int i = 0; i < count; i++) {
                                        if (editProName.equals(spinnerAdapter.getItem(i).toString())) {
                                            expenseInputType.setSelection(i, true);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show(BorrowFormAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:         //保存借款单
                    try {
                        JSONObject ob = new JSONObject(response.get());
                        // The new bill id is read before the status check and kept for
                        // uploadPicture. A reply without yw24lid throws and ends in the catch with
                        // no message shown.
                        billLid = ob.getString("yw24lid");
                        if ("1".equals(ob.getJSONObject("addyw24").getString("status"))) {
                            // onViewClicked requires a picture on the add path before saving, so
                            // this test passes for saves made from this screen.
                            if (!TextUtils.isEmpty(firstPicPath)) {
                                System.out.println("---------删除后剩余图片数量：" + selectedMedia.size());
                                // Uploads for all pictures start together. Once every picture has
                                // been accepted, the list is refreshed and the screen closes.
                                uploadOk = 0;
                                // The dialog stays up until the last upload succeeds or any upload
                                // fails; cancelling it clears loading.
                                showProgressDialog();
                                for (int i = 0; i < picBase64s.length; i++) {
                                    uploadPicture(picBase64s[i], i);
                                    System.out.println("-------------获取的base64" + picBase64s.length);
                                }
                            }
                        } else {
                            ToastUtils.show(BorrowFormAddOrEdit.this, "添加失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:     //编辑
                    try {
                        JSONObject obj = new JSONObject(response.get());
                        if ("1".equals(obj.getString("status"))) {
                            ToastUtils.show(BorrowFormAddOrEdit.this, "编辑成功");
                            // Sets the list screen back to page 1 and reloads its list and totals
                            // before closing; this dereferences BorrowFormActivity.instance.
                            BorrowFormActivity.instance.pageNum = 1;
                            BorrowFormActivity.instance.loadBorrowList();
                            BorrowFormActivity.instance.loadTotals();
                            finish();
                        } else {
                            ToastUtils.show(BorrowFormAddOrEdit.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failed request shows the same timeout toast, whatever its what value.
            ToastUtils.show(BorrowFormAddOrEdit.this, "连接超时");
        }
    };

    /**
     * Clicking the title submits the form. A real project must be selected first; then, on the add
     * path, a picture must have been picked before the bill is saved.
     */
    @OnClick(R.id.topTitle)
    public void onViewClicked() {

        if (feeList == null || feeList.isEmpty()
                || "请选择".equals(feeList.get(expenseInputType.getSelectedItemPosition()).get("feeType").toString())) {
            ToastUtils.show(BorrowFormAddOrEdit.this, "请选中一个项目");
            return;
        }

        // Nothing is sent when isDebounced returns true.
        if (!UtilsNetwork.isDebounced()) {
            if ("BoEdit".equals(goWhich)) {
                requestUpdateBill();
            } else {
                //判断是否已经添加图片
                if (TextUtils.isEmpty(firstPicPath)) {
                    ToastUtils.show(BorrowFormAddOrEdit.this, "未选择图片!");
                    return;
                }
                requestSaveBill();
            }
        }
    }

    /**
     * Cleared when the user cancels the progress dialog, and checked after the last upload to
     * decide whether to close the screen.
     */
    private boolean loading;
    private ProgressDialog progressDialog;
    /**
     * Number of uploads the server accepted in the current save, compared with picBase64s.length.
     */
    private int uploadOk;
    /**
     * A new dialog is made for each save. The back key can cancel it, but a tap outside it cannot.
     */
    private void showProgressDialog() {
        loading = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // 点击返回键，dialog dismiss
                loading = false;
            }
        });
        progressDialog.setMessage(getString(R.string.Is_loading));
        progressDialog.show();
    }

    //上传图片
    private void uploadPicture(String picBase64,final int index) {
        String url = ApiUrls.baseUrl + ApiUrls.uploadPictureUrl;
        RequestParams pm = new RequestParams();
        pm.add("actionType", "uploadPictures");
        pm.add("lid", billLid);
        pm.add("file", picBase64);

        AsyncHttpClient rc = new AsyncHttpClient();
            rc.post(url, pm, new AsyncHttpResponseHandler() {
                // 上传成功
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The body is decoded as UTF-8 before JSON parsing, and any exception
                        // lands in the catch below.
                        String json = new String(responseBody,"utf-8");
                        JSONObject obj = new JSONObject(json);
                        if ("1".equals(obj.getString("status"))) {
                            // With three pictures, the third accepted reply makes uploadOk 3,
                            // equal to the array length. Only that reply closes the dialog and
                            // shows success.
                            if (++uploadOk == picBase64s.length) {
                                progressDialog.dismiss();
                                ToastUtils.show(BorrowFormAddOrEdit.this, "添加成功");
                                // If a progress dialog was cancelled, the screen stays open after
                                // every upload succeeds.
                                if (!loading) {
                                    return;
                                }
                                BorrowFormActivity.instance.pageNum = 1;
                                BorrowFormActivity.instance.loadBorrowList();
                                BorrowFormActivity.instance.loadTotals();
                                finish();
                            }
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.show(BorrowFormAddOrEdit.this, "添加失败");
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                // 上传失败
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    progressDialog.dismiss();
                    ToastUtils.show(BorrowFormAddOrEdit.this, "请求失败");
                }
            });
        }


    private int pageNum = 1;
    private List<LocalMedia> selectedMedia=new ArrayList<>();
    /**
     * The cap of nine is passed to both the picker and the adapter.
     */
    private int maxSelectNum = 9;
    /**
     * The gallery opens for images only.
     */
    private int pictureMode = PictureMimeType.ofImage();
    private SelectedMediaAdapter picAdapter;
    private int picStyle;

    /**
     * Path of the first picked item. It is empty until a pick returns, and is used as the test for
     * whether pictures exist, both on submit and after saving.
     */
    private String firstPicPath = "";        //第一个路径
    /**
     * Base64 text for each picked item, in the same order as selectedMedia. It is sized when a
     * pick returns, and its length sets how many uploads must succeed.
     */
    private String[] picBase64s = null;

    /**
     * Bill id from the save reply; every picture upload is filed under it.
     */
    private String billLid ="";

    /**
     * Sets up a three-column grid of picked pictures. Tapping an item opens a preview based on its
     * media type, and the add tile opens the gallery. It then requests permission to write to
     * storage.
     */
    private void initPicker() {
        picStyle = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(this, pickerListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectNum);
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the get below when nothing has been picked.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    // 按媒体类型分别处理
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            PictureSelector.create(BorrowFormAddOrEdit.this).themeStyle(picStyle).openExternalPreview(position, selectedMedia);
                            break;
                        case 2:
                            PictureSelector.create(BorrowFormAddOrEdit.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(BorrowFormAddOrEdit.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        RxPermissions permissions = new RxPermissions(this);
        // Only onNext acts; an error from the permission request is ignored.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                onPermissionResult(granted);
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
     * When permission is granted, the picker's cache folder is cleared; when it is denied, the
     * picture_jurisdiction message is shown.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            PictureFileUtils.deleteCacheDirFile(this);
        } else {
            ToastUtils.show(this, getString(R.string.picture_jurisdiction));
        }
    }

    //拍照点击
    private SelectedMediaAdapter.OnAddClickListener pickerListener = new SelectedMediaAdapter.OnAddClickListener() {
        // Opens the gallery for one to nine images, with the camera and preview enabled. The
        // current selection is passed in so those items come back already checked.
        @Override
        public void onAddClick() {
            // 结果在onActivityResult中以请求码188返回
            PictureSelector.create(BorrowFormAddOrEdit.this)
                    .openGallery(pictureMode)
                    .theme(picStyle)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier selection and Base64 data unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The returned list replaces the previous selection completely, so picBase64s
                    // is rebuilt from scratch on every pick.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    //增加：传图片
                    String[] picPaths=null;
                    picPaths= new String[selectedMedia.size()];
                    picBase64s= new String[selectedMedia.size()];
                    // get(0) needs a non-empty result; the picker is set to require at least one
                    // item.
                    firstPicPath = selectedMedia.get(0).getPath();     //获取第一个路径

                    for (int i = 0; i < selectedMedia.size(); i++) {
                                    // A file that no longer exists leaves its slot in both arrays
                                    // null.
                                    if (new File(selectedMedia.get(i).getPath()).exists()) {
                                        picPaths[i] = selectedMedia.get(i).getPath();
                                        String picSDPath = "";
                                        try {
                                            // The picture is scaled and saved as a new file, which
                                            // is decoded again with the 480 and 800 bounds before
                                            // encoding.
                                            picSDPath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(picPaths[i]));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        Bitmap tempBitmap = ImageUtils.decodeSampledFile(picSDPath, 480, 800);
                                        // Each '+' in the Base64 text becomes the literal text
                                        // "%2B" before it is stored.
                                        picBase64s[i] = ImageUtils.toBase64(tempBitmap).replaceAll("[+]", "%2B");
                                    }
                    }

                    // The adapter is given the new list object, because selectedMedia was
                    // reassigned above.
                    picAdapter.setMedia(selectedMedia);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }



}
