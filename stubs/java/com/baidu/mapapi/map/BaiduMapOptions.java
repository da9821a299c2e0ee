/*
 * Stand-in for the Baidu map SDK's BaiduMapOptions: the stand-in map takes no start options.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
