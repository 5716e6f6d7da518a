package com.bririlio.wuoyaoxiu.data;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.bririlio.wuoyaoxiu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Works on a database file kept under external storage, which is copied from a bundled raw
 * resource on first use. Every method below opens its own handle through openDatabase; insert,
 * delete and update close it again, while select leaves it open for the Cursor it returns.
 */
public class DBHelper {
    private final Activity activity;

    /**
     * 保存数据库的目录 （外部存储下的 vksk3client）
     */
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/vksk3client";

    /**
     * 保存的数据库文件名
     */
    private final String DATABASE_FILENAME ="vksk3client.db3";

    public static final String TB_ITEMCLASS = "t_itemClass";
    public static final String FIELD_id = "_id";
    public static final String IC_FIELD_CLASSID = "FClassID";
    public static final String IC_FIELD_TEXT = "FClassName";
    public static final String IC_FIELD_WEBSERVICE = "FWebservice";

    public static final String[] COL_ITEMCLASS_ALL=new String[]{IC_FIELD_CLASSID,IC_FIELD_TEXT,IC_FIELD_WEBSERVICE};

    public static final String TB_FIELDTITLE = "t_fieldTitle";
    public static final String FT_FIELD_CLASSNAME = "FClassName";
    public static final String FT_FIELD_TITLE = "FTitleName";
    public static final String FT_FIELD_PARENTFIELD = "FParentFieldName";
    public static final String FT_FIELD_FIELD = "FFieldName";
    public static final String FT_FIELD_VISIBLE = "FVisible";

    public static final String[] COL_FIELDTITLE_ALL=new String[]{FT_FIELD_CLASSNAME,FT_FIELD_TITLE,FT_FIELD_PARENTFIELD,FT_FIELD_FIELD,FT_FIELD_VISIBLE};

    /** t_itemClass表创建sql语句 */
    private static final String ITEMCLASS_CREATE_SQL = "CREATE TABLE "
            + TB_ITEMCLASS + " (" + FIELD_id
            + " INTEGER primary key autoincrement, " + IC_FIELD_CLASSID + " INTEGER NOT NULL, "+ IC_FIELD_TEXT
            + " TEXT NOT NULL, " + IC_FIELD_WEBSERVICE + " TEXT NOT NULL)";

    /** t_itemClass表删除sql语句 */
    private static final String ITEMCLASS_DROP_SQL = "DROP TABLE IF EXISTS "
            + TB_ITEMCLASS;

    /** t_fieldTitle表创建sql语句 */
    private static final String FIELDTITLE_CREATE_SQL = "CREATE TABLE "
            + TB_FIELDTITLE + " (" + FIELD_id
            + " INTEGER primary key autoincrement, " + FT_FIELD_CLASSNAME + " TEXT NOT NULL, "+ FT_FIELD_TITLE
            + " TEXT NOT NULL, " + FT_FIELD_PARENTFIELD + " TEXT NULL, " + FT_FIELD_FIELD+ " TEXT NOT NULL, " + FT_FIELD_VISIBLE+ " INTEGER NOT NULL)";
    /** t_fieldTitle表删除sql语句 */
    private static final String FIELDTITLE_DROP_SQL = "DROP TABLE IF EXISTS "
            + TB_FIELDTITLE;

    public DBHelper(Context context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;


    }

    /**
     * 打开SD卡上的数据库
     * @return 返回数据库实例
     * @throws SQLiteException 无法导入或打开数据库时
     */
    public SQLiteDatabase openDatabase(){
        SQLiteDatabase db = null;
        try {
            //数据库文件路径
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;

            //数据库文件夹
            File dir = new File(DATABASE_PATH);
            //不存在则创建
            if (!dir.exists()) {
                // mkdir creates only the last path level, and its result is ignored. If the folder
                // cannot be made, the FileOutputStream below throws and so does this method.
                dir.mkdir();
            }
            //数据库文件是否存在,不存在则执行导入,否则直接打开数据库
            if ((new File(databaseFilename).exists()) == false) {
                //通过raw获得数据库文件的数据流,定义数据库文件; 两个流在导入结束或出错时都会关闭
                try (InputStream input = activity.getResources().openRawResource(R.raw.vksk3androiddb);
                     FileOutputStream fos = new FileOutputStream(databaseFilename)) {
                    // The copy runs in 8 KB chunks and stops when read returns -1 at the end of the
                    // stream.
                    byte[] buffer = new byte[8192];
                    int count = 0;

                    //开始导入
                    while ((count = input.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } catch (Exception e) {
                    // 导入失败时删除不完整的文件, 以免下次把它当作完整的数据库打开
                    new File(databaseFilename).delete();
                    throw e;
                }
            }
            //打开数据库
            db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
            //返回数据库
            return db;
        }catch (Exception e) {
            // Any failure, such as a missing resource or unwritable storage, is thrown on as a
            // SQLiteException naming the database, so callers do not go on with no database.
            throw new SQLiteException("cannot open " + DATABASE_PATH + "/" + DATABASE_FILENAME, e);
        }
    }

    /**
     * 获取表数据
     * @param tableName  表名
     * @return Cursor 游标
     */
    public Cursor select(String tableName) {
        // openDatabase throws SQLiteException when the database cannot be copied or opened.
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        return cursor;
    }

    /**
     * 获取表数据
     * @param tableName  表名
     * @param columns  字段
     * @param condition  条件
     * @return Cursor 游标
     */
    public Cursor select(String tableName,String[] columns, String condition) {
        SQLiteDatabase db = openDatabase();
        // The condition is used as raw WHERE text with no bound arguments; null selects all rows.
        Cursor cursor = db.query(tableName, columns, condition, null, null, null, null);
        return cursor;
    }

    /**
     * 添加新记录
     * @param cvFieldValue  ContentValues键值对
     * @return 新记录的行ID，出错时为-1
     */
    public long insert(String tableName, ContentValues cvFieldValue) {
        SQLiteDatabase db = openDatabase();
        // insert reports failure by returning -1 rather than throwing.
        long row = db.insert(tableName, null, cvFieldValue);
        db.close();
        return row;
    }

    /**
     * 删除某条记录
     * @param id  要删除的id
     */
    public void delete(String tableName, int id) {
        SQLiteDatabase db = openDatabase();
        // Rows are matched on the _id column, so the target table must have one. The id is passed
        // as a bound argument.
        String where = FIELD_id + " = ?";
        String[] whereValue = { java.lang.Integer.toString(id) };
        // Deleting an id that does not exist removes nothing and raises no error.
        db.delete(tableName, where, whereValue);
        db.close();
    }

    /**
     * 更新某条记录
     * @param  id  主键
     * @param cvFieldValue  ContentValues键值对
     */
    public void update(String tableName, int id, ContentValues cvFieldValue) {
        SQLiteDatabase db = openDatabase();
        String where = FIELD_id + " = ?";
        String[] whereValue = { Integer.toString(id) };
        db.update(tableName, cvFieldValue, where, whereValue);
        db.close();
    }
}
