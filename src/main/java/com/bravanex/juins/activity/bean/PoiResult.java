/*
 * Search suggestion for the persistent search library that also carries an AMap PoiItem. Each
 * constructor only forwards to SearchResult, so poiItem stays null until it is assigned.
 */
package com.bravanex.juins.activity.bean;

import android.graphics.drawable.Drawable;

import com.amap.api.services.core.PoiItem;
import com.quinny898.library.persistentsearch.SearchResult;

public class PoiResult extends SearchResult {

    public PoiItem poiItem;

    public PoiResult(String text, Drawable icon) {
        super(text, icon);
    }

    public PoiResult(String text) {
        super(text);
    }

    public PoiResult(int id, String text) {
        super(id, text);
    }
}
