/*
 * Stand-in for the Baidu map SDK's PoiSortType: the order of a nearby search's places.
 */
package com.baidu.mapapi.search.poi;

/**
 * Only one order here; the Baidu SDK also has comprehensive.
 */
public enum PoiSortType {
    distance_from_near_to_far
}
