/*
 * Shows a full-screen splash with a visible countdown, then after two seconds routes the user
 * onward. initEvents starts a Timer that ticks the countdown on the UI thread and posts one
 * delayed Handler message. handleMessage turns that message into goToWelcome on a first run, or
 * into goToMain, which picks MainActivity or LoginDeadActivity from the stored login state. The
 * Timer and the Handler run independently, so the label and the jump only line up because both
 * start together.
 */
package com.ixlavex.xjtech.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ActivityObserver;
import com.ixlavex.xjtech.application.ActivityDelegate;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.utils.SpUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BeforeLoginActivity extends BaseActivity {
    /**
     * Name of the SharedPreferences file that holds the isFirstIn flag read by scheduleJump.
     */
    public static final String PREF_NAME = "FirstLogin";
    private static final int MSG_GO_MAIN = 1000;
    private static final int MSG_GO_WELCOME = 1001;
    /**
     * Delay before either jump message is delivered; it matches the two seconds the countdown
     * label shows.
     */
    private static final long DELAY_MS = 2000;

    private ActivityDelegate presenter;

    @BindView(R.id.splash_num)
    TextView splashNum;
    /**
     * Value shown by the splash label; each timer tick decrements it before display. Trace: ticks
     * at 1 s, 2 s and 3 s give 1, 0 and then -1, and on the -1 tick the timer is cancelled and the
     * label hidden.
     */
    private int countdown = 2;
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The TimerTask runs on the Timer's own background thread, so the view update is
            // posted back to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    splashNum.setText(countdown+"");
                    if (countdown < 0) {
                        timer.cancel();
                        splashNum.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    /**
     * Receives the delayed jump message from scheduleJump on the main thread; unknown message
     * codes fall through and do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_MAIN:
                    goToMain();
                    break;

                case MSG_GO_WELCOME:
                    goToWelcome();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splashmy);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {

    }

    protected void goToMain() {
        // Two conditions must both hold: the stored "Fir" flag, which LoginDeadActivity sets after
        // a successful server login, and ActivityObserver's logged-in state. Otherwise the user is
        // sent to the login screen.
        boolean hasLoggedIn = SpUtils.getBoolean2(this, "Fir");
            if (hasLoggedIn && ActivityObserver.getInstance().isLoggedIn()) {
                // Local chat groups and conversations are loaded into memory before MainActivity
                // opens, matching what LoginDeadActivity does after a chat login.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                Intent intent = new Intent(BeforeLoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }else {
                Intent intent = new Intent(BeforeLoginActivity.this, LoginDeadActivity.class);
                startActivity(intent);
                finish();
            }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the pending jump message so that no screen opens after the user has backed out of
        // the splash.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @OnClick({R.id.jump_Linear})
    public void onViewClicked() {
    }

    @Override
    public void initEvents() {
        timer.schedule(timerTask, 1000, 1000);// 1s后启动任务，每1s执行一次
        // The jump is scheduled at the same moment the countdown starts, so navigation happens at
        // about 2 s, when the label reaches 0.
        scheduleJump();
    }
    protected void goToWelcome() {
        Intent intent = new Intent(BeforeLoginActivity.this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void scheduleJump() {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // A missing flag counts as a first run, so with no stored value the splash always leads to
        // WelcomeActivity.
        boolean isFirstIn = prefs.getBoolean("isFirstIn", true);
        if (!isFirstIn) {
            // 2秒后执行goToMain
            handler.sendEmptyMessageDelayed(MSG_GO_MAIN, DELAY_MS);
        } else {
            // 2秒后跳转到WelcomeActivity
            handler.sendEmptyMessageDelayed(MSG_GO_WELCOME, DELAY_MS);
        }
    }

}
