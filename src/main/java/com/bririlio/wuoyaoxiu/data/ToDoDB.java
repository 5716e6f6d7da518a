/*
 * Manages a SQLite database through SQLiteOpenHelper. The helper creates both tables the first
 * time the file is opened and drops and rebuilds them when DATABASE_VERSION rises. Each of select,
 * insert, delete and update gets the helper's cached handle and runs one statement. None of them
 * closes the handle, so a single connection lasts for the life of the instance. select returns a
 * live Cursor, which the caller must close.
 */
package com.bririlio.wuoyaoxiu.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ToDoDB extends SQLiteOpenHelper {
    /**
     * These values equal DBHelper's constants, so either class's names address the same tables.
     */
    public static final String TB_ITEMCLASS = "t_itemClass";
    public static final String FIELD_id = "_id";
    public static final String IC_FIELD_CLASSID = "FClassID";
    public static final String IC_FIELD_TEXT = "FClassName";
    public static final String IC_FIELD_WEBSERVICE = "FWebservice";

    /**
     * This projection leaves out _id, so a Cursor built from it cannot feed a CursorAdapter, which
     * requires an _id column.
     */
    public static final String[] COL_ITEMCLASS_ALL=new String[]{IC_FIELD_CLASSID,IC_FIELD_TEXT,IC_FIELD_WEBSERVICE};

    public static final String TB_FIELDTITLE = "t_fieldTitle";
    public static final String FT_FIELD_CLASSNAME = "FClassName";
    public static final String FT_FIELD_TITLE = "FTitleName";
    public static final String FT_FIELD_PARENTFIELD = "FParentFieldName";
    public static final String FT_FIELD_FIELD = "FFieldName";
    public static final String FT_FIELD_VISIBLE = "FVisible";

    public static final String[] COL_FIELDTITLE_ALL=new String[]{FT_FIELD_CLASSNAME,FT_FIELD_TITLE,FT_FIELD_PARENTFIELD,FT_FIELD_FIELD,FT_FIELD_VISIBLE};

    /** 数据库名称 */
    private static final String DATABASE_NAME = "vksk3androiddb";

    /** 数据库版本 */
    private static final int DATABASE_VERSION = 1;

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


    /**
     * The constructor only records the name and version. Nothing is opened or created until the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public ToDoDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file does not exist yet, so both tables start empty
        // with autoincrement _id keys.
        db.execSQL(ITEMCLASS_CREATE_SQL);
        db.execSQL(FIELDTITLE_CREATE_SQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables with all their rows, so stored data does not survive a
        // version change.
        db.execSQL(ITEMCLASS_DROP_SQL);
        db.execSQL(FIELDTITLE_DROP_SQL);
        // Reusing onCreate keeps the rebuilt schema identical to a fresh install.
        onCreate(db);
    }

    /**
     * 获取表数据
     * @param tableName  表名
     * @return Cursor 游标
     */
    public Cursor select(String tableName) {
        SQLiteDatabase db = getReadableDatabase();
        // tableName goes into the SQL text as given, and the null arguments select every column
        // and every row.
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
        SQLiteDatabase db = getReadableDatabase();
        // condition is a raw WHERE clause with no bound arguments, so any values in it must carry
        // their own quoting. A null condition returns all rows.
        Cursor cursor = db.query(tableName, columns, condition, null, null, null, null);
        return cursor;
    }

    /**
     * 添加新记录
     * @param cvFieldValue  ContentValues键值对
     * @return 新记录的行ID，出错时为-1
     */
    public long insert(String tableName, ContentValues cvFieldValue) {
        SQLiteDatabase db = getWritableDatabase();
        // insert returns -1 instead of throwing on a constraint failure. For example,
        // ContentValues without FClassName fails for t_itemClass, because that column is NOT NULL.
        long row = db.insert(tableName, null, cvFieldValue);
        return row;
    }

    /**
     * 删除某条记录
     * @param id  要删除的id
     */
    public void delete(String tableName, int id) {
        SQLiteDatabase db = getWritableDatabase();
        String where = FIELD_id + " = ?";
        String[] whereValue = { Integer.toString(id) };
        // The count of deleted rows is dropped, so a caller cannot tell whether any row had the
        // given _id.
        db.delete(tableName, where, whereValue);
    }

    /**
     * 更新某条记录
     * @param  id  主键
     * @param cvFieldValue  ContentValues键值对
     */
    public void update(String tableName, int id, ContentValues cvFieldValue) {
        SQLiteDatabase db = getWritableDatabase();
        String where = FIELD_id + " = ?";
        String[] whereValue = { Integer.toString(id) };
        // As in delete, the count of changed rows is dropped, so an id that matches nothing fails
        // silently.
        db.update(tableName, cvFieldValue, where, whereValue);
    }
}
