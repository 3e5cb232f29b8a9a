// Stand-in for com.quinny898's persistentsearch SearchResult (not served): one result row's data.
package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

public class SearchResult {

    public int id;
    public String title;
    public Drawable icon;

    public SearchResult(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public SearchResult(String title) {
        this(title, null);
    }

    public SearchResult(int id, String title) {
        this(title, null);
        this.id = id;
    }
}
