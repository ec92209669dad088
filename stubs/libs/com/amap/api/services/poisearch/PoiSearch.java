/*
 * Stand-in for AMap search SDK com.amap.api.services.poisearch.PoiSearch (+ Query, SearchBound,
 * OnPoiSearchListener) (not served by Maven Central; POI search needs AMap's private server). Own code, only
 * the members the app calls: searchPOIAsyn() searches a small in-memory list of places by keyword (in the
 * name or address; empty matches all), category ("a|b|c", empty matches all), city (empty matches all) and
 * bound (distance from the centre), nearest first, at most pageSize, and posts the PoiResult to the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** 搜索结果回调 */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult poiResult, int rCode);

        void onPoiItemSearched(PoiItem poiItem, int rCode);
    }

    /** 搜索条件：关键字、类别（用 | 分隔）、城市 */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        /** 每页结果数 */
        public void setPageSize(int size) {
            this.pageSize = size;
        }
    }

    /** 搜索范围：以 center 为圆心、radiusInMeters 为半径的圆 */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    /* 本地的兴趣点（替代高德服务器） */
    private static final List<PoiItem> PLACES = Collections.unmodifiableList(Arrays.asList(
            place("天安门广场", "北京市东城区东长安街", "风景名胜", 39.903182, 116.397755, "北京市", "北京市", "东城区"),
            place("故宫博物院", "北京市东城区景山前街4号", "风景名胜", 39.916345, 116.397155, "北京市", "北京市", "东城区"),
            place("国家大剧院", "北京市西城区西长安街2号", "风景名胜", 39.903427, 116.389260, "北京市", "北京市", "西城区"),
            place("王府井", "北京市东城区王府井大街", "地名地址信息", 39.914220, 116.410960, "北京市", "北京市", "东城区"),
            place("北京站", "北京市东城区毛家湾胡同甲13号", "交通设施服务", 39.902780, 116.427280, "北京市", "北京市", "东城区"),
            place("前门大街餐厅", "北京市东城区前门大街30号", "餐饮服务", 39.897950, 116.398010, "北京市", "北京市", "东城区"),
            place("东城区人民政府", "北京市东城区钱粮胡同3号", "政府机构及社会团体", 39.928990, 116.416150, "北京市", "北京市", "东城区"),
            place("国贸大厦", "北京市朝阳区建国门外大街1号", "商务住宅", 39.909260, 116.459890, "北京市", "北京市", "朝阳区"),
            place("中关村科技园", "北京市海淀区中关村大街", "公司企业", 39.983424, 116.315688, "北京市", "北京市", "海淀区"),
            place("外滩", "上海市黄浦区中山东一路", "风景名胜", 31.240018, 121.490317, "上海市", "上海市", "黄浦区"),
            place("东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "风景名胜", 31.239703, 121.499718, "上海市", "上海市", "浦东新区"),
            place("广州塔", "广东省广州市海珠区阅江西路222号", "风景名胜", 23.106414, 113.324553, "广东省", "广州市", "海珠区")
    ));

    private static PoiItem place(String title, String snippet, String type, double lat, double lon,
                                 String province, String city, String adName) {
        return new PoiItem(title, snippet, type, new LatLonPoint(lat, lon), province, city, adName);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored in this stub; AMap's PoiSearch takes it to reach its own service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** 异步搜索：结果在主线程回调 onPoiSearched */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = query.queryString == null ? "" : query.queryString.trim();
        List<String> categories = new ArrayList<>();
        if (query.category != null) {
            for (String c : query.category.split("\\|")) {
                if (c.trim().length() > 0) {
                    categories.add(c.trim());
                }
            }
        }
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem poi : PLACES) {
            if (keyword.length() > 0 && !poi.getTitle().contains(keyword) && !poi.getSnippet().contains(keyword)) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(poi.getTypeDes())) {
                continue;
            }
            if (query.city != null && query.city.length() > 0 && !poi.getCityName().contains(query.city)) {
                continue;
            }
            if (bound != null && distance(bound.center, poi.getLatLonPoint()) > bound.radiusInMeters) {
                continue;
            }
            found.add(poi);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        // Only the first pageSize matches are kept, nearest first when a bound is set; there is no
        // later page to fetch.
        while (found.size() > query.pageSize) {
            found.remove(found.size() - 1);
        }
        return found;
    }

    /** 两点间的球面距离（米） */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
