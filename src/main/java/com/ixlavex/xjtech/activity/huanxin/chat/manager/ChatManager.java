/*
 * Singleton created when the class loads: getInstance always returns the same object, and
 * getController always returns the same Controller. inCall is a plain public field that starts
 * false and has no synchronisation around it.
 */
package com.ixlavex.xjtech.activity.huanxin.chat.manager;

/**
 * The app's chat state: whether a voice call is on ({@link #inCall}, set by VoiceCallActivity) and
 * the controller that screens refresh when they come back to the foreground.
 */
public class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    public boolean inCall;

    private final Controller controller = new Controller();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public Controller getController() {
        return controller;
    }

    public static class Controller {

        /**
         * Called from every screen's onResume. The app posts no chat notifications of its own, so
         * there is nothing to clear yet.
         */
        public void refresh() {
        }
    }
}
