/*
 * Result hook for a request sent through RequestManager: onSucceed runs when the send raised no
 * exception, and onFailed runs when it did.
 */
package com.ixlavex.xjtech.net;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * Receives the outcome of a request sent through {@link RequestManager}, on the main thread.
 * {@code what} is the code the caller passed with the request.
 */
public interface HttpCallback<T> {

    void onSucceed(int what, Response<T> response);

    /** The request did not get a reply: {@code response.getException()} tells why. */
    void onFailed(int what, Response<T> response);
}
