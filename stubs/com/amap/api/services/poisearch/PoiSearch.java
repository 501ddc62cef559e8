// Stand-in for AMap's PoiSearch: matches the keyword (and bound) against StubPlaces, nearest first.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches and answers on the main looper, as the real service does after its network round trip. */
    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = search(q, b);
                // Always passes 1000, where AMap can report a failure code instead.
                if (listener != null) listener.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    /**
     * The query's category is never read here, unlike AMap, which filters by it; a place matches
     * when the lower-cased, trimmed keyword occurs in its name or address, and an empty or null
     * keyword matches every place.
     */
    private static PoiResult search(Query q, final SearchBound b) {
        String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim().toLowerCase();
        List<StubPlaces.Place> found = new ArrayList<>();
        for (StubPlaces.Place p : StubPlaces.all()) {
            boolean named = keyword.isEmpty() || p.name.toLowerCase().contains(keyword)
                    || p.address.toLowerCase().contains(keyword);
            boolean inside = b == null || p.distanceTo(b.getCenter()) <= b.getRange();
            if (named && inside) found.add(p);
        }
        if (b != null && q.isDistanceSort()) {
            Collections.sort(found, new Comparator<StubPlaces.Place>() {
                @Override
                public int compare(StubPlaces.Place x, StubPlaces.Place y) {
                    return Double.compare(x.distanceTo(b.getCenter()), y.distanceTo(b.getCenter()));
                }
            });
        }
        int size = Math.max(1, q.getPageSize());
        int from = (Math.max(1, q.getPageNum()) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            StubPlaces.Place p = found.get(i);
            PoiItem item = new PoiItem("stub" + i, new LatLonPoint(p.lat, p.lng), p.name, p.address);
            item.setCityName(p.city);
            page.add(item);
        }
        return new PoiResult(q, page, (found.size() + size - 1) / size);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean distanceSort = true;

        public Query(String queryString, String category) {
            this.queryString = queryString;
            this.category = category;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
