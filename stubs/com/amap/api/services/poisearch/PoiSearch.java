// Replacement for AMap's POI search service: searches the places in places.json by keyword or around a centre and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /**
     * A keyword matches a place's name or address; an empty keyword matches every place. The
     * places carry no category and lie in one city, so category and city narrow nothing.
     */
    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category) {
            this.keyword = keyword;
        }

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public String getQueryString() {
            return keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Pages count from 0.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * The places have no sub-places.
         */
        public void requireSubPois(boolean require) {
        }
    }

    /**
     * Keeps the places within radius metres of center, nearest first when asked.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    /** Code of a search that succeeded. */
    private static final int SUCCESS = 1000;
    private static List<PoiItem> places;

    private final Query query;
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

    public void searchPOIAsyn() {
        // The search runs on the main thread inside the posted task. AMap's search instead queries
        // its online service off the main thread and only then calls back on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(search(), SUCCESS));
    }

    private PoiResult search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : places()) {
            boolean named = TextUtils.isEmpty(query.keyword) || place.getTitle().contains(query.keyword)
                    || place.getSnippet().contains(query.keyword);
            if (named && (bound == null || distance(bound.center, place) <= bound.radius)) {
                found.add(place);
            }
        }
        if (bound != null && bound.distanceSort) {
            found.sort(Comparator.comparingDouble(place -> distance(bound.center, place)));
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        return new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
    }

    private static float distance(LatLonPoint center, PoiItem place) {
        float[] results = new float[1];
        Location.distanceBetween(center.getLatitude(), center.getLongitude(),
                place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude(), results);
        return results[0];
    }

    /**
     * places.json: a province and a city, and places with name, district, address and point
     * ("longitude latitude").
     */
    private static synchronized List<PoiItem> places() {
        if (places == null) {
            try (InputStream in = PoiSearch.class.getResourceAsStream("places.json")) {
                JSONObject file = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                JSONArray array = file.getJSONArray("places");
                places = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    String[] point = o.getString("point").split(" ");
                    PoiItem place = new PoiItem(String.valueOf(i + 1),
                            new LatLonPoint(Double.parseDouble(point[1]), Double.parseDouble(point[0])),
                            o.getString("name"), o.getString("address"));
                    place.setProvinceName(file.getString("province"));
                    place.setCityName(file.getString("city"));
                    place.setAdName(o.getString("district"));
                    places.add(place);
                }
            } catch (Exception e) {
                // A missing or malformed file throws here during the search, whereas AMap reports
                // a failed search through the code it passes to onPoiSearched.
                throw new IllegalStateException("places.json", e);
            }
        }
        return places;
    }
}
