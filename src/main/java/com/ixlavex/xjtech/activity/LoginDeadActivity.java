/*
 * Runs a two-stage login screen. Clicking the login button copies the typed credentials into
 * fields, validates them, and posts them as an HTTP request tagged 7. A response with status "1"
 * stores profile and project values in preferences, sets a push alias, and then signs in to the
 * chat server with the same credentials. A chat sign-in that succeeds loads groups and
 * conversations, seeds the contact list, opens MainActivity and finishes this screen. The screen
 * also hides its background while the soft keyboard covers much of the window, asks for runtime
 * permissions, and exits the app on a second back press within two seconds.
 */
package com.ixlavex.xjtech.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.db.UserDao;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.domain.User;
import com.ixlavex.xjtech.application.AppExitHelper;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.application.XjApplication;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity holds the login state shared between the click handler, the HTTP callback and the
 * chat sign-in callbacks.
 */
public class LoginDeadActivity extends BaseActivity {
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.passWord)
    EditText passWord;
    @BindView(R.id.bg)
    View bg;
    private LinearLayout footerLayout;

    /**
     * Set on each login click and read later by doLogin, so the chat server gets exactly the
     * credentials the HTTP request carried.
     */
    private String account;
    private String password;
    /**
     * Raised when the chat sign-in starts and cleared when its progress dialog is cancelled; both
     * chat callbacks return early while it is false, so a late result after cancelling changes
     * nothing.
     */
    private boolean isLoggingIn;
    private boolean isPendingExit = false;
    /**
     * Handles the HTTP login response; the case value 7 matches the id that submitLogin passes to
     * RequestManager, so responses tagged with any other id are ignored.
     */
    HttpCallback<String> loginCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Only the exact string "1" counts as success; any other status shows the
                        // wrong-credentials toast and stops the flow before the chat sign-in.
                        if ("1".equals(jsonObject.getString("status"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Each entry overwrites the same preference keys, so with several
                            // entries the last one wins and the alias is set once per entry; with
                            // an empty array no profile is stored but the chat sign-in still runs.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String d01 = jsonArray.getJSONObject(i).getString("d01");
                                String department = jsonArray.getJSONObject(i).getString("department");
                                String email = jsonArray.getJSONObject(i).getString("email");
                                String name = jsonArray.getJSONObject(i).getString("name");
                                String phone = jsonArray.getJSONObject(i).getString("phone");
                                String photo = jsonArray.getJSONObject(i).getString("photo");
                                String position = jsonArray.getJSONObject(i).getString("position");
                                String sex = jsonArray.getJSONObject(i).getString("sex");
                                String wechat = jsonArray.getJSONObject(i).getString("wechat");

                                SpUtils.putString2(LoginDeadActivity.this, "personCode", d01);
                                SpUtils.putString2(LoginDeadActivity.this, "department", department);
                                SpUtils.putString2(LoginDeadActivity.this, "email", email);
                                SpUtils.putString2(LoginDeadActivity.this, "name", name);
                                SpUtils.putString2(LoginDeadActivity.this, "phone", phone);
                                SpUtils.putString2(LoginDeadActivity.this, "photo", photo);
                                SpUtils.putString2(LoginDeadActivity.this, "sex", sex);
                                SpUtils.putString2(LoginDeadActivity.this, "position", position);
                                SpUtils.putString2(LoginDeadActivity.this, "wechat", wechat);
                                JPushInterface.setAlias(LoginDeadActivity.this, 9, d01);
                            }
                            String versionMsg = jsonObject.getString("version");
                            String projectCode = jsonObject.getString("project");
                            String quanxian = jsonObject.getString("quanxian");

                            SpUtils.putString2(LoginDeadActivity.this, "projectCode", projectCode);
                            SpUtils.putString2(LoginDeadActivity.this, "versionName", versionMsg);
                            SpUtils.putString2(LoginDeadActivity.this, "supplyCode", "417704537839632384");
                            SpUtils.putString2(LoginDeadActivity.this, "quanxian", quanxian);
                            SpUtils.putLong2(LoginDeadActivity.this, "localDelayTime", -1L);
                            Map<String, String> map = new HashMap<>();
                            // Reads the name field as it stands when the response arrives, not the
                            // account value captured at click time.
                            map.put("userName", userName.getText().toString());
                            SpUtils.saveStrings(LoginDeadActivity.this, "loginInfo", map);
                            SpUtils.putBoolean2(LoginDeadActivity.this, "Fir", true);
                            // The chat sign-in starts only after every preference above is
                            // written, so the main screen can read them.
                            doLogin();
                        } else {
                            ToastUtils.show(LoginDeadActivity.this, "用户名或口令有误！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            Log.d("登录请求失败", String.valueOf(response.getException().getMessage()));
            ToastUtils.show(LoginDeadActivity.this, "登录请求失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dead);
        ButterKnife.bind(this);
        init();
        // Registered after ButterKnife.bind, because the listener uses the bound views userName
        // and bg.
        userName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                Log.e("TAG", r.bottom + "#" + screenHeight);
                // The part of the screen below the visible frame is taken as the keyboard height.
                // For example, a 1920-pixel screen with a visible bottom of 1100 gives 820, which
                // is above 640 (a third), so the background is hidden; a visible bottom of 1920
                // gives 0, so it is shown.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight / 3) {
                    //软键盘弹出时隐藏背景
                    bg.setVisibility(View.GONE);
                } else {
                    bg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Prefills the name only when the application already holds one, such as the account saved
        // by an earlier chat sign-in.
        if (XjApplication.getInstance().getUserName() != null) {
            userName.setText(XjApplication.getInstance().getUserName());
        }
        setStatusBarColor(this, R.color.white);
    }

    /**
     * The color is applied only on Lollipop and later; the system-bar flag must be set for
     * setStatusBarColor to take effect, and any exception is printed and ignored.
     */
    private static void setStatusBarColor(Activity activity, int statusColor) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(statusColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvents() {
        checkAndRequestPermissions(this);
    }

    /**
     * 检查并申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAndRequestPermissions(final AppCompatActivity activity) {
        // On devices below Marshmallow no check runs and true is returned.
        boolean allGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            allGranted = true;
            // Four permissions are checked; if any is missing, the larger set below is requested
            // with code 102. The return value reflects only those four checks, not the outcome of
            // the request.
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
            if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }

            if (!allGranted) {
                activity.requestPermissions(
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                                Manifest.permission.VIBRATE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        },
                        102);
            }
        }
        return allGranted;
    }


    @OnClick({R.id.login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                // The input is captured into fields here because both submitLogin and the later
                // doLogin read these fields instead of the views.
                account = userName.getText().toString();
                password = passWord.getText().toString();
                submitLogin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 登录
     */
    private void doLogin() {
        // The dialog cannot be dismissed by touching outside it, but it can still be cancelled,
        // for example with the back key, which clears this flag.
        isLoggingIn = true;
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                isLoggingIn = false;
            }
        });

        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(account, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // This sign-in was cancelled through the dialog, so the result is dropped and no
                // user state is saved.
                if (!isLoggingIn) {
                    return;
                }

                // 登陆成功，保存用户名密码
                XjApplication.getInstance().setUserName(account);
                XjApplication.getInstance().setPassword(password);

                // If groups, conversations or the contact list fail to load, the chat session is
                // logged out and this screen stays open instead of moving on.
                try {
                    // 加载所有本地群聊数据和会话数据到内存
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    // 初始化联系人列表
                    initContactList();
                } catch (Exception e) {
                    e.printStackTrace();
                    // 取好友或者群聊失败，不让进入主页面
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            XjApplication.getInstance().logout(null);
                            ToastUtils.show(LoginDeadActivity.this, R.string.login_failure_failed);
                        }
                    });
                    return;
                }
                // The dialog is dismissed only while the activity is alive and the dialog is still
                // up, to avoid dismissing a window that is already gone.
                if (!LoginDeadActivity.this.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }

                // 更新当前用户的nickname
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                        XjApplication.currentUserNick.trim());
                // A failed nickname update is only logged and does not stop the move to the main
                // screen.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                // 进入主页面
                Intent intent = new Intent(LoginDeadActivity.this,
                        MainActivity.class);
                startActivity(intent);

                // Finishing removes the login screen, so back from MainActivity does not return
                // here.
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {
                if (!isLoggingIn) {
                    return;
                }
                // The dialog and toast are handled through runOnUiThread; the chat server's
                // message is appended to the localized failure text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 初始化默认联系人（申请与通知、群聊、Robot）
     */
    private void initContactList() {
        // Builds three fixed placeholder entries keyed by their username, which are kept as the
        // in-memory contact list and saved to the local database. Keying by username means a
        // repeated key would replace the earlier entry.
        Map<String, User> usersmap = new HashMap<String, User>();
        // 添加user"申请与通知"
        User newFriends = new User();
        String strChat = getResources().getString(
                R.string.Application_and_notify);
        newFriends.setUsername("item_new_friends");
        newFriends.setNick(strChat);

        usersmap.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        usersmap.put("item_groups", groupUser);

        // 添加"Robot"
        User robotUser = new User();
        String strRobot = getResources().getString(R.string.robot_chat);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setHeader("");
        usersmap.put("item_robots", robotUser);


        // 存入内存
        XjApplication.getInstance().setContactList(usersmap);
        // 存入db
        UserDao dao = new UserDao(LoginDeadActivity.this);
        List<User> users = new ArrayList<User>(usersmap.values());
        dao.saveContactList(users);
    }

    private void submitLogin() {
        // Empty or null values are rejected with a toast before any request is built;
        // whitespace-only input passes this check.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(this, "用户名不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, "口令不能为空");
            return;
        }

        Request request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.LOGIN_PATH);
        // The form parameter names are what the server reads for the user name and the password.
        request.add("search_y14", account);//用户名
        request.add("search_d03", password );// 口令

        System.out.println("----------------登录链接j--" + ApiUrls.BASE_URL + ApiUrls.LOGIN_PATH);
        // The id 7 is what the callback's switch matches on; the two flags are passed through to
        // RequestManager as they stand.
        RequestManager.getInstance().add(this, 7, request, this.loginCallback, false, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only shows
     * the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 执行back逻辑操作
            long currentTime = System.currentTimeMillis();
            // For example, a press at 10000 ms with the last press at 0 shows the hint, records
            // 10000 and consumes the key. A press at 11500 is within 2000 ms, so the app exits,
            // and the key then also goes to the default handler.
            if ((currentTime - lastBackPressTime) > 2000) {//距上次按下超过2秒，提示再按一次
                ToastUtils.show(this, "再按一次退出程序");
                lastBackPressTime = currentTime;
                return true;
            } else {
                //2秒内连按两次则退出程序
                AppExitHelper.exitApp();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
