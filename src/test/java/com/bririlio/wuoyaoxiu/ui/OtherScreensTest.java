/*
 * Checks the MainActivity entry points no tile reaches, the report tab screen and the test
 * screens. Most tests call the entry methods directly, check the Intent each one started, and
 * build the next screen from that Intent. Unlike the list tests, these screens are built without
 * waiting for a server page, and their views are read directly, with texts() flattening the
 * visible text. The one home screen a test opens is kept in home so closeHome can destroy it.
 */
package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.AppTestSupport;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.ui.test.HistoryTaskActivity;
import com.bririlio.wuoyaoxiu.ui.test.TestEditText;
import com.bririlio.wuoyaoxiu.ui.test.TestMainActivity;
import com.bririlio.wuoyaoxiu.ui.test.TestRecyclerViewActivity;
import com.bririlio.wuoyaoxiu.ui.test.TestSearchViewActivity;
import com.bririlio.wuoyaoxiu.ui.test.TestTabActivity;
import com.bririlio.wuoyaoxiu.widget.ClearEditText;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.LoadingFooter;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.RecyclerViewStateUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Issue 9: MainActivity's entries no tile calls, the report tabs and the test screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestSupport {
    /**
     * The current test's home screen; it stays null when a test builds none, which closeHome
     * allows for.
     */
    private ActivityController<MainActivity> home;

    @After
    public void closeHome() {
        if (home != null) {
            home.destroy();     // stops the polling thread
        }
    }

    private MainActivity home() {
        // The started Intents are checked to carry this user's LoginParam.
        LoginParam param = login("王经理", "123456");
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("LoginParam", param)).setup();
        return home.get();
    }

    /** The screen the activity started last, checked to be of the given class. */
    private static Intent started(Activity a, Class<?> screen) {
        // getNextStartedActivity consumes the Intent, so each call checks the screen started after
        // the previous check.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // No wait for a first page here, unlike the list helper of the same name.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Every text shown under the view, one a line. */
    private static String texts(View v) {
        // A hidden view adds nothing, and neither do its children, so gone footers or collapsed
        // parts never appear in the text.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView, Button included, is treated as a leaf: its own text and a newline.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    private static String billMethod(Intent intent) {
        return ((BillParam) intent.getSerializableExtra("BillParam")).getQueryBillMethod();
    }

    @Test
    public void entriesWithoutTilesStartTheirScreensForTheUser() {
        MainActivity main = home();
        main.ShowProductQueryView();
        assertEquals("Product_Query", billMethod(started(main, ProductListQueryActivity.class)));
        main.ShowEmployeeQueryView();
        assertEquals(100, started(main, EmployeeListQueryActivity.class).getIntExtra("ResultCode", 0));
        main.ShowSermoAssignView();
        Intent assign = started(main, SermoAssignActivity.class);
        assertEquals("SERMO_Query", billMethod(assign));
        assertEquals("王经理", ((LoginParam) assign.getSerializableExtra("LoginParam")).getUserName());
    }

    @Test
    public void reportEntryShowsFinishAndProcessPages() {
        MainActivity main = home();
        main.ShowSermoReport();
        ActivityController<TestTabActivity> screen = Robolectric.buildActivity(TestTabActivity.class,
                started(main, TestTabActivity.class)).setup();
        // and again once rotated: the system recreates the pages
        for (int pass = 0; pass < 2; pass++, screen.recreate()) {
            TestTabActivity tabs = screen.get();
            TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tab_layout);
            assertEquals(2, tabLayout.getTabCount());
            assertEquals("完工信息", tabLayout.getTabAt(0).getText().toString());
            assertEquals("处理信息", tabLayout.getTabAt(1).getText().toString());
            for (int page = 0; page < 2; page++) {
                // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>";
                // each page's title must match its tab's text.
                Fragment f = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + page);
                TextView title = (TextView) f.getView().findViewById(R.id.sermo_report_info_title);
                assertEquals(tabLayout.getTabAt(page).getText().toString(), title.getText().toString());
            }
        }
    }

    @Test
    public void testEntryOpensTheSearchAndListScreens() {
        MainActivity main = home();
        main.ShowTestUIView();
        TestMainActivity test = open(TestMainActivity.class, started(main, TestMainActivity.class));

        test.findViewById(R.id.btn_searchview).performClick();
        TestSearchViewActivity search = open(TestSearchViewActivity.class, started(test, TestSearchViewActivity.class));
        ((MaterialSearchView) search.findViewById(R.id.search_view)).setQuery("空调不制冷", true);
        assertEquals("空调不制冷", ((TextView) search.findViewById(R.id.search_query_txt)).getText().toString());

        test.findViewById(R.id.btn_recyclerview).performClick();
        TestRecyclerViewActivity list = open(TestRecyclerViewActivity.class, started(test, TestRecyclerViewActivity.class));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.list);
        // The header line comes first, then the first row.
        assertTrue(texts(rv).startsWith("共有45条记录\n第 1 条记录\n"));
        for (int rows = 15; rows <= 45; rows += 15) {
            // Worked counts: 15 rows give 1 + 15 = 16 with no footer yet; 30 give 1 + 30 + 1 = 32;
            // 45 give 47.
            assertEquals(1 + rows + (rows > 15 ? 1 : 0), rv.getAdapter().getItemCount());   // header, rows, footer
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            // Scrolled to the end, the footer shows Loading while more pages remain, and TheEnd
            // once all 45 rows are in.
            assertEquals(rows < 45 ? LoadingFooter.State.Loading : LoadingFooter.State.TheEnd,
                    RecyclerViewStateUtils.getFooterViewState(rv));
            // Advancing the clock by 500 ms lets the delayed next page arrive before the next
            // pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Position 46 is the last one: the header at 0, rows at 1 to 45, the footer at 46.
        rv.scrollToPosition(46);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(rv).endsWith("第 45 条记录\n没有更多了\n"));
    }

    @Test
    public void editTextAndHistoryScreensShowWhatTheyHold() {
        TestEditText edit = Robolectric.buildActivity(TestEditText.class).setup().get();
        // The field is the first child of the first child of the content view.
        ClearEditText field = (ClearEditText) ((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        assertEquals("我要修", field.getHint().toString());

        HistoryTaskActivity history = Robolectric.buildActivity(HistoryTaskActivity.class).setup().get();
        ListView timeline = (ListView) history.findViewById(R.id.listview);
        // The timeline adapter holds 8 entries, the first dated at the top.
        assertEquals(8, timeline.getAdapter().getCount());
        String shown = texts(timeline);
        assertTrue(shown.startsWith("2016/05/21\n"));
        assertTrue(shown.contains("受理信息"));
    }
}
