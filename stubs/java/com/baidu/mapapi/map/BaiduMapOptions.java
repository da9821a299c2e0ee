package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's BaiduMapOptions: the stand-in map takes no start options. */
public class BaiduMapOptions {
}
