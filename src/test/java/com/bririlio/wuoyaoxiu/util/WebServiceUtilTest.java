/*
 * Exercises WebServiceUtil against a WyxsmsServer started fresh for each test, passing the same
 * WHERE fragments the list screens build. Every query goes through getWyxBillListJson or
 * getPageRecordCount with the BILLS parameters. The bill test then drives one bill through assign,
 * confirm, sign-in, photo, signature, report, revisit and close. After each commit it checks that
 * the bill has left its old list and joined the next one.
 */
package com.bririlio.wuoyaoxiu.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.BillType;
import com.bririlio.wuoyaoxiu.common.SubDataParam;
import com.bririlio.wuoyaoxiu.common.SubDataType;
import com.bririlio.wuoyaoxiu.data.PushMessageNums;
import com.bririlio.wuoyaoxiu.model.CreateAndAssignSERMOBillModel;
import com.bririlio.wuoyaoxiu.model.ItemListItemModel;
import com.bririlio.wuoyaoxiu.model.SermoAssignModel;
import com.bririlio.wuoyaoxiu.model.SermoBillModel;
import com.bririlio.wuoyaoxiu.model.SermoListItemModel;
import com.bririlio.wuoyaoxiu.model.SermoTraceItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wyxsms.server.WyxsmsServer;

/** WebServiceUtil against the WYXSMS server replacement, with the screens' WHERE fragments. */
public class WebServiceUtilTest {
    /**
     * Namespace passed with every call below that takes one.
     */
    private static final String NS = "http://www.vendor.example/wyxsms";
    /**
     * Names the bill kind, service file and the three methods for list, page count and detail, so
     * the list helpers can reach the server from a base URL alone.
     */
    private static final BillParam BILLS = new BillParam("服务单", BillType.SERMO, NS, "WYXSMS.asmx",
            "SERMO_Query", "SERMO_QueryPageRecordCount", "SERMO_QueryDetail");
    // SermoBillQueryActivity's conditions; 张三 is employee 2, 李四 employee 3
    private static final String ASSIGN = " isnull(fStatus,0) = 0 ";
    /**
     * Bills with status 4 whose problem is marked solved, waiting for a revisit.
     */
    private static final String REVISIT = " isnull(fStatus,0) = 4 and isnull(problemIsSolved,0) = 1 ";
    private static final String CLOSE = " isnull(fStatus,0) = 5   ";

    /**
     * Replaced in each test by start(), so a test that adds bills cannot change the counts the
     * others expect, such as 35 open bills.
     */
    private WyxsmsServer server;
    private String url;

