// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry: the SDK's
// checked exception, carrying the service's error code.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
