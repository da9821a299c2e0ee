/*
 * Stand-in for the Baidu map SDK's PoiDetailSearchOption: the id of the place asked for.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUid;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
