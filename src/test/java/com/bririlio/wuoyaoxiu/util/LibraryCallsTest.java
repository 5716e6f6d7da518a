package com.bririlio.wuoyaoxiu.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.bririlio.wuoyaoxiu.AppTestSupport;
import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.BillType;
import com.bririlio.wuoyaoxiu.common.util.I18N;
import com.bririlio.wuoyaoxiu.data.DBHelper;
import com.bririlio.wuoyaoxiu.data.SymbolPosition;
import com.bririlio.wuoyaoxiu.data.ToDoDB;
import com.bririlio.wuoyaoxiu.model.SermoListItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

/** Issue 9: the library calls nothing in the app calls yet, each on input made here. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest extends AppTestSupport {

    /** A row inserted, read, updated and deleted through one of the two database classes. */
    private interface Table {
        /**
         * Returns the new row id, which the routine casts to int.
         */
        long insert(String table, ContentValues values);
        Cursor select(String table, String[] columns, String condition);
        void update(String table, int id, ContentValues values);
        void delete(String table, int id);
    }

    /**
     * Inserts an item class row and checks that its id is positive, then updates only its text,
     * reads it back by id, deletes it, and checks that the id no longer selects anything. The
     * read-back assumes that columns 1 and 2 of COL_ITEMCLASS_ALL are the text and the web service
     * name.
     */
    private static void insertReadUpdateDelete(Table db) {
        ContentValues row = new ContentValues();
        row.put(DBHelper.IC_FIELD_CLASSID, 1);
        row.put(DBHelper.IC_FIELD_TEXT, "客户");
        row.put(DBHelper.IC_FIELD_WEBSERVICE, "Customer_QueryJson");
        int id = (int) db.insert(DBHelper.TB_ITEMCLASS, row);
        assertTrue(id > 0);
        ContentValues change = new ContentValues();
        change.put(DBHelper.IC_FIELD_TEXT, "产品");
        db.update(DBHelper.TB_ITEMCLASS, id, change);
        // The id is an int joined into a raw where clause, so it needs no quoting.
        String where = DBHelper.FIELD_id + " = " + id;
        try (Cursor c = db.select(DBHelper.TB_ITEMCLASS, DBHelper.COL_ITEMCLASS_ALL, where)) {
            assertTrue(c.moveToFirst());
            // The text now holds the update's value, while the web service column, which the
            // change left out, keeps its inserted value.
            assertEquals("产品", c.getString(1));
            assertEquals("Customer_QueryJson", c.getString(2));
        }
        db.delete(DBHelper.TB_ITEMCLASS, id);
        // A null column list selects every column, and a count of zero shows that the delete took
        // effect.
        try (Cursor c = db.select(DBHelper.TB_ITEMCLASS, null, where)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void bothDatabasesKeepRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Forwarding adapters let the one routine drive each helper through the same four calls.
        final DBHelper external = new DBHelper(activity);
        insertReadUpdateDelete(new Table() {
            public long insert(String t, ContentValues v) { return external.insert(t, v); }
            public Cursor select(String t, String[] c, String w) { return external.select(t, c, w); }
            public void update(String t, int id, ContentValues v) { external.update(t, id, v); }
            public void delete(String t, int id) { external.delete(t, id); }
        });
        // the bundled database was copied to external storage
        assertTrue(new File(Environment.getExternalStorageDirectory(), "vksk3client/vksk3client.db3").exists());

        final ToDoDB local = new ToDoDB(activity);
        insertReadUpdateDelete(new Table() {
            public long insert(String t, ContentValues v) { return local.insert(t, v); }
            public Cursor select(String t, String[] c, String w) { return local.select(t, c, w); }
            public void update(String t, int id, ContentValues v) { local.update(t, id, v); }
            public void delete(String t, int id) { local.delete(t, id); }
        });
        assertTrue(activity.getDatabasePath("vksk3androiddb").exists());
    }

    /** The file descriptors this process holds open on the file (Linux /proc). */
    private static int handlesOn(File file) throws IOException {
        // Counts the entries of /proc/self/fd whose link target equals the file's canonical path,
        // so it only works on Linux.
        int n = 0;
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    n += Files.readSymbolicLink(fd).toString().equals(file.getCanonicalPath()) ? 1 : 0;
                } catch (IOException closedMeanwhile) {
                    // the descriptor of the listing itself
                }
            }
        }
        return n;
    }

    @Test
    public void externalDatabaseFailsClearlyAndClosesWhatItWrites() throws Exception {
        DBHelper db = new DBHelper(Robolectric.setupActivity(Activity.class));
        File folder = new File(Environment.getExternalStorageDirectory(), "vksk3client");
        // a file where the database folder goes: the bundled database cannot be copied
        assertTrue(folder.createNewFile());
        assertThrows(SQLiteException.class, () -> db.insert(DBHelper.TB_ITEMCLASS, new ContentValues()));
        // Removing the file lets the next insert create the folder and copy the database into it.
        assertTrue(folder.delete());

        File file = new File(folder, "vksk3client.db3");
        ContentValues row = new ContentValues();
        row.put(DBHelper.IC_FIELD_CLASSID, 1);
        row.put(DBHelper.IC_FIELD_TEXT, "客户");
        row.put(DBHelper.IC_FIELD_WEBSERVICE, "Customer_QueryJson");
        int id = (int) db.insert(DBHelper.TB_ITEMCLASS, row);
        db.update(DBHelper.TB_ITEMCLASS, id, row);
        db.delete(DBHelper.TB_ITEMCLASS, id);
        // After insert, update and delete, no descriptor may remain open on the database file.
        assertEquals(0, handlesOn(file));
    }

    @Test
    public void downloadsAServedFileWithTheDialogReachingItsLength() throws Exception {
        String url = server.url();
        // Fetches one bill matching the status condition, to get a real id, type and number to
        // attach a signature to.
        SermoListItemModel bill = WebServiceUtil.getWyxBillListJson(url, new BillParam("服务工单", BillType.SERMO, "", "",
                "SERMO_QueryJson", "", ""), 1, 1, " isnull(fStatus,0) = 3 ").get(0);
        // 3000 bytes that begin with the JPEG start marker FF D8 and are zero after it, which
        // gives a byte-exact comparison and a known length.
        byte[] jpeg = new byte[3000];
        jpeg[0] = (byte) 0xff;
        jpeg[1] = (byte) 0xd8;
        // The image is uploaded Base64-encoded, and the download URL below repeats the bill number
        // as both folder and file name.
        assertTrue(WebServiceUtil.sermoSignatureImageCommit(url, 2, bill.billType, (int) bill.id, bill.number,
                Base64.getEncoder().encodeToString(jpeg)));

        // the device's storage is mounted (Robolectric starts with it removed)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The horizontal style makes max and progress meaningful, and both must reach the 3000
        // bytes served.
        ProgressDialog pd = new ProgressDialog(Robolectric.setupActivity(Activity.class));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.show();
        File file = DownLoadManager.getFileFromServer(url + "/Sermo_images/" + bill.number + "/" + bill.number + ".jpg", pd);
        assertArrayEquals(jpeg, Files.readAllBytes(file.toPath()));
        assertEquals(3000, pd.getMax());
        assertEquals(3000, pd.getProgress());
    }

    @Test
    public void permissionsSymbolLabelsAndSpaces() {
        PermissionsChecker checker = new PermissionsChecker(RuntimeEnvironment.getApplication());
        // judgePermissions returns true when a permission is missing, as CAMERA is before the
        // grant.
        assertTrue(checker.judgePermissions(Manifest.permission.CAMERA));     // missing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(checker.judgePermissions(Manifest.permission.CAMERA));
        // A single missing permission is enough for true: CALL_PHONE is still ungranted.
        assertTrue(checker.judgePermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE));

        I18N i18n = new I18N(RuntimeEnvironment.getApplication());
        // Each symbol position is labelled through I18N with the app's Chinese text.
        assertEquals("不显示", SymbolPosition.NONE.getDisplay(i18n));
        assertEquals("前置", SymbolPosition.FRONT.getDisplay(i18n));
        assertEquals("后置", SymbolPosition.AFTER.getDisplay(i18n));

        // Spaces are removed everywhere in the string, not only at the ends, and null gives an
        // empty string.
        assertEquals("SR2405060041", WebServiceUtil.del_space(" SR 2405 060041 "));
        assertEquals("", WebServiceUtil.del_space(null));
    }
}
