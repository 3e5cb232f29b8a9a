// Stand-in for com.quinny898's persistentsearch SearchBox (not served): a search field over a result list.
package com.quinny898.library.persistentsearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravanex.juins.R;

/**
 * Closed, it shows nothing; toggleSearch() opens the text field and the result list (the public
 * mRecyclerView, filled by the caller) and closes them again, clearing the text. The listener
 * hears the opening, the closing, every change of the text and the keyboard's search action.
 */
public class SearchBox extends LinearLayout {

    /**
     * This stub never calls onResultClick or onSearchCleared, unlike the library, which calls them
     * when a result is tapped and when the text is cleared.
     */
    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String searchTerm);

        void onResultClick(SearchResult result);

        void onSearchCleared();
    }

    public RecyclerView mRecyclerView;
    private final EditText search;
    private boolean searchOpen;
    private SearchListener listener;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        search = new EditText(context);
        search.setId(R.id.search);
        search.setSingleLine(true);
        search.setHint("搜索");
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(search, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && searchOpen) {
                    listener.onSearchTermChanged(s.toString());
                }
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.onSearch(search.getText().toString());
                }
                return true;
            }
        });
        show(false);
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public boolean getSearchOpen() {
        return searchOpen;
    }

    public void toggleSearch() {
        if (searchOpen) {
            show(false);
            search.setText("");
            if (listener != null) {
                listener.onSearchClosed();
            }
        } else {
            show(true);
            search.requestFocus();
            if (listener != null) {
                listener.onSearchOpened();
            }
        }
    }

    private void show(boolean open) {
        searchOpen = open;
        search.setVisibility(open ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
