/*
 * Holds table and column names for an item-class table and a field-title table. Each table also
 * has an array listing all its columns, ready to pass as a query projection.
 */
package com.bririlio.wuoyaoxiu.data;

public class DataMeta {
    public static final String TB_ITEMCLASS = "t_itemClass";
    public static final String COL_ITEMCLASS_ID = "FClassTypeID";
    public static final String COL_ITEMCLASS_NAME = "FClassName";
    public static final String COL_ITEMCLASS_WEBSERVICE = "FWebserviceName";

    public static final String[] COL_ITEMCLASS_ALL=new String[]{COL_ITEMCLASS_ID,COL_ITEMCLASS_NAME,COL_ITEMCLASS_WEBSERVICE};


    public static final String TB_FIELDTITLE = "t_fieldTitleInfo";
    public static final String COL_FIELDTITLE_ID = "FID";
    /**
     * This uses the same column name as COL_ITEMCLASS_ID, so a query that reads both tables must
     * qualify it with a table name.
     */
    public static final String COL_FIELDTITLE_CLASSID = "FClassTypeID";
    public static final String COL_FIELDTITLE_TITLENAME = "FTitleName";
    public static final String COL_FIELDTITLE_PARENT_FIELDNAME = "FParentFieldName";
    public static final String COL_FIELDTITLE_FIELDNAME = "FFieldName";
    public static final String COL_FIELDTITLE_ISVISIBLE = "FVisible";

    public static final String[] COL_FIELDTITLE_ALL=new String[]{COL_FIELDTITLE_ID,COL_FIELDTITLE_CLASSID,COL_FIELDTITLE_TITLENAME,
            COL_FIELDTITLE_PARENT_FIELDNAME,COL_FIELDTITLE_FIELDNAME,COL_FIELDTITLE_ISVISIBLE};

}
