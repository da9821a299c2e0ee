package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu map SDK's older PoiDetailResult; the stand-in answers with PoiDetailSearchResult. */
public class PoiDetailResult extends SearchResult {
}
