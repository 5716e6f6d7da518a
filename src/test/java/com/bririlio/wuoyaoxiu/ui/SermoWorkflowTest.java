/*
 * Walks bills through each workflow step as the users would. A list is opened for a login and a
 * function, a bill is taken from it, its screen is opened and committed through advance, and the
 * bill is then looked for in the list the next step uses. The revisit test also checks the text
 * message sent to the customer, and the trace test runs one bill through seven steps and reads the
 * trace screen's last seven timeline rows back in commit order. Two tests run screens against a
 * stopped or silent server, checking the failure toasts, that the screens stay open and that a
 * loading dialog goes with its screen. Each commit changes server data that later lists read.
 */
package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Issue 6: assign, transfer, confirm, revisit, close and trace, each from its list as the user goes. */
@RunWith(RobolectricTestRunner.class)
public class SermoWorkflowTest extends BillListFlow {

    @Test
    public void assignNeedsMainEngineerAndMovesBillToThePickedEngineersConfirmList() throws Exception {
        LoginParam boss = login("王经理", "123456");
        String bill = bills(openList(boss, FunctionType.SermoAssign)).get(0);
        advance(boss, FunctionType.SermoAssign, bill, R.id.btn_commit, screen -> {
            // The first tap, made before any engineer is picked, must be refused with the
            // choose-main-engineer toast. Only then is an engineer picked for the real commit.
            screen.findViewById(R.id.btn_commit).performClick();
            assertEquals("请选择主修工程师", ShadowToast.getTextOfLatestToast());
            pickEngineer(screen, "张三");
        });
        // After the assignment, the bill must be in the picked engineer's confirm list.
        assertTrue(bills(openList(login("张三", "123"), FunctionType.EngineerConfirm)).contains(bill));
    }

    @Test
    public void transferHandsBillToAnotherEngineer() throws Exception {
        LoginParam zhang = login("张三", "123");
        String bill = bills(openList(zhang, FunctionType.SermoTrans)).get(0);
        // The transfer picks another engineer, and the bill must then show in that engineer's
        // transfer list.
        advance(zhang, FunctionType.SermoTrans, bill, R.id.btn_commit, screen -> pickEngineer(screen, "李四"));
        assertTrue(bills(openList(login("李四", "123"), FunctionType.SermoTrans)).contains(bill));
    }

    @Test
    public void confirmMovesBillToSignInList() throws Exception {
        LoginParam zhang = login("张三", "123");
        String bill = bills(openList(zhang, FunctionType.EngineerConfirm)).get(0);
        // Confirm needs no input on its screen, so the empty lambda leaves the screen as it
        // opened.
        advance(zhang, FunctionType.EngineerConfirm, bill, R.id.btn_commit, screen -> { });
        assertTrue(bills(openList(zhang, FunctionType.EngineerSignIn)).contains(bill));
    }

    @Test
    public void revisitTextsTheCustomerAndMovesBillToCloseList() throws Exception {
        LoginParam boss = login("王经理", "123456");
        SermoBillQueryActivity list = openList(boss, FunctionType.SermoRevisit);
        String bill = bills(list).get(0);
        // The phone number shown on the bill's row is the number the revisit text must be sent to.
        String mobile = rows(list, R.id.tel_txt).get(0);
        advance(boss, FunctionType.SermoRevisit, bill, R.id.btn_commit, screen -> { });

        // seeded bill numbers end in the bill's id
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(mobile, sms.getDestinationAddress());
        // The text joins a prefix, the server URL, the revisit page, the bill id and bill type 1.
        // The id is the bill number after its first eight characters, parsed so that leading zeros
        // drop: SR2405050035 gives 0035, which gives 35.
        assertEquals("我要修APP回访:" + server.url() + "/huifang.asp?id=" + Integer.parseInt(bill.substring(8)) + "&sBillType=1",
                sms.getText());
        assertTrue(bills(openList(boss, FunctionType.SermoClose)).contains(bill));
    }

    @Test
    public void closeSendsTheHardLevelPicked() throws Exception {
        LoginParam boss = login("王经理", "123456");
        String bill = bills(openList(boss, FunctionType.SermoClose)).get(0);
        // Row 2 of the hard level dialog shows as 非常紧急 on the close screen.
        Activity close = advance(boss, FunctionType.SermoClose, bill, R.id.btn_commit, screen -> pickHardLevel(screen, 2));
        assertEquals("非常紧急", text(close, R.id.closebill_hardlevel_txt));
        // With n set to 1, lastSteps returns only the final timeline row, the close just
        // committed, with the milestone first and then each content line joined by |.
        assertEquals("关单信息|关单人:王经理|关单类型:正常关单|难度:非常紧急", lastSteps(boss, bill, 1).get(0));
    }

