// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Response (not served by a registry): the reply
// body of a finished request, or the exception that ended it.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final T result;
    private final Exception exception;

    public Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
