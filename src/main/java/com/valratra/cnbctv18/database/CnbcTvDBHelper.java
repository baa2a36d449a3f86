/*
 * Defines the on-device SQLite schema: three tables, for the main feed, per-section category pages
 * and favourites, created when the database file is first opened. Opening through this helper at
 * version 6 runs onCreate on a new file and onUpgrade on an older one. Upgrades rebuild the two
 * cache tables but leave favourites as they are. DataBaseFields keeps the table DDL private and
 * exposes the table and column names that CnbcTvDBManager uses.
 */
package com.valratra.cnbctv18.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CnbcTvDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "CNBCTV18DB";
    /**
     * Raising this number makes the next open call onUpgrade, which empties the main and category
     * tables.
     */
    private static final int DATABASE_VERSION = 6;
    /**
     * Static, so once getInstance has run, one opened database is shared by every helper instance.
     */
    private static SQLiteDatabase mInstance;

    public CnbcTvDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public CnbcTvDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public CnbcTvDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public synchronized SQLiteDatabase getInstance(Context context) {
        // Opened lazily on the first call; later calls return the same handle whatever context
        // they pass.
        if (mInstance == null) {
            mInstance = new CnbcTvDBHelper(context).getWritableDatabase();
        }

        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DataBaseFields.CREATE_MAIN_TABLE);
        db.execSQL(DataBaseFields.CREATE_CATEGORY_LIST_TABLE);
        db.execSQL(DataBaseFields.CREATE_FAVOURITE_LIST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating clears all cached rows; the favourites table is not touched,
        // so saved favourites survive the upgrade.
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.MAIN_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + DataBaseFields.CATEGORY_LIST_TABLE);
            db.execSQL(DataBaseFields.CREATE_MAIN_TABLE);
            db.execSQL(DataBaseFields.CREATE_CATEGORY_LIST_TABLE);
        }
    }

    public static class DataBaseFields {
        /**
         * No table declares a key; the main table holds a single VARCHAR data column.
         */
        private static final String CREATE_MAIN_TABLE = "CREATE TABLE IF NOT EXISTS "+DataBaseFields.MAIN_TABLE+"(data VARCHAR)";
        private static final String CREATE_CATEGORY_LIST_TABLE = "CREATE TABLE IF NOT EXISTS "+DataBaseFields.CATEGORY_LIST_TABLE+"(sectionName VARCHAR ,pagecount VARCHAR ,data VARCHAR)";
        private static final String CREATE_FAVOURITE_LIST_TABLE = "CREATE TABLE IF NOT EXISTS "+DataBaseFields.FAVOURITE_LIST_TABLE+"(storyId INTEGER ,imageUrl VARCHAR ,title VARCHAR ,creationDate INTEGER,webUrl VARCHAR,contentType VARCHAR,rss_Url VARCHAR)";

        public static final String DATA = "data";
        public static final String MAIN_TABLE = "Main_Data_Table";
        public static final String CATEGORY_LIST_TABLE = "Category_List_Table";
        public static final String PAGECOUNT = "pagecount";
        public static final String SECTION_NAME = "sectionName";

        public static final String FAV_STORY_ID = "storyId";
        public static final String FAV_IMG_URL = "imageUrl";
        public static final String FAV_TITLE = "title";
        public static final String FAV_WEB_URL = "webUrl";
        public static final String FAV_DATE = "creationDate";
        public static final String FAV_RSS_URL = "rss_Url";
        public static final String FAV_CONTENT_TYPE = "contentType";
        public static final String FAVOURITE_LIST_TABLE = "Favourite_List_Table";
    }
}
