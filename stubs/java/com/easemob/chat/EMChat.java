// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry: the SDK's start,
// which the application calls at its own start. As the SDK's auto-login does, it signs the user of
// an earlier run back in to the chat service, until logout (EMChatManager keeps that login in the
// app's storage).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EMChatManager.getInstance().restore(context.getSharedPreferences("easemob", Context.MODE_PRIVATE));
    }
}
