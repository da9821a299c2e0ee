/*
 * Stand-in for the Baidu map SDK's PoiDetailSearchResult: the place a detail search asked for.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
    public final PoiInfo poiInfo;

    PoiDetailSearchResult(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
        error = poiInfo == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }
}
