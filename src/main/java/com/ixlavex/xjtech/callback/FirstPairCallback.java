/*
 * Single-method listener that hands an id and a name to onPairReceived3.
 */
package com.ixlavex.xjtech.callback;

public interface FirstPairCallback {
    public void onPairReceived3(String id, String name);
}
