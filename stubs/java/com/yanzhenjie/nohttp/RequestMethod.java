// Stand-in for NoHttp's com.yanzhenjie.nohttp.RequestMethod (NoHttp is not served by a registry).
package com.yanzhenjie.nohttp;

/**
 * Only GET and POST here; NoHttp's enum also has PUT, DELETE and others.
 */
public enum RequestMethod {
    GET, POST
}
