/*
 * Opens the notice and feedback lists from 张三's home screen through MainActivity's query methods
 * and the shared list helpers. The tests check the header count, row order, row expansion and
 * search. The third test adds older rows so that a second page exists, then drives a failed page,
 * its retry and a failed search. Each list is opened through open, which waits for the first page
 * before any row is read.
 */
package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.bririlio.wuoyaoxiu.R;

import org.junit.Test;

/** 张三 (维修部, employee 2) reads the company's and his department's notices and his customers' feedback. */
public class NoticeFeedbackListQueryActivityTest extends ListTestSupport {

    /** A tap on a row's head shows its body. */
    private static void expand(Activity a, int head, int body) {
        // Only the first data row is checked; its body must start hidden.
        View row = row(a, 0);
        assertEquals(View.GONE, row.findViewById(body).getVisibility());
        row.findViewById(head).performClick();
        assertEquals(View.VISIBLE, row.findViewById(body).getVisibility());
    }

    @Test
    public void noticesOfTheCompanyAndDepartment() throws Exception {
        MainActivity main = home("张三", "123");
        // Called directly instead of through a tile; the Intent it started is read back from the
        // shadow.
        main.QueryCompanyNotice();
        NoticeListQueryActivity list = open(NoticeListQueryActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("共有3条符合条件的记录", header(list));
        assertEquals("安全培训", text(list, 0, R.id.notice_title_txt));
        assertEquals("系统升级", text(list, 1, R.id.notice_title_txt));
        expand(list, R.id.ll_notice_head, R.id.ll_notice_body);
        // search waits for a new adapter, so row 0 afterwards is the single match and its content
        // can be read.
        search(list, "升级");
        assertEquals(1, rows(list));
        assertEquals("本周六晚上系统升级，暂停服务两小时。", text(list, 0, R.id.notice_content__txt));
        search(list, "培训");
        assertEquals(1, rows(list));
        assertEquals("安全培训", text(list, 0, R.id.notice_title_txt));
    }

    @Test
    public void feedbackOfTheEngineer() throws Exception {
        MainActivity main = home("张三", "123");
        main.QueryFeedback();
        FeedbackListQueryActivity list = open(FeedbackListQueryActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("共有2条符合条件的记录", header(list));
        assertEquals("预约时间", text(list, 0, R.id.feedback_title_txt));
        expand(list, R.id.ll_feedback_head, R.id.ll_feedback_body);
        search(list, "准时");
        assertEquals(1, rows(list));
        assertEquals("华南科技有限公司", text(list, 0, R.id.feedback_customer_txt));
    }

    /** With ten older notices and feedback each, a next page the server fails on is loaded by the retry; a search
     *  while the server is down says so. */
    @Test
    public void failedPageIsRetriedAndFailedSearchTold() throws Exception {
        // Ten extra notices for department 0, giving 10 + 3 seeded = 13 in all: the first page
        // shows 10, and the retried page brings the count to 13.
        sql("insert into notice(id, number, department_id, billDate, noticeTitle) select 10 + x, 'N1' || x, 0,"
                + " '2024-04-1' || (x - 1) || ' 09:00:00', '旧通知' from system_range(1, 10)");
        // empID 2 ties these to 张三, giving 10 + 2 = 12 rows once the retried page is in.
        sql("insert into feedback(id, number, empID, billDate, title) select 10 + x, 'F1' || x, 2,"
                + " '2024-04-1' || (x - 1) || ' 09:00:00', '旧反馈' from system_range(1, 10)");
        MainActivity main = home("张三", "123");
        main.QueryCompanyNotice();
        NoticeListQueryActivity notices = open(NoticeListQueryActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(10, rows(notices));
        nextPageFailsThenRetry(notices, "notice", 13);
        main.QueryFeedback();
        FeedbackListQueryActivity feedback = open(FeedbackListQueryActivity.class, shadowOf(main).getNextStartedActivity());
        nextPageFailsThenRetry(feedback, "feedback", 12);
        assertEquals(feedback.getString(R.string.nodataresult), searchWhileDown(feedback, "准时"));
    }
}
