// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry: thrown when a
// call needs the chat service before anyone has signed in.
package com.easemob.exceptions;

public class EMServiceNotReadyException extends EaseMobException {
    public EMServiceNotReadyException(String message) {
        super(-1, message);
    }
}
