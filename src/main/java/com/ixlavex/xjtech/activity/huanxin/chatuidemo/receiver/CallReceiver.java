/*
 * Starts VoiceCallActivity for the caller named in the broadcast, marked as incoming. Broadcasts
 * of any other type start nothing.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.VoiceCallActivity;

/**
 * Opens the call screen for an incoming voice call. The chat service's incoming-call broadcast
 * names the caller under "from" and the call type ("voice" or "video") under "type"; the app has
 * no video call screen.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        // Calling equals on the constant means a missing type (null) just starts nothing.
        if ("voice".equals(type)) {
            context.startActivity(new Intent(context, VoiceCallActivity.class)
                    .putExtra("username", from)
                    .putExtra("isComingCall", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
