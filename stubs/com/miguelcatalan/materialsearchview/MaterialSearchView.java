/*
 * Stand-in for the MaterialSearchView library (com.miguelcatalan:materialsearchview, not served here):
 * a search bar laid over the toolbar, with only the members the list screens call.
 * It starts hidden; the toolbar item given to setMenuItem, or showSearch(), opens it on a text field
 * that offers the suggestions as one types. The keyboard's search action, picking a suggestion or
 * setQuery(q, true) submits: onQueryTextSubmit(text) is called and, when it returns false, the search
 * closes and the text is cleared. Each text change calls onQueryTextChange. There is no voice search.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {

    public static final int REQUEST_VOICE = 9999;

    private final AutoCompleteTextView mSearchSrcTextView;
    private OnQueryTextListener mOnQueryChangeListener;
    private SearchViewListener mSearchViewListener;
    private boolean mIsSearchOpen;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the toolbar's colour, since callers give it a white cursor
        TypedValue primary = new TypedValue();
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        setBackgroundColor(primary.data);

        mSearchSrcTextView = new AutoCompleteTextView(context);
        mSearchSrcTextView.setSingleLine(true);
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchSrcTextView.setHint("搜索");
        mSearchSrcTextView.setTextColor(Color.WHITE);
        mSearchSrcTextView.setHintTextColor(0x99FFFFFF);
        mSearchSrcTextView.setThreshold(1);
        mSearchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
            onSubmitQuery();
            return true;
        });
        mSearchSrcTextView.setOnItemClickListener((parent, view, position, id) -> onSubmitQuery());
        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnQueryChangeListener != null) {
                    mOnQueryChangeListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(mSearchSrcTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        setVisibility(GONE);
    }

    /** No voice input in the stand-in. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mSearchSrcTextView.setTextCursorDrawable(drawable);
        }
    }

    public void setSuggestions(String[] suggestions) {
        mSearchSrcTextView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    /** Clicking the item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        mIsSearchOpen = true;
        mSearchSrcTextView.requestFocus();
        inputMethodManager().showSoftInput(mSearchSrcTextView, 0);
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!mIsSearchOpen) {
            return;
        }
        inputMethodManager().hideSoftInputFromWindow(mSearchSrcTextView.getWindowToken(), 0);
        mSearchSrcTextView.clearFocus();
        setVisibility(GONE);
        mIsSearchOpen = false;
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewClosed();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        mSearchSrcTextView.setText(query, false);
        mSearchSrcTextView.setSelection(mSearchSrcTextView.length());
        if (submit) {
            onSubmitQuery();
        }
    }

    private void onSubmitQuery() {
        String query = mSearchSrcTextView.getText().toString();
        if (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(query)) {
            closeSearch();
            mSearchSrcTextView.setText(null, false);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
