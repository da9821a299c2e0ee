package com.ixlavex.xjtech.activity.huanxin.chatuidemo;

import com.ixlavex.xjtech.application.XjApplication;

/**
 * Tells the splash screen whether a user is signed in: a saved user name and sign-in from an
 * earlier login that was not logged out.
 */
public class ActivityObserver {
    private static final ActivityObserver INSTANCE = new ActivityObserver();

    public static ActivityObserver getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        XjApplication app = XjApplication.getInstance();
        return app.getUserName() != null && app.isSignedIn();
    }
}
