/*
 * Stand-in for the Baidu map SDK's PoiInfo: one place with its id, name, address, city and
 * position.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    /** The district (区/县) the place lies in. */
    public String area;
    /** The street the place lies on. */
    public String street;
    public LatLng location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
