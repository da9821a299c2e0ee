/*
 * Stand-in for the Baidu map SDK's Polyline: a line overlay, known to the app only as a click
 * type.
 */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
    Polyline(OverlayOptions options) {
        super(options);
    }
}
