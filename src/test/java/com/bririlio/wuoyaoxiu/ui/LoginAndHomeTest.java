/*
 * Drives the login screen and the home screen under Robolectric against the server in the
 * inherited server field, checking what a login hands to the home screen and what that screen then
 * shows. Every home screen a test opens is recorded in homes so the after-hook can destroy it. The
 * settings file is deleted before and after each test, so one test's saved login never fills
 * another test's fields. submit waits for either outcome of a tap, so the same helper serves the
 * success and failure tests.
 */
package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.AppTestSupport;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.BillType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.SermoAssignModel;
import com.bririlio.wuoyaoxiu.model.SermoListItemModel;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;
import com.jauker.widget.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Issue 4: the login screen, the home screen's subtitle, badges, tabs, menu, exit and new-bill tone. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndHomeTest extends AppTestSupport {
    /**
     * Settings file the login screen saves to; tests delete it and check whether it exists.
     */
    private static final File CONFIG = new File("/data/data/com.bririlio.wuoyaoxiu/databases/K3Config.xml");
    /**
     * Controllers of the home screens opened in the current test, kept so closeHomes can destroy
     * each one afterwards.
     */
    private final List<ActivityController<MainActivity>> homes = new ArrayList<>();

    @Before
    public void forgetSettings() {
        // Runs before each test, so a file left by an earlier run cannot prefill the login fields.
        CONFIG.delete();
    }

    @After
    public void closeHomes() {
        for (ActivityController<MainActivity> home : homes) {
            home.destroy();     // stops the polling thread
        }
        // Deleted again so the user and password this test saved do not reach the next test.
        CONFIG.delete();
    }

    /**
     * setup() takes the activity through create, start and resume, so on return the fields already
     * hold whatever saved settings the screen loaded.
     */
    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String field(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    /** Types into the fields, ticks the boxes as given and taps 登录; returns what the screen started. */
    private Intent submit(final LoginActivity a, String url, String user, String password, boolean remember,
                          boolean auto) throws Exception {
        ((EditText) a.findViewById(R.id.login_server_url_edtxt)).setText(url);
        ((EditText) a.findViewById(R.id.login_user_name_edtxt)).setText(user);
        ((EditText) a.findViewById(R.id.login_password_edtxt)).setText(password);
        ((CheckBox) a.findViewById(R.id.chk_remember_password)).setChecked(remember);
        ((CheckBox) a.findViewById(R.id.chk_auto_login)).setChecked(auto);
        // Toast count before the tap. The wait below ends on either outcome: the screen finishing
        // after a successful login, or a new toast after a failed one.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> a.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // Null when the login failed, since nothing was started; the failure test asserts exactly
        // that.
        return shadowOf(a).getNextStartedActivity();
    }

    private MainActivity home(Intent intent) throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Recorded before homeShown waits, so the screen is destroyed after the test even if that
        // wait fails.
        homes.add(home);
        return homeShown(home.get());
    }

    private MainActivity home(LoginParam param) throws Exception {
        // Same shape as the Intent a successful login starts: an explicit Intent carrying the
        // LoginParam extra.
        return home(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("LoginParam", param));
    }

    /** The count shown on a tile's image ("" when the badge is hidden). */
    private static String badge(Activity a, int imageId) {
        // The badge is found as a sibling of the tile's image inside the image's parent, not by
        // id.
        ViewGroup frame = (ViewGroup) a.findViewById(imageId).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                BadgeView b = (BadgeView) frame.getChildAt(i);
                // A hidden badge reads as "", so a zero count is asserted as empty text.
                return b.isShown() ? b.getText().toString() : "";
            }
        }
        // Null only when the frame holds no BadgeView at all, which then fails any assertEquals
        // against "".
        return null;
    }

    @Test
    public void loginReachesHomeWithTheUsersSubtitleAndServerCounts() throws Exception {
        LoginActivity login = loginScreen();
        Intent intent = submit(login, server.url(), "李四", "123", false, false);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        LoginParam param = (LoginParam) intent.getSerializableExtra("LoginParam");
        assertEquals(3, param.getUserID());
        assertEquals(0, param.getmCanSermoInput());
        assertEquals(2, param.getmCanSermoTrace());

        MainActivity main = home(intent);
        assertEquals("欢迎你,李四", ((Toolbar) main.findViewById(R.id.toolbar)).getSubtitle().toString());
        // 35 new bills to assign, 李四's 2 assigned bills to confirm, none of his to report
        assertEquals("35", badge(main, R.id.img_sermo_assign));
        assertEquals("2", badge(main, R.id.img_sermo_confirm));
        assertEquals("", badge(main, R.id.img_sermo_report));
    }

    /** The home screen opens while the server holds the first fetch unanswered; the grid comes when it fails. */
    @Test
    public void homeOpensWhileTheServerDoesNotAnswer() throws Exception {
        LoginParam param = login("李四", "123");
        MainActivity main;
        // Port 0 takes a free port. The test never calls accept, so the client's connection is
        // left pending with no reply.
        try (ServerSocket silent = new ServerSocket(0)) {     // connects, never answers
            param.setVksWebURL("http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("LoginParam", param));
            homes.add(home);
            main = home.setup().get();
            // While the socket is open, the first fetch is still pending and the tile grid has not
            // been built.
            assertNull(main.findViewById(R.id.ll_func_sermo_assign));
        }
        // Leaving the try block closes the socket, so the pending fetch fails; homeShown then sees
        // the grid.
        homeShown(main);
        // After the failed fetch, the assign badge stays hidden.
        assertEquals("", badge(main, R.id.img_sermo_assign));
    }

    @Test
    public void wrongPasswordOrUnreachableServerStaysWithTheMessage() throws Exception {
        LoginActivity login = loginScreen();
        String failed = login.getString(R.string.login_failed);
        // Wrong password: nothing is started, so submit returns null.
        assertNull(submit(login, server.url(), "张三", "1234", true, false));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Nothing is expected to listen on loopback port 1, so the connection fails; the toast is
        // the same message as for a wrong password.
        assertNull(submit(login, "http://127.0.0.1:1", "张三", "123", true, false));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed login writes no settings, even with remember ticked.
        assertFalse(CONFIG.exists());
    }

    @Test
    public void savedSettingsFillTheNextStartAndAutoLoginLogsInByItself() throws Exception {
        // Empty on the first start, because forgetSettings removed the file.
        assertEquals("", field(loginScreen(), R.id.login_user_name_edtxt));
        // A login without remember still saves the URL and user name, as the next screen shows.
        assertNotNull(submit(loginScreen(), server.url(), "张三", "123", false, false));

        LoginActivity second = loginScreen();
        assertEquals(server.url(), field(second, R.id.login_server_url_edtxt));
        assertEquals("张三", field(second, R.id.login_user_name_edtxt));
        assertEquals("", field(second, R.id.login_password_edtxt));   // not remembered
        assertFalse(checked(second, R.id.chk_remember_password));
        // This time both boxes are ticked, so the next start fills the password and logs in by
        // itself.
        assertNotNull(submit(second, server.url(), "张三", "123", true, true));

        final LoginActivity third = loginScreen();
        assertEquals("123", field(third, R.id.login_password_edtxt));
        assertTrue(checked(third, R.id.chk_remember_password));
        assertTrue(checked(third, R.id.chk_auto_login));
        // No tap here: the screen finishes on its own because auto-login was saved.
        waitFor(third::isFinishing);
        Intent intent = shadowOf(third).getNextStartedActivity();
        assertEquals("张三", ((LoginParam) intent.getSerializableExtra("LoginParam")).getUserName());
    }

    @Test
    public void tabsShowTheirToastAboutOpensAndExitClosesEveryScreen() throws Exception {
        MainActivity main = home(login("王经理", "123456"));
        String limited = main.getString(R.string.demoFuncLimitedTipMessage);
        main.findViewById(R.id.id_tab_basicdata).performClick();
        assertEquals(limited, ShadowToast.getTextOfLatestToast());
        // Reset so the second assertion cannot pass on the first tab's toast.
        ShadowToast.reset();
        main.findViewById(R.id.id_tab_report).performClick();
        assertEquals(limited, ShadowToast.getTextOfLatestToast());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_about, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The about text is taken as the second child of the toolbar's parent.
        TextView text = (TextView) ((ViewGroup) about.findViewById(R.id.toolbar).getParent()).getChildAt(1);
        assertEquals(about.getString(R.string.about_text), text.getText().toString());

        // The settings tab acts as exit: both the home screen and the about screen it opened end
        // up finishing.
        main.findViewById(R.id.id_tab_settings).performClick();
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
    }

    @Test
    public void aRisingConfirmCountBetweenPollsPlaysTheToneOnce() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer the app creates, so plays can be counted
        // afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        home(login("张三", "123"));
        // Baseline: the number of tones already played at launch.
        final int atLaunch = started(players);
        Thread.sleep(1000);     // the poller's first pass: count unchanged, no tone
        waitFor(() -> true);
        assertEquals(atLaunch, started(players));

        // Fetches one unassigned bill, with fStatus null or 0, straight through the web service
        // rather than through a screen.
        SermoListItemModel bill = WebServiceUtil.getWyxBillListJson(server.url(), new BillParam("服务工单", BillType.SERMO,
                "", "", "SERMO_QueryJson", "", ""), 1, 1, " isnull(fStatus,0) = 0 ").get(0);
        SermoAssignModel assign = new SermoAssignModel();
        assign.billID = bill.id;
        assign.billType = bill.billType;
        assign.assignManID = 1;
        assign.mainEngineerID = 2;
        // Assigning the bill with employee 2 as main engineer raises that engineer's confirm
        // count, which the poller is expected to notice.
        assertTrue(WebServiceUtil.sermoAssignCommit(server.url(), 1, assign));

        waitFor(() -> started(players) > atLaunch);   // the next poll, 5 s after the first
        // Exactly one more tone by the time the wait ends, not one per later check.
        assertEquals(atLaunch + 1, started(players));
    }

    private static int started(List<ShadowMediaPlayer> players) {
        int n = 0;
        for (ShadowMediaPlayer p : players) {
            // A player counts as played when started, ended or completed, so a tone that already
            // finished before the check still counts.
            if (p.getState() == ShadowMediaPlayer.State.STARTED || p.getState() == ShadowMediaPlayer.State.END
                    || p.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED) {
                n++;
            }
        }
        return n;
    }
}
