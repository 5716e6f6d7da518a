/*
 * Robolectric tests that drive the field engineer's screens against the local server. They cover
 * the punch screen and its work status, refusal without a location, on-site sign-in, photo upload,
 * and the finish report with a scanned serial, a drawn signature and a finish time. Each flow
 * opens a list or screen with a seeded user's LoginParam, answers child screens by hand through
 * handBack, and then checks which lists the bill appears in. Location and scanner input come from
 * system properties, which restore and clearLocation reset after each test, and restore also puts
 * the default time zone back.
 */
package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.TimeZone;

/** Issue 7: punch clock, on-site sign-in, photos, and the finish report with scan and signature. */
@RunWith(RobolectricTestRunner.class)
public class FieldWorkTest extends BillListFlow {
    /**
     * Tests that set baidu.location.addr to this value expect the punch and sign-in screens to
     * show it as the current address.
     */
    private static final String ADDRESS = "广州市海珠区滨江路3号";
    /**
     * Captured when the test instance is made, before any test changes the default, so restore can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        System.clearProperty("zxing.capture.image");
        TimeZone.setDefault(zone);
    }

    /** The punch screen as the home tile opens it, once it shows the work status from the server. */
    private PunchInOutActivity openPunch(LoginParam user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchInOutActivity.class).putExtra("LoginParam", user);
        PunchInOutActivity punch = Robolectric.buildActivity(PunchInOutActivity.class, intent).setup().get();
        // The status arrives from the server through the main looper, so the screen counts as
        // ready once this field is non-empty.
        waitFor(() -> text(punch, R.id.punch_workstatus_txt).length() > 0);
        return punch;
    }

    private void punch(LoginParam user, int button, String statusBefore) throws Exception {
        PunchInOutActivity punch = openPunch(user);
        assertEquals(statusBefore, text(punch, R.id.punch_workstatus_txt));
        assertEquals(ADDRESS, text(punch, R.id.punch_current_address_txt));
        punch.findViewById(button).performClick();
        // A successful punch closes the screen, so finishing is the signal that the reply was
        // handled.
        waitFor(punch::isFinishing);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void punchInThenOutChangesTheWorkStatus() throws Exception {
        System.setProperty("baidu.location.addr", ADDRESS);
        LoginParam zhang = login("张三", "123");
        // The first punch sees 下班 and the second sees 待命中. Reopening afterwards shows 下班 again, so
        // each punch changed the status held by the server.
        punch(zhang, R.id.btn_punch_in, "下班");
        punch(zhang, R.id.btn_punch_out, "待命中");
        assertEquals("下班", text(openPunch(zhang), R.id.punch_workstatus_txt));
    }

    /** With the server gone the screen says the status did not load, and a punch out is left to the server. */
    @Test
    public void aStatusThatDidNotLoadLeavesThePunchToTheServer() throws Exception {
        System.setProperty("baidu.location.addr", ADDRESS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchInOutActivity.class)
                .putExtra("LoginParam", login("张三", "123"));
        // login runs first because it reads the user from the server; stopping the server
        // afterwards makes the screen's own status fetch fail.
        server.stop();
        PunchInOutActivity punch = Robolectric.buildActivity(PunchInOutActivity.class, intent).setup().get();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(punch, R.id.punch_workstatus_txt));
        // The address still arrives with the server stopped, so the punch gets past the address
        // check and reaches the failing server.
        waitFor(() -> ADDRESS.equals(text(punch, R.id.punch_current_address_txt)));
        punch.findViewById(R.id.btn_punch_out).performClick();
        waitFor(() -> "打卡失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutAnAddressPunchAndSignInAreRefused() throws Exception {
        // No location property is set here, so both screens have no address and must refuse while
        // staying open.
        LoginParam zhang = login("张三", "123");
        PunchInOutActivity punch = openPunch(zhang);
        punch.findViewById(R.id.btn_punch_in).performClick();
        assertEquals("尚未获取到当前位置，无法打卡", ShadowToast.getTextOfLatestToast());
        assertFalse(punch.isFinishing());

        SermoBillQueryActivity list = openList(zhang, FunctionType.EngineerSignIn);
        String bill = bills(list).get(0);
        Activity signIn = open(tapBill(list, bill), bill);
        signIn.findViewById(R.id.btn_address_commit).performClick();
        assertEquals("尚未获取到当前位置，无法签到", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void signInMovesBillToPhotoAndReportLists() throws Exception {
        System.setProperty("baidu.location.addr", ADDRESS);
        LoginParam zhang = login("张三", "123");
        String bill = bills(openList(zhang, FunctionType.EngineerSignIn)).get(0);
        // The fill step only checks the shown address; advance then commits and asserts that the
        // bill left the sign-in list.
        advance(zhang, FunctionType.EngineerSignIn, bill, R.id.btn_address_commit,
                screen -> assertEquals(ADDRESS, text(screen, R.id.location_signin_address_txt)));
        assertTrue(bills(openList(zhang, FunctionType.TakePhoto)).contains(bill));
        assertTrue(bills(openList(zhang, FunctionType.SermoReport)).contains(bill));
    }

    @Test
    public void photoUploadDropsBillFromPhotoList() throws Exception {
        LoginParam zhang = login("张三", "123");
        String bill = bills(openList(zhang, FunctionType.TakePhoto)).get(0);
        advance(zhang, FunctionType.TakePhoto, bill, R.id.btn_commit, screen -> {
            screen.findViewById(R.id.btn_take_photo).performClick();
            // No camera runs. The result is handed to the screen the way a camera app returns a
            // thumbnail: a bitmap in the data extra.
            Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            ((TextView) screen.findViewById(R.id.image_note_edtxt)).setText("更换前");
        });
        assertFalse(bills(openList(zhang, FunctionType.TakePhoto)).contains(bill));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportWithScannedSerialAndSignatureMovesBillToRevisitList() throws Exception {
        LoginParam zhang = login("张三", "123");
        SermoBillQueryActivity list = openList(zhang, FunctionType.SermoReport);
        String bill = bills(list).get(0);
        Intent started = tapBill(list, bill);
        Activity report = open(started, bill);

        // Committing with the required fields empty is refused first, as the toast confirms.
        report.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "请填写完整必填项".equals(ShadowToast.getTextOfLatestToast()));

        // The test points the scan screen at the QR image through this property; that screen is
        // only created, not resumed, before its result is handed back.
        System.setProperty("zxing.capture.image", writeQrCode("SN-2024-0601").getPath());
        report.findViewById(R.id.imgBtnScan).performClick();
        Intent scan = shadowOf(report).getNextStartedActivityForResult().intent;
        handBack(report, scan, Robolectric.buildActivity(CaptureActivity.class, scan).create().get());
        assertEquals("SN-2024-0601", text(report, R.id.sermo_product_sn_txt));

        report.findViewById(R.id.imgBtnSign).performClick();
        Intent sign = shadowOf(report).getNextStartedActivityForResult().intent;
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, sign).setup().get();
        View pad = ((ViewGroup) signature.findViewById(R.id.signature_pad)).getChildAt(0);
        // One stroke from (20,20) through (120,60) to (200,30), at 0, 10 and 20 ms, so the pad has
        // something to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 30, 0));
        signature.findViewById(R.id.btn_commit).performClick();
        handBack(report, sign, signature);
        ImageView signatureImage = report.findViewById(R.id.customer_signature_img);
        // The signature image shows up asynchronously, so the test waits for a drawable.
        waitFor(() -> signatureImage.getDrawable() != null);
        assertEquals("已签名", text(report, R.id.customer_signature_txt));

        // the time dialog opens on the hour of the day (15 in a zone where it is now 15 o'clock)
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset makes the local hour 15. At 09 UTC, 15 - 9 = 6 gives GMT+06:00; at 20 UTC, -5
        // gives GMT-05:00. %+03d writes the sign and pads the hour to two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 15 - utcHour)));
        report.findViewById(R.id.sermo_finish_time_txt).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(15, ((NumberPicker) dialog.findViewById(R.id.select_time_hour)).getValue());
        // Confirming runs the dialog's confirm handler; idling the main looper lets the screen
        // write the chosen time into the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(report, R.id.sermo_finish_time_txt).startsWith("15:"));

        fillReport(report);
        report.findViewById(R.id.btn_commit).performClick();
        // handBack passes the report screen's result to the list, which must then no longer
        // contain the bill.
        handBack(list, started, report);
        assertFalse(bills(list).contains(bill));
        SermoBillQueryActivity revisit = openList(login("王经理", "123456"), FunctionType.SermoRevisit);
        // rows and bills read the same rows in the same order, so the bill's index in one picks
        // out its serial in the other.
        assertEquals("SN-2024-0601", rows(revisit, R.id.sn_txt).get(bills(revisit).indexOf(bill)));
    }

    /** A PNG of the text as a QR code, for the scanner to read. */
    private static File writeQrCode(String text) throws Exception {
        // A 200 by 200 module matrix is copied pixel by pixel into a bitmap, black for set modules
        // and white otherwise. The calling test's NATIVE graphics mode gives the scanner real
        // pixels to read.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = File.createTempFile("serial", ".png");
        // The temporary file is removed when the test JVM exits.
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
