/*
 * Runs a clock-in screen. A background ticker refreshes the shown time every second, and an AMap
 * location client fills in the place, address and date. A single-photo picker opens a photo
 * screen. Tapping the arrive area requires a non-empty photoPath and opens a dialog that chooses
 * type "1" or "2". submitSignIn then sends the place, remarks and stored person. The answer either
 * reports that the day is already done, or keeps the returned lid and uploads each entry of
 * photoFiles with it. uploadFinished counts the answers and hides loading after the last one.
 */
package com.ixlavex.xjtech.activity.signclock;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignFragDaKa extends BaseFragment {

    public static final String TITLE = "title";
    /**
     * Set in initView to the fragment whose view was created most recently.
     */
    public static SignFragDaKa instance = null;
    @BindView(R.id.arriveTime)
    TextView arriveTime;
    @BindView(R.id.locationPlace)
    TextView locationPlace;
    @BindView(R.id.locationDes)
    TextView locationDes;
    @BindView(R.id.curDate)
    TextView curDate;
    @BindView(R.id.addTips)
    TextView addTips;
    @BindView(R.id.hideRecyclerView)
    NoScrollRecycleView hideRecyclerView;
    @BindView(R.id.hideTips)
    TextView hideTips;
    @BindView(R.id.locationPlaceJT)
    TextView locationPlaceJT;
    private Unbinder unbinder;
    /**
     * Empty until a photo is set. The arrive tap and the clock-in answer both test it, and
     * photoFiles must be non-null whenever it is non-empty.
     */
    public String photoPath = "";
    /**
     * Place text last written from a location fix. While locationPlace still shows this text, new
     * fixes overwrite the place; once the text differs, fixes leave it alone.
     */
    private String fixPlace = "";
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Once a clock-in is accepted, each entry is sent as a separate upload.
     */
    public String[] photoFiles = null;
    private PhotoAdapter photoAdapter;

    private int themeStyle = R.style.picture_default_style;
    /**
     * Id returned by an accepted clock-in; every photo upload sends it.
     */
    private String lid = "";
    private String status;
    /**
     * Either "1" or "2", set by the dialog. The upload callbacks read it to choose the success
     * message.
     */
    private String signType = "1";
    private AlertDialog dialog;
    private boolean loading;
    /**
     * Number of uploads still waiting for an answer. It is set to photoFiles.length before a batch
     * starts and counted down by uploadFinished.
     */
    private int pendingUploads;
    /**
     * Set when any upload in the current batch fails, and reset before each batch.
     */
    private boolean uploadFailed;
    public AMapLocationClient locationClient = null;
    private LocationUpdateListener locationListener = new LocationUpdateListener();
    private ClockTicker clockTicker;
    private static final int TIMER_MSG = 1;

    public static SignFragDaKa newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        SignFragDaKa signFragBuKa = new SignFragDaKa();
        signFragBuKa.setArguments(bundle);
        return signFragBuKa;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Interrupting the ticker ends its loop through the InterruptedException path; the
        // location client is then released.
        clockTicker.interrupt();
        locationClient.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_daka;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        instance = this;
        // Binding has to come before initData, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // Each initData call starts a ticker thread and a location client; onDestroyView ends both.
        clockTicker = new ClockTicker();
        clockTicker.start();
        // Starts continuous location updates; each fix goes to locationListener.
        startLocation();
        initPhotoPicker();
    }

    private void initPhotoPicker() {
        themeStyle = R.style.picture_default_style;
        //添加照片
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        hideRecyclerView.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAdapter(getActivity(), null);
        // The adapter shares selectedMedia, and setSelectMax(1) allows a single photo.
        photoAdapter.setList(selectedMedia);
        photoAdapter.setSelectMax(1);
        hideRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Acts only when a photo is held; position indexes selectedMedia.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.isPictureType(pictureType);
                    // isPictureType returns 1 for images, 2 for video and 3 for audio; any other
                    // value does nothing.
                    switch (mediaType) {
                        case 1:
                            // 图片：打开拍照页
                            Intent intent = new Intent(getActivity(), SearchPhotoActivity.class);
                            intent.putExtra("tipsCur",hideTips.getText().toString());
                            startActivity(intent);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        //权限
        RxPermissions permissions = new RxPermissions(getActivity());
        // Asks for storage write permission. If it is granted, the picker's cache directory is
        // emptied; if not, a toast is shown.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handlePermission((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(getActivity());
                        } else {
                            ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
                        }

                    }
                });
    }
    private void startLocation() {
        locationClient = new AMapLocationClient(this.getActivity().getApplicationContext());
        locationClient.setLocationListener(locationListener);
        // Options are: sign-in purpose, high accuracy, a fix every 2000 ms, addresses included, a
        // 20000 ms network timeout and no cached fixes.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(20000);
        locationOption.setLocationCacheEnable(false);
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            locationClient.stopLocation();
            locationClient.startLocation();
        }

    }
    public class LocationUpdateListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is a usable fix. Any other code is only logged and leaves the
                // screen as it was.
                if (amapLocation.getErrorCode() == 0) {
                    int locationType = amapLocation.getLocationType();
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    float accuracy = amapLocation.getAccuracy();
                    String address = amapLocation.getAddress();
                    String country = amapLocation.getCountry();
                    String province = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    String street = amapLocation.getStreet();
                    String streetNum = amapLocation.getStreetNum();
                    String cityCode = amapLocation.getCityCode();
                    String adCode = amapLocation.getAdCode();
                    String aoiName = amapLocation.getAoiName();
                    String buildingId = amapLocation.getBuildingId();
                    String floor = amapLocation.getFloor();
                    int gpsAccuracyStatus = amapLocation.getGpsAccuracyStatus();
                    //解析定位结果，
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(amapLocation.getTime());
                    String time = timeFormat.format(date);
                    locationPlaceJT.setVisibility(View.VISIBLE);
                    // A place picked on a search screen replaces the fix's street, and later
                    // fixes leave it.
                    if (fixPlace.equals(locationPlace.getText().toString())) {
                        locationDes.setText(address);
                        locationPlace.setText(street);
                        // fixPlace follows the shown text. With both empty at the start, the first
                        // fix writes its street into both; after another screen puts different
                        // text in locationPlace, the test fails and later fixes keep that text.
                        fixPlace = locationPlace.getText().toString();
                    }
                    // The date is rewritten on every good fix, whichever branch was taken above.
                    curDate.setText(time);
                    //加载动画窗口关闭
                    SignAttendActivity.instance.loadingDialog2.dismiss();

                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    }

    //刷新时间
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is tied to the looper of the thread that built the fragment, so
            // arriveTime is updated there. Each tick rewrites it as hours and minutes, for example
            // 09:05.
            if (msg.what == TIMER_MSG) {
                long sysTime = System.currentTimeMillis();
                String sysTimeStr = new SimpleDateFormat("HH:mm").format(new Date(sysTime));
                arriveTime.setText("" + sysTimeStr);
            }
        }
    };

    //计时
    public class ClockTicker extends Thread {
        @Override
        public void run() {
            super.run();
            // Sends a TIMER_MSG about once a second until interrupted. An interrupt during sleep
            // ends the thread, and onDestroyView depends on this.
            while (true) {
                try {
                    Thread.sleep(1000);// 线程暂停1秒，单位毫秒
                    Message message = new Message();
                    message.what = TIMER_MSG;
                    timeHandler.sendMessage(message);// 发送消息

                } catch (InterruptedException e) {
                    return;
                }
            }
        }

    }

    /**
     * ButterKnife wires these four ids to this method.
     */
    @OnClick({R.id.locationPlace, R.id.addTips, R.id.iconMap, R.id.arriveLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.locationPlace:
                startActivity(new Intent(getActivity(), SearchMapActivityB.class));
                break;
            case R.id.iconMap:
                startActivity(new Intent(getActivity(), SearchMapActivity.class));
                break;
            case R.id.addTips:
                Intent intent = new Intent(getActivity(), SearchPhotoActivity.class);
                intent.putExtra("tipsCur", hideTips.getText().toString());
                startActivity(intent);
                break;
            case R.id.arriveLinear:
                // A photo must be present before the type dialog opens.
                if (TextUtils.isEmpty(photoPath)) {
                    ToastUtils.show(getActivity(), "尚未拍照");
                    return;
                } else {
                    showSignTypeDialog();
                }
                break;
        }
    }

    //弹出可选方式:上班打卡/下班打卡
    private void showSignTypeDialog() {
        // Each arrive tap builds a new dialog into the same field. Either choice cancels the
        // dialog and sends the clock-in with type 1 or 2.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_choice_daka);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView carGoPayLinearL = (TextView) window.findViewById(R.id.carGoPayLinearL);
        TextView carGoPayLinearR = (TextView) window.findViewById(R.id.carGoPayLinearR);
        carGoPayLinearL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The type is also kept in the field, because the upload callbacks read it after
                // this call returns.
                signType = "1";
                submitSignIn(signType);
            }
        });
        carGoPayLinearR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                signType = "2";
                submitSignIn(signType);
            }
        });
    }
    //提交打卡:地点、备注、人
    private void submitSignIn(String signType) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.CLOCK_IN_PATH);
        request.add("actionType", "addClockInInfo");
        // site joins the two place texts as place(address), so "A" and "B" give "A(B)".
        request.add("site", locationPlace.getText().toString()+"("+locationDes.getText().toString()+")");
        request.add("number", signType);
        request.add("remarks", hideTips.getText().toString());
        // personCode and name are read from stored preferences.
        request.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        request.add("name", SpUtils.getString2(getActivity(), "name"));
        System.out.println("----------------打卡成功了么url--" + request.getCacheKey());
        // Request id 4 sends the answer to the what == 4 branch of callback.
        RequestManager.getInstance().add(getActivity(), 4, request, callback, false, true);

    }
    //拍照上传
    private void uploadPhoto(String file, final int myPosition, String sign) {
        String url = ApiUrls.BASE_URL + ApiUrls.CLOCK_IN_PATH;
        RequestParams map = new RequestParams();
        map.add("actionType", "addPhoto");
        map.add("lid", lid);
        map.add("sign", sign);
        map.add("file", file);
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // Each file goes in its own async post with lid and type. Success, a refused status, a
        // parse error and a network failure each call uploadFinished, which lets the count reach
        // zero.
        httpClient.post(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String success = null;
                try {
                    // The body is read as UTF-8 JSON; an exception here counts as a failed upload.
                    success = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(success);
                    String res = jsonObject.getString("status");
                    if ("1".equals(res)) {
                        // The success toast waits until every upload has answered and none
                        // failed, in whatever order the replies arrive.
                        if (uploadFinished(true)) {
                            if("1".equals(signType)){
                                ToastUtils.show(getActivity(), "上班打卡成功");
                            }else{
                                ToastUtils.show(getActivity(), "下班打卡成功");
                            }
                        }
                    } else {
                        uploadFinished(false);
                        ToastUtils.show(getActivity(), "添加失败");
                    }
                } catch (Exception e) {
                    uploadFinished(false);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                uploadFinished(false);
                ToastUtils.show(getActivity(), "请求失败");
            }
        });
    }

    /**
     * Counts one answered upload. When all have answered, loading is hidden, and true is
     * returned if none failed.
     */
    private boolean uploadFinished(boolean ok) {
        if (!ok) {
            uploadFailed = true;
        }
        // With three uploads, pendingUploads goes 3, 2, 1, 0. The first two answers return false;
        // the third hides loading and returns true only if no upload failed.
        if (--pendingUploads > 0) {
            return false;
        }
        hideLoading();
        return !uploadFailed;
    }

    //加载中
    private void showProgress() {
        // loading tracks whether this progress dialog is up; canceling the dialog clears the flag.
        loading = true;
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                loading = false;
            }
        });
        dialog.setMessage(getString(R.string.Is_loading));
        dialog.show();
    }
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Handles only the clock-in answer, request id 4.
            if (what == 4) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    status = jsonObject.getString("status");
                    //status: 3 已打完上班卡, 2 已打完卡
                    if("3".equals(status)){
                        ToastUtils.show(getActivity(),"今天已经打完上班卡");
                    }else if("2".equals(status)){
                        ToastUtils.show(getActivity(),"今天已打完卡");
                    }else{
                        // Any other status counts as a new clock-in. If lid is missing,
                        // JSONException is logged and no upload starts.
                        lid = jsonObject.getString("lid");
                        // Without a photo no upload starts, so no success message follows.
                        if (!TextUtils.isEmpty(photoPath)) {
                            System.out.println("---------打卡拍照的图片数量：" + selectedMedia.size());
                            // photoFiles must be non-null whenever photoPath is non-empty. There
                            // is one upload per entry, and uploadPhoto counts their answers.
                            pendingUploads = photoFiles.length;
                            uploadFailed = false;
                            for (int f = 0; f < photoFiles.length; f++) {
                                // showLoading runs once per file, while hideLoading runs only
                                // once, after the last answer.
                                showLoading();
                                uploadPhoto(photoFiles[f], f, signType);
                                System.out.println("-------------获取的base64：" + photoFiles.length);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed clock-in shows a toast and changes no state.
            ToastUtils.show(getActivity(), "连接超时");

        }
    };

}
