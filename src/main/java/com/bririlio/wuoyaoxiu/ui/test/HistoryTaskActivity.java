/*
 * Shows a repair task's stage history as a list without dividers. onCreate inflates the layout,
 * finds the ListView, removes its divider and binds a TimeLineAdapter to a fixed list that getDate
 * builds in code. Each entry is a map with "date", "time", "milestone" and "content" keys. The
 * view lookup has to run before the ListView is touched.
 */
package com.bririlio.wuoyaoxiu.ui.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.adapter.TimeLineAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryTaskActivity extends FragmentActivity {

    List<String> data;
    private ListView listView;
    private TimeLineAdapter timelineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sermo_trace_activity);
        // Sets listView; calling setDividerHeight or setAdapter before this line would throw a
        // NullPointerException.
        findViewById();
        listView.setDividerHeight(0); //去掉listview默认的分割线
        // getDate builds a new list on each call, so the adapter gets the list it owns from this
        // point.
        timelineAdapter = new TimeLineAdapter(this,getDate());
        listView.setAdapter(timelineAdapter);
    }


    /**
     * Builds eight stage entries in display order, from accepting the task to closing it; every
     * entry uses the same four keys.
     */
    private List<Map<String,Object>> getDate(){
        List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "受理信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        data.add(map);

        // A new HashMap is needed for each entry because the list holds references; reusing one
        // map would make all eight rows show the last values put in it.
        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "指派信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        data.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "接单信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        data.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "签到信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        data.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "汇报信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        data.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "评价信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        data.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "回访信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        data.add(map);

        // The closing entry has a later date and time, and its content stops after the staff line,
        // without the acceptance-time line.
        map = new HashMap<String, Object>();
        map.put("date", "2016/06/21");
        map.put("time", "09:15");
        map.put("milestone", "关单信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三");
        data.add(map);

        return data;
    }


    /**
     * This no-argument overload is separate from Activity.findViewById(int), which is what it
     * calls, so it does not call itself.
     */
    private void findViewById() {
        this.listView = (ListView) this.findViewById(R.id.listview);
    }
}
