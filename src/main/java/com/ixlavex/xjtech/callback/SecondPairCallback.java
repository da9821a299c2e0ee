/*
 * Single-method listener that hands an id and a name to onPairReceived2.
 */
package com.ixlavex.xjtech.callback;

public interface SecondPairCallback {
    public void onPairReceived2(String id, String name);
}
