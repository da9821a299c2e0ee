/*
 * Stand-in for the AMap search SDK's PoiSearch (keyword search). AMap's place server can't be had:
 * a search answers from the place list of the Baidu PoiSearch stand-in (one list for both), on the
 * main thread after the call returns, as the SDK's does, with the SDK's codes. It keeps the places
 * whose name or address holds the keyword, only those of the query's city (or district) when the
 * query is limited to a city it names; a query without a keyword is refused as the SDK refuses one
 * without keyword and category (the list has no categories).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here, while the SDK uses it for its network search.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The search runs at once on the calling thread and only the callback is posted, unlike
        // the SDK, which searches on a worker thread; the place list is read when searchPOIAsyn is
        // called.
        final PoiResult result = empty(query.keyword) ? null : new PoiResult(query, search(query));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, result == null ? CODE_INVALID_PARAMETER : CODE_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query) {
        ArrayList<PoiItem> found = new ArrayList<>();
        // uid, name, city, district, street, address, latitude, longitude
        for (String[] place : com.baidu.mapapi.search.poi.PoiSearch.PLACES) {
            boolean inCity = !query.cityLimit || empty(query.city)
                    || place[2].contains(query.city) || query.city.contains(place[2]) || place[3].equals(query.city);
            if (inCity && (place[1].contains(query.keyword) || place[5].contains(query.keyword))) {
                found.add(new PoiItem(new LatLonPoint(Double.parseDouble(place[6]), Double.parseDouble(place[7])), place[1], place[5]));
            }
        }
        // pages count from 1; 0 asks for the first as well
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /** What to search: the keyword, a category (not used: the list has none) and the city. */
    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
