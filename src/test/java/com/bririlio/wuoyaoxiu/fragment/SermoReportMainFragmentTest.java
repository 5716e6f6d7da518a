package com.bririlio.wuoyaoxiu.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SermoReportMainFragmentTest {

    private View show(int type) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SermoReportMainFragment(type)).commitNow();
        return activity.findViewById(android.R.id.content);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void typeOneShowsProcessLabelsAndOtherTypesFinishLabels() {
        View process = show(1);
        assertEquals("处理信息", text(process, R.id.sermo_report_info_title));
        assertEquals("无法处理原因", text(process, R.id.sermo_problem_mothed_title));

        View finish = show(0);
        assertEquals("完工信息", text(finish, R.id.sermo_report_info_title));
        assertEquals("处理方法", text(finish, R.id.sermo_problem_mothed_title));
    }
}