    @Test
    public void traceShowsEveryStepOfABillInOrder() throws Exception {
        LoginParam boss = login("王经理", "123456");
        LoginParam li = login("李四", "123");
        // The sign-in step records the address set in this system property, and the sign-in row
        // below checks it.
        System.setProperty("baidu.location.addr", "广州市天河区体育西路1号");
        String bill = bills(openList(boss, FunctionType.SermoAssign)).get(0);
        // Each advance commits one step as the user who owns that step. Their order, assign
        // through close, is the order of the timeline rows asserted below.
        advance(boss, FunctionType.SermoAssign, bill, R.id.btn_commit, screen -> pickEngineer(screen, "张三"));
        advance(login("张三", "123"), FunctionType.SermoTrans, bill, R.id.btn_commit, screen -> pickEngineer(screen, "李四"));
        advance(li, FunctionType.EngineerConfirm, bill, R.id.btn_commit, screen -> { });
        advance(li, FunctionType.EngineerSignIn, bill, R.id.btn_address_commit, screen -> { });
        // The report screen is filled by fillReport. The cause, method and result it enters close
        // the report row checked below.
        advance(li, FunctionType.SermoReport, bill, R.id.btn_commit, BillListFlow::fillReport);
        advance(boss, FunctionType.SermoRevisit, bill, R.id.btn_commit, screen -> { });
        advance(boss, FunctionType.SermoClose, bill, R.id.btn_commit, screen -> pickHardLevel(screen, 1));

        // This bill's own seven steps are the last seven rows of the timeline, in commit order.
        List<String> steps = lastSteps(boss, bill, 7);
        assertEquals("指派信息|指派人:王经理|主工程师:张三", steps.get(0));
        // a transfer is committed as an assignment (AssignSermoBill)
        assertEquals("指派信息|指派人:张三|主工程师:李四", steps.get(1));
        assertEquals("接单信息|接单人:李四", steps.get(2));
        assertEquals("签到信息|签到人:李四|地址:广州市天河区体育西路1号", steps.get(3));
        // The finish time varies from run to run, so the report row is checked only by its start
        // and its end; the row itself is the failure message.
        assertTrue(steps.get(4), steps.get(4).startsWith("汇报信息|汇报人:李四|完工时间:"));
        assertTrue(steps.get(4), steps.get(4).endsWith("|故障原因:部件老化|处理方法:更换部件|处理结果:已完成"));
        assertEquals("回访信息|回访人:王经理", steps.get(5));
        assertEquals("关单信息|关单人:王经理|关单类型:正常关单|难度:紧急", steps.get(6));
    }

