package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's Polyline: a line overlay, known to the app only as a click type. */
public class Polyline extends Overlay {
    Polyline(OverlayOptions options) {
        super(options);
    }
}
