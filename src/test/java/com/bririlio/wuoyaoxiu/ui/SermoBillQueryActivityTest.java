/*
 * Drives the bill list screen end to end: each test logs in through home, taps a function tile,
 * opens the list from the Intent that tile started, and then checks the header count, row texts
 * and row count against the seeded server data. Between them the tests cover paging, search, a
 * failed page with a retry, a row removed through the assign screen's result, and a search on a
 * list that has no condition.
 */
package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bririlio.wuoyaoxiu.R;

import org.junit.Test;

public class SermoBillQueryActivityTest extends ListTestSupport {

    /** Each home tile lists its own bills: tile, user, header, first (newest) bill, rows on page one. */
    @Test
    public void eachTileListsItsBills() throws Exception {
        // Each row holds the tile id, the login user, the expected header, the bill number of row
        // 0 and the row count of page one. The 35- and 51-bill lists show 30 rows, so page one
        // stops at 30; smaller lists show every bill.
        Object[][] cases = {
            {R.id.ll_func_sermo_assign, "王经理", "共有35张待指派的工单", "SR2405050035", 30},
            {R.id.ll_func_sermo_revisit, "王经理", "共有2张符合条件的工单", "SR2405070047", 2},
            {R.id.ll_func_sermo_close, "王经理", "共有2张符合条件的工单", "SR2405070050", 2},
            {R.id.ll_func_sermo_tracing, "王经理", "共有51张符合条件的工单", "SR2405070051", 30},
            {R.id.ll_func_sermo_trans, "张三", "共有3张待转派的工单", "SR2405050038", 3},
            {R.id.ll_func_sermo_confirm, "张三", "共有3张待确认的工单", "SR2405050038", 3},
            {R.id.ll_func_locale_assignin, "张三", "共有2张待签到的工单", "SR2405060042", 2},
            {R.id.ll_func_take_photo, "张三", "共有2张待拍照上传的工单", "SR2405060045", 2},
            {R.id.ll_func_sermo_report, "张三", "共有3张符合条件的工单", "SR2405060045", 3},
        };
        // Both homes are built once, before the loop, so each case only taps a tile. The user in
        // column 1 decides which home that tile is tapped on.
        MainActivity manager = home("王经理", "123456");
        MainActivity engineer = home("张三", "123");
        for (Object[] c : cases) {
            SermoBillQueryActivity list = open(SermoBillQueryActivity.class,
                    tile(c[1].equals("王经理") ? manager : engineer, (Integer) c[0]));
            assertEquals(c[2], header(list));
            assertEquals(c[3], text(list, 0, R.id.billno_txt));
            assertEquals(c[4], rows(list));
        }
    }

    @Test
    public void assignListLoadsNextPageAndSearchNarrowsIt() throws Exception {
        SermoBillQueryActivity list = open(SermoBillQueryActivity.class,
                tile(home("王经理", "123456"), R.id.ll_func_sermo_assign));
        // Scrolling to the end must bring the list to all 35 bills: page one of 30 plus a second
        // page of 5.
        scrollToEnd(list, 35);
        // The search replaces the paged rows, so the header and the row count both describe only
        // the 4 matches, not the 35.
        search(list, "绿源");
        assertEquals("共有4张待指派的工单", header(list));
        assertEquals(4, rows(list));
        assertEquals("绿源超市", text(list, 3, R.id.customer_txt));
        // The second search runs on the whole assign list, not inside the previous 4 results,
        // which is why its count can be larger (9).
        search(list, "华南");
        assertEquals("共有9张待指派的工单", header(list));
    }

    /** A next page the server fails on is loaded by the retry; a search while the server is down says so. */
    @Test
    public void failedPageIsRetriedAndFailedSearchTold() throws Exception {
        SermoBillQueryActivity list = open(SermoBillQueryActivity.class,
                tile(home("王经理", "123456"), R.id.ll_func_sermo_assign));
        nextPageFailsThenRetry(list, "sermo", 35);
        // While the server is down, the search shows the nodataresult string rather than an empty
        // list header.
        assertEquals(list.getString(R.string.nodataresult), searchWhileDown(list, "绿源"));
    }

    /** A bill the assign screen took off page one must not stop page two from loading. */
    @Test
    public void nextPageStillLoadsAfterARowIsRemoved() throws Exception {
        SermoBillQueryActivity list = open(SermoBillQueryActivity.class,
                tile(home("王经理", "123456"), R.id.ll_func_sermo_assign));
        // Tapping row 0 opens SermoAssignActivity for a result, and the next line picks up that
        // request.
        row(list, 0).findViewById(R.id.bill_item).performClick();
        Intent assign = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SermoAssignActivity.class.getName(), assign.getComponent().getClassName());
        // The request and the reply use different extra keys: the list sends the row as
        // itemPossition and reads it back as itmPosition, so the reply copies the value across
        // under the second key.
        Intent done = new Intent().putExtra("itmPosition", assign.getIntExtra("itemPossition", -1))
                .putExtra("needRemoveItem", true);
        // Request code 100 with needRemoveItem set to true makes the list drop that row, so page
        // one goes from 30 rows to 29.
        shadowOf(list).receiveResult(assign, 100, done);
        assertEquals(29, rows(list));
        // 34 is the 35 seeded bills less the one removed. The second page must still arrive even
        // though page one now holds only 29 rows.
        scrollToEnd(list, 34);
    }

    /** 李四 traces every bill (permission 2, no condition); a search there must still run. */
    @Test
    public void traceWithoutConditionCanSearch() throws Exception {
        SermoBillQueryActivity list = open(SermoBillQueryActivity.class,
                tile(home("李四", "123"), R.id.ll_func_sermo_tracing));
        // This is the same 51-bill total the manager's tracing tile shows, here reached without a
        // list condition.
        assertEquals("共有51张符合条件的工单", header(list));
        search(list, "绿源");
        assertEquals("共有6张符合条件的工单", header(list));
        assertEquals(6, rows(list));
    }
}
