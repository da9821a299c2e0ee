package com.ixlavex.xjtech.callback;

public interface SecondPairCallback {
    public void onPairReceived2(String msgName, String msgAge);
}
