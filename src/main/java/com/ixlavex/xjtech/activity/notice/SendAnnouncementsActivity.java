/*
 * Collects an announcement's type, recipients, title, author and body, validates them and posts
 * them to the notification endpoint. Recipients are picked in SelectContactActivity, which
 * receives the current staff and department lists as extras and hands back replacements with
 * result code 2. The type comes from a bottom dialog that sets applicationType. The title bar's
 * send action snapshots the field texts, builds comma-joined staff strings, checks each field in
 * turn and only then calls submitAnnouncement. The request's callback reports the outcome and, on
 * status 1, sets result code 2 and closes the screen after a second.
 */
package com.ixlavex.xjtech.activity.notice;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.bean.ContactBean;
import com.ixlavex.xjtech.bean.StatusBean;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.view.calender.TitleBar;
import com.ixlavex.xjtech.view.calender.tipdialog.widget.TipLoadDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendAnnouncementsActivity extends BaseActivity {

    /**
     * Request code for the member picker; onActivityResult acts only on results carrying this code
     * together with result code 2.
     */
    private static final int REQUEST_SELECT_MEMBERS = 1;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.select_application)
    TextView selectApplication;
    @BindView(R.id.select_members)
    TextView selectMembers;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.content)
    EditText content;
    private String applicationText;
    private String membersText;
    private String titleText;
    private String authorName;
    private String contentText;
    /**
     * Recipients picked in SelectContactActivity; each result from it replaces the whole list,
     * which is read when building staffIds and staffCodes.
     */
    private List<ContactBean.DataBean.StaffBean> selectedStaff = new ArrayList<>();;
    /**
     * Departments picked alongside the staff; they are sent back to the picker on its next open
     * but are not part of the request.
     */
    private List<ContactBean.DataBean> selectedTypes = new ArrayList<>();

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back);
        mTitleBar.setLeftText("    发公告");
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setBackgroundResource(R.color.btn_blue_normal);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setActionTextColor(Color.WHITE);
        mTitleBar.addAction(new TitleBar.TextAction("发送") {
            @Override
            public void performAction(View view) {
                // The texts are captured into fields before validation because submitAnnouncement
                // reads titleText, contentText and authorName from them.
                applicationText=selectApplication.getText().toString();
                membersText=selectMembers.getText().toString();
                titleText=title.getText().toString();
                authorName=name.getText().toString();
                contentText=content.getText().toString();
                // The recipient check runs first and also builds the joined strings, so staffIds
                // and staffCodes hold the current selection before any later check can return.
                if (selectedStaff.size()==0){
                    new TipLoadDialog(SendAnnouncementsActivity.this,"请选择部门或成员", TipLoadDialog.TYPE_FAIL).show();
                    return;
                }else {
                    staffIds=new StringBuffer();
                    staffCodes=new StringBuffer();
                    // Every element but the last gets a trailing comma, so two staff with getY02
                    // values 7 and 9 give staffIds "7,9"; staffCodes is built the same way from
                    // getD01.
                    for (int i=0;i<selectedStaff.size();i++){
                        if (i!=selectedStaff.size()-1){
                            staffIds.append(selectedStaff.get(i).getY02()+",");
                            staffCodes.append(selectedStaff.get(i).getD01()+",");
                        }else {
                            staffIds.append(selectedStaff.get(i).getY02()+"");
                            staffCodes.append(selectedStaff.get(i).getD01()+"");
                        }
                    }
                }
                // A label whose text still equals this prompt string counts as not chosen; any
                // other text passes.
                if (applicationText.equals("请选择应用")){
                    new TipLoadDialog(SendAnnouncementsActivity.this,"请选择应用", TipLoadDialog.TYPE_FAIL).show();
                    return;
                }
                if (membersText.equals("请选择部门或成员")){
                    new TipLoadDialog(SendAnnouncementsActivity.this,"请选择部门或成员", TipLoadDialog.TYPE_FAIL).show();
                    return;
                }
                // Title and content must be non-empty, while the author may be blank; input made
                // only of spaces still passes isEmpty.
                if (titleText.isEmpty()){
                    new TipLoadDialog(SendAnnouncementsActivity.this,"请输入标题", TipLoadDialog.TYPE_FAIL).show();
                    return;
                }
                if (contentText.isEmpty()){
                    new TipLoadDialog(SendAnnouncementsActivity.this,"请输入公告内容", TipLoadDialog.TYPE_FAIL).show();
                    return;
                }
                submitAnnouncement();

            }
        });
    }

    /**
     * Sends request id 1, which the callback's switch matches; applicationType is set together
     * with the label in the application dialog.
     */
    private void submitAnnouncement() {
        showLoading();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.SERVER_URL + ApiUrls.NOTIFICATION_PATH);
        request.add("actionType", "addNotification");
        request.add("y05", titleText);
        request.add("y06", contentText);
        request.add("y15",applicationType);
        request.add("y17",staffCodes.toString());
        request.add("y18",staffIds.toString());
        request.add("author",authorName);
        request.add("userID_GV", SpUtils.getString2(this, "personCode"));
        request.add("userName_GV", SpUtils.getString2(this, "name"));
        System.out.println("----------------添加公告url--" + request.getCacheKey());
        RequestManager.getInstance().add(this,1, request, requestCallback, false, false);
    }

    HttpCallback<String> requestCallback=new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            hideLoading();
            Log.d("发消息---------",response.get());
            switch (what){
                case 1:
                    // The body is parsed as StatusBean and only status 1 counts as success; any
                    // other status shows the failure tip and keeps the screen open.
                    StatusBean statusBean=JSON.parseObject(response.get(),StatusBean.class);
                    Log.d("选择人",statusBean.toString());
                    if (statusBean.getStatus()==1){
                        new TipLoadDialog(SendAnnouncementsActivity.this,"发布成功", TipLoadDialog.TYPE_SUCCESS).show();
                        Intent intent=new Intent();
                        // Result code 2 is set before the delayed finish, so the caller receives
                        // it when this screen closes 1000 ms later, after the success tip has
                        // appeared.
                        setResult(2,intent);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);

                    }else {
                        new TipLoadDialog(SendAnnouncementsActivity.this,"发布失败", TipLoadDialog.TYPE_FAIL).show();
                    }
                    break;
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            Log.d("发消息---------==",String.valueOf(response.get()));
            hideLoading();
            ToastUtils.show(SendAnnouncementsActivity.this,"连接超时");
        }
    };
    /**
     * Set only by the application dialog, to "1" or "2", and sent as y15.
     */
    private String applicationType;
    /**
     * Comma-joined getY02 and getD01 values of the selected staff, rebuilt on each send attempt
     * and read by submitAnnouncement.
     */
    private StringBuffer staffIds;
    private StringBuffer staffCodes;
    private AlertDialog dialog;

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_announcements);
        ButterKnife.bind(this);
        init();
        initTitleBar();
    }

    @OnClick({R.id.select_members,R.id.select_application})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_application:
                showApplicationDialog();
                break;
            case R.id.select_members:

                // Current selections go out as Serializable extras under "myList" and "types", the
                // same keys read back in onActivityResult.
                Intent intent = new Intent(this, SelectContactActivity.class);
                intent.putExtra("myList", (Serializable) selectedStaff);
                intent.putExtra("types", (Serializable) selectedTypes);
                startActivityForResult(intent, REQUEST_SELECT_MEMBERS);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 from the member picker is applied; any other result code leaves the
        // previous selection and label unchanged.
        if (resultCode == 2 && requestCode == REQUEST_SELECT_MEMBERS) {
            String select = data.getStringExtra("text");

            // The returned lists replace the current ones rather than merging with them.
            selectedStaff = (List<ContactBean.DataBean.StaffBean>) data.getSerializableExtra("myList");
            selectedTypes = (List<ContactBean.DataBean>) data.getSerializableExtra("types");

            selectMembers.setText(select);

        }

    }
    /**
     * show() runs before the window's content is set, because an AlertDialog installs its own
     * content when first shown and would replace a layout set earlier. The window is anchored to
     * the bottom at full width with the AnimBottom animation.
     */
    private void showApplicationDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_app);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView openContract1 = (TextView) window.findViewById(R.id.openContract1);
        TextView openContract2 = (TextView) window.findViewById(R.id.openContract2);
        TextView openContract3 = (TextView) window.findViewById(R.id.openContract3);
        openContract1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applicationType="1";
                dialog.cancel();
                selectApplication.setText("通知");
            }
        });
        openContract2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applicationType="2";
                dialog.cancel();
                selectApplication.setText("公告");
            }
        });
        // The third option only closes the dialog, leaving applicationType and the label as they
        // were.
        openContract3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }
}
