/*
 * Stand-in for the Baidu map SDK's PoiSearch. Baidu's place server can't be had: searches answer
 * from the small place list below, on the main thread after the call returns, as the SDK's do.
 * A city search keeps the places whose city or district matches the city sent and whose name or
 * address holds the keyword; a nearby search keeps those within the radius, nearest first; a
 * detail search finds a place by its id.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each search rebuilds the place list, then filters, sorts and pages it before posting the answer
 * to the main looper. destroy drops the listener and any answers not yet delivered. The place list
 * is fixed, so results never change between calls.
 */
public class PoiSearch {
    /** uid, name, city, district, street, address, latitude, longitude; the AMap PoiSearch stand-in answers from it too */
    public static final String[][] PLACES = {
            {"p1001", "天安门广场", "北京市", "东城区", "东长安街", "北京市东城区东长安街", "39.9031", "116.3976"},
            {"p1002", "王府井百货大楼", "北京市", "东城区", "王府井大街", "北京市东城区王府井大街255号", "39.9142", "116.4108"},
            {"p1003", "北京站", "北京市", "东城区", "毛家湾胡同", "北京市东城区毛家湾胡同甲13号", "39.9027", "116.4270"},
            {"p1004", "中关村广场", "北京市", "海淀区", "中关村大街", "北京市海淀区中关村大街", "39.9834", "116.3160"},
            {"p1005", "海淀公园", "北京市", "海淀区", "新建宫门路", "北京市海淀区新建宫门路2号", "39.9946", "116.2976"},
            {"p1006", "人民广场", "上海市", "黄浦区", "人民大道", "上海市黄浦区人民大道120号", "31.2317", "121.4751"},
            {"p1007", "外滩", "上海市", "黄浦区", "中山东一路", "上海市黄浦区中山东一路", "31.2397", "121.4905"},
            {"p1008", "天河体育中心", "广州市", "天河区", "天河路", "广州市天河区天河路299号", "23.1397", "113.3244"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * A city that is null or empty keeps every place, and a partial name in either direction also
     * counts as a match.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : places()) {
            boolean inCity = option.city == null || option.city.isEmpty()
                    || place.city.contains(option.city) || option.city.contains(place.city)
                    || place.area.equals(option.city);
            if (inCity && matches(place, option.keyword)) {
                found.add(place);
            }
        }
        answer(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng center = option.location;
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : places()) {
            if (center != null && distance(center, place.location) <= option.radius && matches(place, option.keyword)) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(center, a.location), distance(center, b.location));
            }
        });
        answer(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo found = null;
        for (PoiInfo place : places()) {
            if (place.uid.equals(option.poiUid)) {
                found = place;
            }
        }
        final PoiDetailSearchResult result = new PoiDetailSearchResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void answer(List<PoiInfo> pois) {
        final PoiResult result = new PoiResult(pois);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    private static boolean matches(PoiInfo place, String keyword) {
        return keyword == null || place.name.contains(keyword) || place.address.contains(keyword);
    }

    private static List<PoiInfo> page(List<PoiInfo> found, int pageNum, int pageCapacity) {
        int from = Math.min(found.size(), pageNum * pageCapacity);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageCapacity)));
    }

    private static List<PoiInfo> places() {
        List<PoiInfo> places = new ArrayList<>();
        for (String[] row : PLACES) {
            PoiInfo place = new PoiInfo();
            place.uid = row[0];
            place.name = row[1];
            place.city = row[2];
            place.area = row[3];
            place.street = row[4];
            place.address = row[5];
            place.location = new LatLng(Double.parseDouble(row[6]), Double.parseDouble(row[7]));
            places.add(place);
        }
        return places;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
