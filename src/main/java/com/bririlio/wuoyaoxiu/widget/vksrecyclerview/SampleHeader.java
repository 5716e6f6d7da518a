/*
 * List header that inflates sample_header and fills its text view once, at construction, from the
 * three arguments.
 */
package com.bririlio.wuoyaoxiu.widget.vksrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;

/**
 * 列表头部，显示 前缀 + 数量 + 后缀，如"共有12条符合条件的记录"
 */
public class SampleHeader extends RelativeLayout {

    public SampleHeader(Context context, String prefix, int count, String suffix) {
        super(context);
        inflate(context, R.layout.sample_header, this);
        // RecyclerView.LayoutParams at full width, since the view is added as a list row.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) findViewById(R.id.sample_header_txt)).setText(prefix + count + suffix);
    }
}
