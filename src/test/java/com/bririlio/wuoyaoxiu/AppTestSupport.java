package com.bririlio.wuoyaoxiu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.UserData;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

import wyxsms.server.WyxsmsServer;

/** Screen tests: a fresh WYXSMS server replacement per test, and waiting for the screens' worker threads. */
public abstract class AppTestSupport {
    protected WyxsmsServer server;

    @Before
    public void startServer() throws Exception {
        server = WyxsmsServer.start(0);
        // as a device knows its sound files: raw/message, the new-message tone
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The LoginParam the login screen builds for a seeded user. */
    protected LoginParam login(String userName, String password) {
        UserData u = WebServiceUtil.getUserData(server.url(), userName);
        return new LoginParam(server.url(), u.getUserID(), u.getUserName(), password, u.getDeptID(), u.getDeptName(),
                u.getWorkStatusID(), u.getSermoInput(), u.getSermoAssign(), u.getSermoTrans(), u.getSermoRevisit(),
                u.getSermoTrace(), u.getSermoClose());
    }

    /** The home screen once its first fetch has returned and its grid shows. */
    public static <T extends Activity> T homeShown(T main) throws Exception {
        waitFor(() -> main.findViewById(R.id.ll_func_sermo_assign) != null);
        return main;
    }

    /** Runs the main looper until the condition holds (worker threads post their results to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("condition not met in 10 s");
    }
}
