package com.ixlavex.xjtech.application;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.domain.User;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.receiver.CallReceiver;

import java.util.Map;

/**
 * The application: keeps the signed-in user's name and that a user is signed in (saved, so a later
 * start can skip the login screen; the password is not kept), the current nick and the contact list,
 * starts the chat service (which keeps its login between starts until logout), listens for incoming
 * calls from its start on, and signs out of the chat service.
 */
public class XjApplication extends Application {
    private static final String PREF_USERNAME = "username";
    private static final String PREF_SIGNED_IN = "signedIn";

    private static XjApplication instance;
    public static String currentUserNick = "";

    private Map<String, User> contactList;

    public static XjApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        EMChat.getInstance().init(this);
        registerCallReceiver();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public String getUserName() {
        return prefs().getString(PREF_USERNAME, null);
    }

    public void setUserName(String userName) {
        prefs().edit().putString(PREF_USERNAME, userName).apply();
    }

    public void setPassword(String password) {
        prefs().edit().putBoolean(PREF_SIGNED_IN, password != null).apply();
    }

    /** Whether a user signed in, on this start or an earlier one, and has not logged out since. */
    public boolean isSignedIn() {
        return prefs().getBoolean(PREF_SIGNED_IN, false);
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    /** Opens the call screen on the chat service's incoming-call broadcast. */
    private void registerCallReceiver() {
        CallReceiver callReceiver = new CallReceiver();
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        // The chat SDK sends it from inside the app, so the receiver is not exported (Android 13
        // and later ask which).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(callReceiver, filter);
        }
    }

    /**
     * Signs out of the chat service and forgets the password and contacts; the user name stays to
     * fill the login screen.
     */
    public void logout(final EMCallBack callBack) {
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                setPassword(null);
                setContactList(null);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callBack != null) {
                    callBack.onProgress(progress, status);
                }
            }
        });
    }
}
