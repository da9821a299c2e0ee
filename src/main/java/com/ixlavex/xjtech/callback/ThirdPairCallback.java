/*
 * Single-method listener that hands an id and a name to onPairReceived.
 */
package com.ixlavex.xjtech.callback;

public interface ThirdPairCallback {
    public void onPairReceived(String id, String name);
}
