/*
 * Runs each request's blocking send on a pooled worker thread and wraps the returned text, or the
 * thrown exception, in a Response. It then posts that Response back to the main looper, which
 * hides the loading indicator and calls exactly one callback method. The single shared instance
 * owns the pool and the main-thread handler. When isLoading is set, add must run on the main
 * thread, because the dialog is shown before the worker starts.
 */
package com.ixlavex.xjtech.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixlavex.xjtech.application.BaseActivity;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests on a background thread and hands the reply to the callback on the main thread.
 * While a request with isLoading runs, the loading dialog shows: BaseActivity's own, or one made
 * for any other activity.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * A cached pool starts a new thread whenever every thread is busy and reuses idle ones, so
     * requests run in parallel with no queue limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public <T> void add(final Context context, final int what, final Request<T> request,
                        final HttpCallback<T> callback, boolean canCancel, final boolean isLoading) {
        // The indicator is shown before the work is queued, so it is already up when the reply
        // arrives. For a BaseActivity, or a context that gets no dialog, this is null, and
        // hideLoading copes with that.
        final Dialog dialog = isLoading ? showLoading(context, canCancel) : null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    // Any exception from send becomes the response's exception and leaves body
                    // null. The success-or-failure choice below looks only at that field.
                    body = request.send();
                } catch (Exception e) {
                    error = e;
                }
                final Response<T> response = new Response<T>((T) body, error);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoading) {
                            hideLoading(context, dialog);
                        }
                        if (response.getException() == null) {
                            callback.onSucceed(what, response);
                        } else {
                            callback.onFailed(what, response);
                        }
                    }
                });
            }
        });
    }

    private Dialog showLoading(Context context, boolean canCancel) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
            return null;
        }
        // Only a live Activity can host a dialog window, so an application context or a finishing
        // activity gets no indicator.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new com.android.tu.loadingdialog.LoadingDailog.Builder(context).setMessage("加载中...").setCancelable(canCancel).setCancelOutside(false).create();
        dialog.show();
        return dialog;
    }

    private void hideLoading(Context context, Dialog dialog) {
        // BaseActivity hides its own indicator; any other context relies on the dialog handed back
        // by showLoading.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideLoading();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