    @Before
    public void start() throws Exception {
        // Each test gets its own server, so every test begins from the same seeded bills and work
        // status.
        server = WyxsmsServer.start(0);
        url = server.url();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Builds the fragment for one engineer's bills at one status. Each quote is doubled, as in the
     * other fragments, so mine(1, "张三") compares mainEngineer_name with ''张三''.
     */
    private static String mine(int status, String user) {
        return " isnull(fStatus,0) = " + status + " and mainEngineer_name = ''" + user + "'' ";
    }

    /**
     * Collects bill numbers from the first page of up to 100 rows. Tests can then check set
     * membership rather than row positions.
     */
    private Set<String> bills(String where) {
        Set<String> numbers = new HashSet<>();
        for (SermoListItemModel item : WebServiceUtil.getWyxBillListJson(url, BILLS, 1, 100, where)) {
            numbers.add(item.number);
        }
        return numbers;
    }

    @Test
    public void passwordCheckPassesAndFails() {
        // These two calls take the full service URL, while the list helpers take the base URL.
        String asmx = url + "/WYXSMS.asmx";
        assertTrue(WebServiceUtil.verifyAppUserNamePassword(asmx, NS, "VerifyAppUserNamePassword", "张三", "123"));
        assertFalse(WebServiceUtil.verifyAppUserNamePassword(asmx, NS, "VerifyAppUserNamePassword", "张三", "1234"));
        assertEquals(2, WebServiceUtil.getAppUserID(asmx, NS, "QueryAppUserID", "张三"));
    }

    @Test
    public void listsHonourWhereKeywordAndPaging() {
        List<SermoListItemModel> page1 = WebServiceUtil.getWyxBillListJson(url, BILLS, 1, 30, ASSIGN);
        List<SermoListItemModel> page2 = WebServiceUtil.getWyxBillListJson(url, BILLS, 2, 30, ASSIGN);
        assertEquals(30, page1.size());
        assertEquals(5, page2.size());
        assertTrue(page1.get(29).bill_on.compareTo(page2.get(0).bill_on) > 0);   // newest first
        // 35 open bills at 30 per page round up to 2 pages, matching the 30 and 5 rows fetched
        // above.
        assertEquals(35, WebServiceUtil.getPageRecordCount(url, BILLS, 30, ASSIGN).lRecordCount);
        assertEquals(2, WebServiceUtil.getPageRecordCount(url, BILLS, 30, ASSIGN).lPageCount);

        // Literals in these fragments already write a quote as two, so a quote inside the search
        // keyword is doubled once more, to four: o'neil becomes o''''neil.
        String keyword = "o'neil".replace("'", "''''");
        String search = ASSIGN + " and (customerName like ''%" + keyword + "%'' or number like ''%" + keyword
                + "%'' or sn like ''%" + keyword + "%'' or model like ''%" + keyword + "%'' or productName like ''%"
                + keyword + "%'')";
        List<SermoListItemModel> found = WebServiceUtil.getWyxBillListJson(url, BILLS, 1, 30, search);
        assertEquals(5, found.size());
        assertEquals("O'Neil西餐厅", found.get(0).customerName);
        assertEquals(5, WebServiceUtil.getPageRecordCount(url, BILLS, 30, search).lRecordCount);
        // The seeded data holds three bills at status 1 for employee 2.
        assertEquals(3, bills(mine(1, "张三")).size());

        SubDataParam items = new SubDataParam(SubDataType.Organization, NS, "WYXSMS.asmx", "Item_QueryJson",
                "Item_QueryPageRecordCount");
        ArrayList<ItemListItemModel> fridges = WebServiceUtil.getItemListJson(url, items, 1, 30,
                "number like ''%冰箱%'' or [name] like ''%冰箱%''");
        assertEquals("BCD-216", fridges.get(0).model);
        assertEquals(1, WebServiceUtil.getBasicDataPageRecordCount(url, items, 30,
                "[name] like ''%冰箱%''").lRecordCount);
    }

    @Test
    public void eachCommitMovesTheBillToItsNextList() throws Exception {
        SermoListItemModel bill = WebServiceUtil.getWyxBillListJson(url, BILLS, 1, 30, ASSIGN).get(0);
        String no = bill.number;
        // Assignment needs the numeric bill ID, which the list item does not carry, so it is read
        // from the assign detail.
        int id = (int) WebServiceUtil.getSermoAssignDetailData(url, bill.billType, no).getBillID();
        SermoAssignModel assign = new SermoAssignModel();
        assign.billID = id;
        assign.billType = bill.billType;
        assign.assignManID = 1;
        assign.mainEngineerID = 3;
        // Counts for employee 2, taken before any commit, so the checks below are relative to
        // them.
        PushMessageNums before = WebServiceUtil.getPushMessageNums(url, 2);

        assertTrue(WebServiceUtil.sermoAssignCommit(url, 1, assign));
        assertFalse(bills(ASSIGN).contains(no));
        assertTrue(bills(mine(1, "李四")).contains(no));
        assign.mainEngineerID = 2;     // re-assign, as SermoTransActivity does
        assertTrue(WebServiceUtil.sermoAssignCommit(url, 3, assign));
        assertFalse(bills(mine(1, "李四")).contains(no));
        assertTrue(bills(mine(1, "张三")).contains(no));
        PushMessageNums after = WebServiceUtil.getPushMessageNums(url, 2);
        // Leaving status 0 takes the bill out of employee 2's assign count, and reassigning it to
        // that employee adds one to the confirm count.
        assertEquals(before.getAssignSRNums() - 1, after.getAssignSRNums());
        assertEquals(before.getConfirmSRNums() + 1, after.getConfirmSRNums());

        assertTrue(WebServiceUtil.sermoConfirmCommit(url, 2, "1", id, "马上出发"));
        // The test expects a second confirm of the same bill to be refused.
        assertFalse(WebServiceUtil.sermoConfirmCommit(url, 2, "1", id, "again"));
        assertTrue(bills(mine(2, "张三")).contains(no));
        assertTrue(WebServiceUtil.sermoSignInCommit(url, 2, "1", id, "广州市天河区体育西路1号"));
        // The photo list is the status-3 bills with no image yet, so the image commit below should
        // remove this bill from it.
        String photo = " isnull(fStatus,0) = 3 and isnull(imageCount,0) = 0 and mainEngineer_name = ''张三'' ";
        assertTrue(bills(photo).contains(no));
        assertEquals(before.getReportSRNums() + 1, WebServiceUtil.getPushMessageNums(url, 2).getReportSRNums());
        assertTrue(WebServiceUtil.sermoImageCommit(url, 2, "1", id, no, "现场", "/9j/AAEC"));
        assertFalse(bills(photo).contains(no));
        assertTrue(bills(mine(3, "张三")).contains(no));

        // Arbitrary bytes, Base64-encoded, which the server must later return unchanged from the
        // image URL.
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        String signature = Base64.getEncoder().encodeToString(jpeg);
        assertTrue(WebServiceUtil.sermoSignatureImageCommit(url, 2, "1", id, no, signature));
        // The server files the signature under Sermo_images, in a folder named by the bill number,
        // as that number with .jpg.
        try (InputStream in = new URL(url + "/Sermo_images/" + no + "/" + no + ".jpg").openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            // Reads one byte at a time until read() returns -1 at end of stream.
            for (int b; (b = in.read()) >= 0; ) {
                got.write(b);
            }
            assertArrayEquals(jpeg, got.toByteArray());
        }
        assertTrue(WebServiceUtil.sermoReportCommit(url, 2, "1", id, "2024-05-20", "9:5", "KFR", "SN1", "老化",
                "更换", "保内", "10", "32.5", "42.5", "42.5", "已签名", 1));
        // After the report the bill moves to status 4 with the problem marked solved, so it
        // appears in the revisit list.
        assertTrue(bills(REVISIT).contains(no));
        assertEquals("已完成", WebServiceUtil.getSermoRevisitDetailData(url, "1", no).getProcessResult());
        assertTrue(WebServiceUtil.sermoRevisitRecordCommit(url, "1", id, 1));
        assertTrue(bills(CLOSE).contains(no));
        assertTrue(WebServiceUtil.sermoCloseBillRecordCommit(url, "1", id, 1, 1, "一般"));
        assertFalse(bills(CLOSE).contains(no));

        List<String> milestones = new ArrayList<>();
        for (SermoTraceItemModel t : WebServiceUtil.getSermoTraceData(url, "1", no)) {
            milestones.add(t.getMilestone());
        }
        // The reassignment leaves two assignment entries, followed by one for each later step in
        // commit order.
        assertEquals("[指派信息, 指派信息, 接单信息, 签到信息, 汇报信息, 回访信息, 关单信息]",
                milestones.toString());
    }

    @Test
    public void createdBillsStartInTheirLists() {
        SermoBillModel input = new SermoBillModel();
        input.create_id = 2;
        input.item_id = 1;
        input.organization_id = 1;
        input.problemType = 5;
        input.description = "不制冷";
        assertTrue(WebServiceUtil.commitNewSermoBill(url + "/WYXSMS.asmx", "http://www.bririlio.com/wyxsms", input));
        // One new bill raises the open count from 35 to 36.
        assertEquals(36, WebServiceUtil.getPageRecordCount(url, BILLS, 30, ASSIGN).lRecordCount);

        CreateAndAssignSERMOBillModel both = new CreateAndAssignSERMOBillModel();
        both.create_id = 1;
        both.assignManID = 1;
        both.customer = "东方酒店";
        both.productName = "冰箱";
        assertTrue(WebServiceUtil.commitCreateAndAssignSERMOBill(url + "/WYXSMS.asmx", NS, both));
        // Without a main engineer, a bill created and assigned together stays in the open list: 36
        // to 37.
        assertEquals(37, WebServiceUtil.getPageRecordCount(url, BILLS, 30, ASSIGN).lRecordCount);
        both.mainEngineerID = 2;
        assertTrue(WebServiceUtil.commitCreateAndAssignSERMOBill(url + "/WYXSMS.asmx", NS, both));
        // With engineer 2 set, the new bill joins that engineer's status-1 list, raising it from
        // the seeded 3 to 4.
        assertEquals(4, bills(mine(1, "张三")).size());
    }

    @Test
    public void punchClockFollowsTheWorkStatus() {
        // Employee 2 starts with work status 0.
        assertEquals(0, WebServiceUtil.getEmployeeWorkStatus(url, 2));
        // Punch type 1 is refused at status 0; type 0 is accepted and sets the status to 1. The
        // reverse holds at status 1.
        assertFalse(WebServiceUtil.punchInOutCommit(url, 2, 1, "公司"));
        assertTrue(WebServiceUtil.punchInOutCommit(url, 2, 0, "公司"));
        assertEquals(1, WebServiceUtil.getEmployeeWorkStatus(url, 2));
        assertFalse(WebServiceUtil.punchInOutCommit(url, 2, 0, "公司"));
        assertTrue(WebServiceUtil.punchInOutCommit(url, 2, 1, "公司"));
        assertEquals(0, WebServiceUtil.getEmployeeWorkStatus(url, 2));
    }
}
