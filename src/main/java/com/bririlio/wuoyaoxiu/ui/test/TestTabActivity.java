/*
 * Shows two report pages in a ViewPager linked to a TabLayout. mTitles sets both the page count
 * and each tab title, and each page is a SermoReportMainFragment built with its position.
 */
package com.bririlio.wuoyaoxiu.ui.test;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.fragment.SermoReportMainFragment;

/**
 * 报表入口：完工汇报与处理汇报两页
 */
public class TestTabActivity extends AppCompatActivity {

    /**
     * Index order matters: positions 0 and 1 go to the fragments and to the tab titles, and each
     * extra entry adds a page.
     */
    private final int[] mTitles = {R.string.finishtask_info, R.string.sermo_report_process_info};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sermoReport);
        setContentView(R.layout.activity_test_tab);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = (ViewPager) findViewById(R.id.id_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when it has no fragment for that
                // position, so building a new one here is expected.
                return new SermoReportMainFragment(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(mTitles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
