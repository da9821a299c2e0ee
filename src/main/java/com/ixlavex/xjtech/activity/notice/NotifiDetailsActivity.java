/*
 * Shows one notice in detail. The list item passed in the launching intent supplies the lid. Every
 * resume posts a detail request with that lid and the stored person code. The callback fills in
 * the title, the HTML body, the date, the read count and a grid of attachments. Each attachment
 * row shows one icon if a file with that name is already in the public Downloads folder and
 * another icon if not. Tapping a row opens the file through FileDisplayActivity; if storage write
 * permission is missing, the URL and name are kept in fields until the permission result arrives.
 */
package com.ixlavex.xjtech.activity.notice;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.bean.NotifiListBean;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.TitleBar;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通知公告详情
 */
public class NotifiDetailsActivity extends BaseActivity {

    /**
     * Number of columns in the attachment grid that initData builds.
     */
    public static final int SPAN_COUNT = 2;
    // 已读用户集合
    public static List<String> readUsers;
    // 未读用户集合
    public static List<String> unreadUsers;


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.num)
    TextView num;

    //附件
    List<NotifiDetailsBean.AttachmentBean> attachments;
    // 消息详情
    private NotifiDetailsBean.DataBean noticeDetail;
    // 列表项
    private NotifiListBean.DataBean notifiItem;
    /**
     * Status value that marks a usable detail reply; with any other status the screen is left as
     * it is and no message is shown.
     */
    public static final int STATUS_OK = 1;
    // 文件临时下载（缓存）路径
    private File downloadFile;
    // 进度对话框
    private ProgressDialog progressDialog;
    /**
     * The attachment click handler overwrites both fields before each permission request, and
     * onRequestPermissionsResult reads them back to open the file.
     */
    private String fileName = "TBS测试.docx";
    private String downloadUrl = ApiUrls.FILE_SERVER_URL + "upload/photo/notification.docx";
    /**
     * initData creates this with the attachments field before any reply has set it; the detail
     * callback later passes the real list through setNewData.
     */
    private AttachmentAdapter attachmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifi_details);
        // Fills the @BindView fields through NotifiDetailsActivity_ViewBinding, so it must run
        // after setContentView and before anything uses those views.
        ButterKnife.bind(this);
        init();
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setLeftText("    公告");
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setBackgroundResource(R.color.btn_blue_normal);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifiDetailsActivity.this.finish();
            }
        });
    }

    /**
     * Left empty; this screen does its setup in initData and its loading in onResume.
     */
    @Override
    public void initEvents() {

    }

    /**
     * Reads notifiItem from the "bean" extra, which must be a serializable
     * NotifiListBean.DataBean. onResume reads its lid, so this has to be set before the first
     * request.
     */
    @Override
    public void initData() {
        //获取列表项
        notifiItem = (NotifiListBean.DataBean) getIntent().getSerializableExtra("bean");
        Log.d("通知详情", notifiItem.toString());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        attachmentAdapter = new AttachmentAdapter(attachments);
        recyclerView.setAdapter(attachmentAdapter);


    }


    /**
     * Reloads on every resume, including a return from MessageReceiverActivity or the file viewer,
     * so the read count and the attachment icons are refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        Request<String> mRequest = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.NOTIFICATION_PATH);
        mRequest.add("actionType", "listNotificationDetail");
        mRequest.add("lid", notifiItem.getLid());
        mRequest.add("userID_GV", SpUtils.getString2(this, "personCode"));

        System.out.println("----------------通知详情url--" + mRequest.getCacheKey());
        // Queues the request with what = 1; onSucceed ignores any other what value.
        RequestManager.getInstance().add(this, 1, mRequest, requestCallback, false, true);
    }

    /**
     * Both paths hide the loading indicator that onResume showed before sending.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            hideLoading();
            if (what == 1) {
                try {
                    Log.d("消息详情---------", response.get());
                    // Parsing, field reads and view updates share one try, so any exception, such
                    // as malformed JSON or an empty data array, becomes a warning tip with its
                    // message.
                    NotifiDetailsBean notifiDetailsBean = JSON.parseObject(response.get(), NotifiDetailsBean.class);
                    Log.d("消息详情",notifiDetailsBean.toString());
                    if (notifiDetailsBean.getStatus() == STATUS_OK) {
                        attachments = notifiDetailsBean.getAttachment();
                        // Only the first element of data is shown.
                        noticeDetail = notifiDetailsBean.getData().get(0);
                        title.setText(noticeDetail.getY05());
                        // Y06 is rendered as HTML, so its tags become styled text rather than
                        // literal markup.
                        content.setText(Html.fromHtml(noticeDetail.getY06()));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // G04 is parsed as a count of epoch milliseconds and shown as yyyy-MM-dd
                        // in the device time zone; a non-numeric value throws
                        // NumberFormatException, which the catch below handles.
                        time.setText(simpleDateFormat.format(new Date(Long.parseLong(noticeDetail.getG04()))));
                        // Replaces the adapter's list and redraws the rows, which runs
                        // bindAttachment again and repeats the Downloads check for each
                        // attachment.
                        attachmentAdapter.setNewData(attachments);

                        // Kept in static fields rather than passed in an intent; the count tap
                        // starts MessageReceiverActivity with no extras. The values stay until the
                        // next successful load overwrites them.
                        readUsers = notifiDetailsBean.getData().get(0).getRead();
                        unreadUsers = notifiDetailsBean.getData().get(0).getUnread();
                        // Counts only read users; for example, a read list of 3 shows "3人阅读".
                        num.setText(readUsers.size() + "人阅读");
                    }
                } catch (final Exception e) {
                    showWarningTip(e.getMessage());
                }
            }
        }


        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout toast, whatever its cause.
            hideLoading();
            ToastUtils.show(NotifiDetailsActivity.this, "连接超时");
        }

    };

    /**
     * Handles only request code 1 from the attachment click. A grant opens the pair stored in
     * downloadUrl and fileName. A denial, or an empty result when the dialog is dismissed, shows a
     * toast and opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileDisplayActivity.openFile(NotifiDetailsActivity.this, downloadUrl, fileName);
            } else {
                Toast.makeText(this, "你拒绝了权限申请，可能无法下载文件到本地哟！", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Called through the view binding's debounced click listener on the read-count view.
     */
    @OnClick(R.id.num)
    public void onViewClicked() {
        //跳转到人员列表
        startActivity(new Intent(this, MessageReceiverActivity.class));
    }

    /**
     * 检查文件是否已存在
     */
    private boolean fileExists(String compoundParam) {
        // Checks only whether a file with exactly this name exists; it does not compare size or
        // content.
        File downloadFile = getDownloadFile(compoundParam);
        return downloadFile.exists();
    }

    /**
     * 获取已下载指定文件
     */
    private File getDownloadFile(String compoundParam) {
        // The name is joined directly under the shared Downloads directory, with no subfolder.
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(externalStoragePublicDirectory, compoundParam);
    }

    /**
     * An inner class, so that binding can call the activity's fileExists and use the activity as
     * the context for Glide and for opening files.
     */
    public class AttachmentAdapter extends BaseQuickAdapter<NotifiDetailsBean.AttachmentBean, BaseViewHolder> {

        public AttachmentAdapter(List<NotifiDetailsBean.AttachmentBean> data) {
            super(R.layout.item_notifi_details, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NotifiDetailsBean.AttachmentBean item) {
            bindAttachment(helper, item);
        }

        protected void bindAttachment(BaseViewHolder helper, final NotifiDetailsBean.AttachmentBean item) {
            helper.setText(R.id.attachment_title, item.getY02());
            helper.setText(R.id.attachment_size, item.getY04());

            String[] split = item.getY03().split("\\\\");
            // Evaluated on each bind, so the icon reflects what is in the Downloads folder
            // whenever the row is drawn or redrawn.
            final boolean exists = fileExists(item.getY02());

            ImageView iconView = helper.getView(R.id.icon);
            // If the file exists the row shows ic_launcher; otherwise it shows the download image.
            Glide.with(NotifiDetailsActivity.this).load(exists ? R.mipmap.ic_launcher : R.mipmap.download).into(iconView);
            helper.getView(R.id.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs on every tap, so a grant made later in system settings lets
                    // the next tap open the file directly.
                    if (ContextCompat.checkSelfPermission(NotifiDetailsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Without storage permission, the first tap only asks for it. Request code
                        // 1 is what onRequestPermissionsResult matches; it opens the file kept here.
                        downloadUrl = ApiUrls.FILE_SERVER_URL + item.getY03().replaceAll("\\\\", "/");
                        fileName = item.getY02();
                        ActivityCompat.requestPermissions(NotifiDetailsActivity.this
                                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                    } else {
                        String y03 = item.getY03();
                        // The regex "\\\\" matches one literal backslash, so each backslash
                        // becomes a slash; for example, upload\a\b.docx becomes upload/a/b.docx
                        // before it is appended to FILE_SERVER_URL.
                        y03 = y03.replaceAll("\\\\", "/");
                        // Receives the same URL and name pair that the permission path stores for
                        // later.
                        FileDisplayActivity.openFile(NotifiDetailsActivity.this, ApiUrls.FILE_SERVER_URL + y03, item.getY02());
                        Log.d("阿萨德as舒服安抚是大法官", ApiUrls.FILE_SERVER_URL + y03);
                    }
                }
            });


        }


    }

}
