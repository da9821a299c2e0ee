// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry. The chat
// service is a sign-in service that can't be had: login and logout succeed at once (the company
// server has already checked the password), and the signed-in user is kept in the app's storage
// until logout, restored at the SDK's start (EMChat.init), as the SDK keeps its login between
// starts; a voice call finds nobody online. An incoming call comes as the service's broadcast
// (getIncomingCallBroadcastAction), which nothing here sends by itself: a call needs a device and
// the service.
package com.easemob.chat;

import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EMServiceNotReadyException;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final List<EMCallStateChangeListener> callListeners = new ArrayList<EMCallStateChangeListener>();
    private String currentUser;
    private String currentUserNick;
    private SharedPreferences saved;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * The password is never looked at, and onSuccess runs on the caller's thread before login
     * returns. The SDK logs in asynchronously and calls back from its own thread after the server
     * answers.
     */
    public void login(String userName, String password, EMCallBack callBack) {
        synchronized (this) {
            currentUser = userName;
            saved.edit().putString("user", userName).apply();
        }
        callBack.onSuccess();
    }

    public void logout(EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
            currentUserNick = null;
            saved.edit().remove("user").apply();
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Keeps the login in the app's storage from now on, signing in the user kept there, if any. */
    synchronized void restore(SharedPreferences saved) {
        this.saved = saved;
        currentUser = saved.getString("user", null);
    }

    /** The signed-in user's name, or null before sign-in. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Conversations are only ever kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    public synchronized void addCallStateChangeListener(EMCallStateChangeListener listener) {
        callListeners.add(listener);
    }

    public synchronized void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        callListeners.remove(listener);
    }

    /** No messages are kept (see loadAllConversations), so there is none to clear. */
    public boolean clearConversation(String userName) {
        return true;
    }

    /** Chat rooms are not kept either: leaving one leaves nothing behind. */
    public void leaveChatRoom(String roomId) {
    }

    /**
     * The action of the broadcast that the service sends for an incoming call, with the caller
     * under "from" and the call type ("voice" or "video") under "type".
     */
    public String getIncomingCallBroadcastAction() {
        return "com.easemob.chat.incoming_call";
    }

    /**
     * Both state changes reach the listeners on the caller's thread, before this method returns.
     * The SDK reports call states from its own thread as the call progresses.
     */
    public void makeVoiceCall(String userName) throws EMServiceNotReadyException {
        synchronized (this) {
            if (currentUser == null) {
                throw new EMServiceNotReadyException("not signed in to the chat service");
            }
        }
        notifyCall(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
        notifyCall(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_INAVAILABLE);
    }

    public boolean isDirectCall() {
        return false;
    }

    public void answerCall() {
        notifyCall(EMCallStateChangeListener.CallState.ACCEPTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public void rejectCall() {
        notifyCall(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public void endCall() {
        notifyCall(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    private void notifyCall(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        List<EMCallStateChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<EMCallStateChangeListener>(callListeners);
        }
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, error);
        }
    }
}
