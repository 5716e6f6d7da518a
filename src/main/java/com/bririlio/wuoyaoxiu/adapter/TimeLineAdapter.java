package com.bririlio.wuoyaoxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;

import java.util.List;
import java.util.Map;

/**
 * 时间轴列表：每个map一行，键为"date"、"time"、"milestone"（阶段）、"content"（可多行）。
 * 行间的连线由各行自己画，ListView的分割线高度应设为0。
 */
public class TimeLineAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, Object>> list;

    public TimeLineAdapter(Context context, List<Map<String, Object>> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.time_line_item, parent, false);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.time_line_date_txt);
            holder.time = (TextView) convertView.findViewById(R.id.time_line_time_txt);
            holder.milestone = (TextView) convertView.findViewById(R.id.time_line_milestone_txt);
            holder.content = (TextView) convertView.findViewById(R.id.time_line_content_txt);
            holder.lineTop = convertView.findViewById(R.id.time_line_line_top);
            holder.lineBottom = convertView.findViewById(R.id.time_line_line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = list.get(position);
        holder.date.setText((String) map.get("date"));
        holder.time.setText((String) map.get("time"));
        holder.milestone.setText((String) map.get("milestone"));
        holder.content.setText((String) map.get("content"));
        // 第一行上面、最后一行下面不画连线
        holder.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.lineBottom.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView date;
        TextView time;
        TextView milestone;
        TextView content;
        View lineTop;
        View lineBottom;
    }
}
