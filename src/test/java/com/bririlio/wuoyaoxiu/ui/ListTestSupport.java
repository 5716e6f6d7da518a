package com.bririlio.wuoyaoxiu.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.AppTestSupport;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.LoadingFooter;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.RecyclerViewStateUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;

import wyxsms.server.WyxsmsServer;

/** Opening screens as the app does, and reading and tapping their lists. */
@RunWith(RobolectricTestRunner.class)
public abstract class ListTestSupport extends AppTestSupport {

    /** The home screen as the login screen opens it. */
    MainActivity home(String user, String password) throws Exception {
        Intent i = new Intent();
        i.putExtra("LoginParam", login(user, password));
        return homeShown(Robolectric.buildActivity(MainActivity.class, i).setup().get());
    }

    /** Taps a home tile and gives the Intent it started. */
    static Intent tile(MainActivity main, int tileId) {
        main.findViewById(tileId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps a view and gives the Intent started for a result. */
    static Intent click(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Builds the screen from the Intent and waits for its first page. */
    static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        waitFor(() -> adapter(a) != null);
        return a;
    }

    static HeaderAndFooterRecyclerViewAdapter adapter(Activity a) {
        return (HeaderAndFooterRecyclerViewAdapter) ((RecyclerView) a.findViewById(R.id.list)).getAdapter();
    }

    /** Data rows shown, header and footer left out. */
    static int rows(Activity a) {
        HeaderAndFooterRecyclerViewAdapter ad = adapter(a);
        return ad.getItemCount() - ad.getHeaderViewsCount() - (ad.getFooterView() == null ? 0 : 1);
    }

    static String header(Activity a) {
        return text(a, -1, R.id.sample_header_txt);
    }

    /** Text of a view in data row i. */
    static String text(Activity a, int i, int viewId) {
        return ((TextView) row(a, i).findViewById(viewId)).getText().toString();
    }

    static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.list);
        rv.scrollToPosition(i + 1);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** Submits a search and waits for the new first page. */
    static void search(Activity a, String text) throws Exception {
        HeaderAndFooterRecyclerViewAdapter before = adapter(a);
        ((MaterialSearchView) a.findViewById(R.id.search_view)).setQuery(text, true);
        waitFor(() -> adapter(a) != before);
    }

    /** Scrolls to the last row and waits until n rows are shown. */
    static void scrollToEnd(Activity a, int n) throws Exception {
        RecyclerView rv = a.findViewById(R.id.list);
        rv.scrollToPosition(adapter(a).getItemCount() - 1);
        waitFor(() -> rows(a) == n);
    }

    /** Taps row i of a picker opened with the started Intent and hands its result back to the caller. */
    static void choose(Activity caller, Intent started, Activity picker, int i, int clickId) throws Exception {
        row(picker, i).findViewById(clickId).performClick();
        handBack(caller, started, picker);
    }

    /** Hands a finished child screen's result back to the screen that started it. */
    static void handBack(Activity parent, Intent started, Activity child) throws Exception {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps a field that opens a select dialog, checks row item (none for the date) and confirms. */
    static void select(Activity a, int viewId, int item) {
        a.findViewById(viewId).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (item >= 0) {
            shadowOf(d).clickOnItem(item);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs SQL on the server's database: rows for a further page, or a table renamed away so that its calls fail. */
    void sql(String statement) throws Exception {
        Field db = WyxsmsServer.class.getDeclaredField("db");
        db.setAccessible(true);
        try (Statement st = ((Connection) db.get(server)).createStatement()) {
            st.execute(statement);
        }
    }

    /** The next page fails on the server (its table renamed away): the footer offers a retry, which loads that
     *  same page once the table is back, so that n rows are shown. */
    void nextPageFailsThenRetry(Activity a, String table, int n) throws Exception {
        String kind = table.endsWith("_v") ? "view " : "table ";
        sql("alter " + kind + table + " rename to " + table + "_down");
        RecyclerView rv = a.findViewById(R.id.list);
        rv.scrollToPosition(adapter(a).getItemCount() - 1);
        waitFor(() -> RecyclerViewStateUtils.getFooterViewState(rv) == LoadingFooter.State.NetWorkError);
        sql("alter " + kind + table + "_down rename to " + table);
        adapter(a).getFooterView().performClick();
        waitFor(() -> rows(a) == n);
    }

    /** Submits a search while the server is down and gives the toast the screen then shows. */
    String searchWhileDown(Activity a, String text) throws Exception {
        server.stop();
        ShadowToast.reset();
        ((MaterialSearchView) a.findViewById(R.id.search_view)).setQuery(text, true);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