    /**
     * With the server gone, each bill screen says that its bill did not load, the report's signature
     * button opens nothing, a commit (an engineer's name filled, its ID not) says it failed, and the
     * trace shows no timeline.
     */
    @Test
    public void billScreensReportAFailedLoadAndCommit() throws Exception {
        System.setProperty("baidu.location.addr", "广州市天河区体育西路1号");
        LoginParam boss = login("王经理", "123456");
        LoginParam zhang = login("张三", "123");
        // users and functions pair by index: entry i gives the login that opens the list for
        // function i, so both arrays must keep the same length and order.
        LoginParam[] users = {boss, boss, boss, zhang, zhang, zhang, zhang};
        FunctionType[] functions = {FunctionType.SermoAssign, FunctionType.SermoRevisit, FunctionType.SermoClose,
                FunctionType.SermoTrans, FunctionType.EngineerConfirm, FunctionType.EngineerSignIn, FunctionType.SermoReport};
        List<Intent> screens = new ArrayList<>();
        for (int i = 0; i < functions.length; i++) {
            SermoBillQueryActivity list = openList(users[i], functions[i]);
            // Each screen's Intent is collected while the server still answers, because the lists
            // themselves need the server to load.
            screens.add(tapBill(list, bills(list).get(0)));
        }
        SermoBillQueryActivity traced = openList(boss, FunctionType.SermoTracing);
        Intent trace = tapBill(traced, bills(traced).get(0));
        // From here on every server call fails, so each screen's load and commit both fail.
        server.stop();
        for (Intent started : screens) {
            // The toast is reset so the wait below sees this screen's own load failure, not the
            // previous screen's.
            ShadowToast.reset();
            Activity screen = Robolectric.buildActivity(screenClass(started), started).setup().get();
            waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
            View sign = screen.findViewById(R.id.imgBtnSign);
            // A screen with a signature button must start no activity when that button is tapped
            // without a loaded bill.
            if (sign != null) {
                sign.performClick();
                assertNull(shadowOf(screen).getNextStartedActivityForResult());
            }
            ((TextView) screen.findViewById(R.id.sermo_main_engineer_txt)).setText("李四");
            View commit = screen.findViewById(R.id.btn_commit);
            (commit != null ? commit : screen.findViewById(R.id.btn_address_commit)).performClick();
            // Any toast ending in 失败, other than the load failure, counts as this screen's commit
            // failure.
            waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("失败") && !"加载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.isFinishing());
        }
        // the trace shows no sample timeline in place of the bill's
        ShadowToast.reset();
        Activity timeline = Robolectric.buildActivity(SermoTraceActivity.class, trace).setup().get();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) timeline.findViewById(R.id.listview)).getAdapter());
    }

    /** A screen closed while the server has not yet answered its load takes its loading dialog with it. */
    @Test
    public void aScreenClosedWhileLoadingTakesItsDialog() throws Exception {
        SermoBillQueryActivity signIns = openList(login("张三", "123"), FunctionType.EngineerSignIn);
        Intent signIn = tapBill(signIns, bills(signIns).get(0));
        SermoBillQueryActivity traced = openList(login("王经理", "123456"), FunctionType.SermoTracing);
        Intent trace = tapBill(traced, bills(traced).get(0));
        // Port 0 lets the system pick a free port, and try-with-resources closes the socket after
        // both screens have run.
        try (ServerSocket silent = new ServerSocket(0)) {     // connects, never answers
            for (Intent started : new Intent[] {signIn, trace}) {
                // Each screen is pointed at the silent socket through the login that its Intent
                // carries.
                LoginParam user = (LoginParam) started.getSerializableExtra("LoginParam");
                user.setVksWebURL("http://127.0.0.1:" + silent.getLocalPort());
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(screenClass(started),
                        new Intent(started).putExtra("LoginParam", user)).setup();
                // Right after setup, the latest dialog is the screen's loading dialog, still
                // showing because no reply ever comes.
                Dialog loading = ShadowDialog.getLatestDialog();
                assertTrue(loading.isShowing());
                // Destroying the screen must also dismiss its loading dialog.
                screen.destroy();
                assertFalse(loading.isShowing());
            }
        }
    }

    /** Opens the hard level dialog, checks a row and confirms. */
    private static void pickHardLevel(Activity close, int row) {
        // Tapping the hard level field opens a list dialog, and row is the index checked in that
        // list.
        close.findViewById(R.id.closebill_hardlevel_txt).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so the field already shows the
        // choice when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The trace screen of the bill, opened from the user's trace list: the last n timeline rows as
     * "milestone|content lines".
     */
    private List<String> lastSteps(LoginParam user, String bill, int n) throws Exception {
        // The trace screen is opened from the tracing list, so it receives the same Intent that a
        // user's tap would give it.
        SermoBillQueryActivity list = openList(user, FunctionType.SermoTracing);
        Activity trace = Robolectric.buildActivity(SermoTraceActivity.class, tapBill(list, bill)).setup().get();
        ListView timeline = trace.findViewById(R.id.listview);
        // the sample timeline (dated 2016) shows until the bill's own arrives
        waitFor(() -> !"2016/05/21".equals(((Map<?, ?>) timeline.getAdapter().getItem(0)).get("date")));
        List<String> steps = new ArrayList<>();
        // Starts n rows before the end: with 9 rows and n set to 7, rows 2 through 8 are read.
        for (int i = timeline.getCount() - n; i < timeline.getCount(); i++) {
            View row = timeline.getAdapter().getView(i, null, timeline);
            // Row views are built straight from the adapter, so no layout pass is needed. The
            // content lines are joined with | in place of the platform line separator.
            steps.add(text(row, R.id.time_line_milestone_txt) + "|"
                    + text(row, R.id.time_line_content_txt).replace(System.getProperty("line.separator"), "|"));
        }
        return steps;
    }
}
