package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu map SDK's PoiDetailSearchOption: the id of the place asked for. */
public class PoiDetailSearchOption {
    String poiUid;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
