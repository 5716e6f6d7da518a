/*
 * Runs the app's launcher screen under Robolectric against a local server so a person can look at
 * it. start points the login screen at the server and dumps it through show. With a user name
 * given, it also logs in, waits for either the next screen or a toast, and dumps the home screen.
 * show prints the visible texts via print and draws the window into a PNG.
 */
package com.bririlio.wuoyaoxiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.ui.LoginActivity;
import com.bririlio.wuoyaoxiu.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not part of the test run:
 * mvn -q test -Dtest=AppStart [-Dlogin.user=王经理 -Dlogin.password=123456]
 * Starts the server replacement and the launcher screen against it, prints the screen's texts and
 * saves target/login.png; with a user and password it logs in and does the same for the home screen
 * (target/main.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // the app's data folder, as a device has it (AppConfigXML keeps K3Config.xml there)
        new File("/data/data/com.bririlio.wuoyaoxiu/databases").mkdirs();
        System.out.println("WYXSMS server replacement: " + server.url() + "/WYXSMS.asmx");

        // setup takes the screen through create, start and resume, so its views are laid out
        // before they are drawn.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_server_url_edtxt)).setText(server.url());
        show(login, "login");

        // Without the login.user property, the run stops after the login screen.
        String user = System.getProperty("login.user", "");
        if (user.isEmpty()) {
            return;
        }
        ((EditText) login.findViewById(R.id.login_user_name_edtxt)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_edtxt)).setText(System.getProperty("login.password", ""));
        login.findViewById(R.id.btn_login).performClick();
        // The login reply comes back through the main looper, so this idles the looper until a
        // screen start or a toast appears, and fails after 10 seconds.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // No started screen means the login was refused; the toast text is printed and login.png
        // is written again with the screen as it is now.
        if (intent == null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            show(login, "login");
            return;
        }
        // MainActivity is built from the Intent the login screen asked for, so it gets the same
        // extras; destroy tears it down afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        show(homeShown(main.get()), "main");
        main.destroy();
    }

    /** Prints the texts on the screen and saves it as target/<name>.png. */
    private static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(decor);
        // The size comes from the laid-out window: 360 by 640 dp at xhdpi (2x) is 720 by 1280
        // pixels. NATIVE graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + png.getPath());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (tv.getTransformationMethod() != null) {
                // A password field's transformation replaces its characters, so the printout shows
                // what the screen shows, not the typed password.
                text = tv.getTransformationMethod().getTransformation(text, tv);
            }
            // Empty text falls back to the hint in parentheses, or to nothing when there is no
            // hint; empty lines are not printed.
            String line = text.length() > 0 ? text.toString() : tv.getHint() == null ? "" : "(" + tv.getHint() + ")";
            if (view instanceof CompoundButton) {
                line = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + line;
            }
            if (!line.isEmpty()) {
                System.out.println("  " + line.replace("\n", "\n  "));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
