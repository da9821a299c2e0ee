// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry: the result
// callback of the SDK's asynchronous calls (login, logout).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
