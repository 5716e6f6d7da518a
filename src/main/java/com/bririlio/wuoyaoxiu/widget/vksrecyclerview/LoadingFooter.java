/*
 * Footer view with a progress bar and a message for one of four states. setState switches which
 * views are shown and what the text says, and RecyclerViewStateUtils creates the footer and sets
 * its state.
 */
package com.bririlio.wuoyaoxiu.widget.vksrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;

/**
 * 列表底部的加载状态：正在加载、没有更多、网络错误（点击重试，监听器由RecyclerViewStateUtils设置）。
 * Normal时什么都不显示，高度为0。
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    /**
     * Starts at Normal, the same value getFooterViewState reports when there is no footer.
     */
    private State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        inflate(context, R.layout.loading_footer, this);
        setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams are used because the view is added directly as a list row;
        // full width keeps the centered content in the middle of the row.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = (ProgressBar) findViewById(R.id.loading_footer_progress);
        mTextView = (TextView) findViewById(R.id.loading_footer_txt);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        // Repeated calls with the same state leave the views untouched.
        if (mState == state) {
            return;
        }
        mState = state;

        mProgressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        mTextView.setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
        // Normal has no case because the line above hides its text.
        switch (state) {
            case Loading:
                mTextView.setText(R.string.loading_footer_loading);
                break;
            case TheEnd:
                mTextView.setText(R.string.loading_footer_the_end);
                break;
            case NetWorkError:
                mTextView.setText(R.string.loading_footer_network_error);
                break;
        }
    }
}
