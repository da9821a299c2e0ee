package com.ixlavex.xjtech.application;

/**
 * The splash screen's presenter. The screen declares one and calls nothing on it yet.
 */
public class ActivityDelegate {
}
