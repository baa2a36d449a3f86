/*
 * Reads and writes the app's local cache and favourites through the database opened by
 * CnbcTvDBHelper. The main table keeps a single text blob, replaced on each insertIntoMainTable
 * call. The category table keeps the page 1 and page 2 text per section name. The favourites table
 * keeps one row per story id, upserted by insertIntoFavTable and read back as BaseListingDataModel
 * objects. Most methods catch and print exceptions rather than throwing, so callers see null,
 * false, -1 or an empty list on failure.
 */
package com.valratra.cnbctv18.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.valratra.cnbctv18.model.BaseListingDataModel;

import java.util.ArrayList;

public class CnbcTvDBManager {

    private final Context mContext;
    /**
     * Opened on first use by getDatabase and reused for the life of this manager.
     */
    private SQLiteDatabase sqLiteDatabase;

    public CnbcTvDBManager(Context context) {
        mContext = context;
    }

    private SQLiteDatabase getDatabase() {
        // A new helper is built on every call, but only the first call opens the database; later
        // calls return the cached handle.
        SQLiteOpenHelper sqLiteOpenHelper = new CnbcTvDBHelper(mContext);
        if (sqLiteDatabase == null) {
            sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
        }
        return sqLiteDatabase;
    }

    /**
     * Builds one category row; if the section or data is null or the page is below 1, the returned
     * ContentValues is empty. Example: ("home", 2, text) gives sectionName=home, pagecount=2,
     * data=text.
     */
    public ContentValues categoryRows(String l_section_name, int p_current_page, String l_data) {
        ContentValues values = new ContentValues();
        if (l_section_name != null && p_current_page >= 1 && l_data != null) {
            values.put(CnbcTvDBHelper.DataBaseFields.SECTION_NAME, l_section_name);
            values.put(CnbcTvDBHelper.DataBaseFields.PAGECOUNT, p_current_page);
            values.put(CnbcTvDBHelper.DataBaseFields.DATA, l_data);
        }
        return values;
    }

    public void deleteAllFav() {
        // Removes every favourite row, with no filter.
        getDatabase().execSQL("delete from " + CnbcTvDBHelper.DataBaseFields.FAVOURITE_LIST_TABLE);
    }

    public void deletesingleFav(int p_story_id) {
        SQLiteDatabase l_db = getDatabase();
        try {
            // Deletes all rows with this story id; a failure is printed and otherwise ignored.
            l_db.delete(CnbcTvDBHelper.DataBaseFields.FAVOURITE_LIST_TABLE, CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID + "=?", new String[]{String.valueOf(p_story_id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when no row matches or the query throws.
     */
    private int getID(Integer p_story_id) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            // An empty column array makes the query select every column.
            cursor = db.query(CnbcTvDBHelper.DataBaseFields.FAVOURITE_LIST_TABLE,
                    new String[]{}, CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID + "=?", new String[]{String.valueOf(p_story_id)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor
                        .getColumnIndex(BaseColumns._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * True when a favourite row with this story id exists. The first matching row's storyId is
     * read back and compared with -1, so a row stored with id -1 counts as absent, as does any
     * query failure.
     */
    public boolean favStatus(Integer p_story_id) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        int story_id = -1;
        try {
            cursor = db.query(CnbcTvDBHelper.DataBaseFields.FAVOURITE_LIST_TABLE,
                    new String[]{}, CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID + "=?", new String[]{String.valueOf(p_story_id)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                story_id = cursor.getInt(cursor
                        .getColumnIndex(CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (story_id == -1) {
            return false;
        } else {
            return true;
        }
    }

    //sectionName=? AND pagecount=? .. query,selectionargs .. select data in one line
    public String getCategoryData(String p_section_name, int p_current_page) {

        // Stays null when no row matches or the query fails.
        String l_data = null;
        try {
            Cursor cursor = getDatabase().query(CnbcTvDBHelper.DataBaseFields.CATEGORY_LIST_TABLE, new String[]{CnbcTvDBHelper.DataBaseFields.DATA},
                    CnbcTvDBHelper.DataBaseFields.SECTION_NAME + "=? AND " + CnbcTvDBHelper.DataBaseFields.PAGECOUNT + "=?", new String[]{p_section_name, String.valueOf(p_current_page)}, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0)
                    cursor.moveToFirst();
            }
            // With several matching rows the loop overwrites l_data on each pass, so the last row
            // read wins.
            while (!cursor.isAfterLast()) {
                l_data = cursor.getString(cursor.getColumnIndex(CnbcTvDBHelper.DataBaseFields.DATA));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l_data;
    }

    /**
     * Maps every favourite row, in cursor order, to a BaseListingDataModel, copying storyId,
     * title, imageUrl, rss_Url, contentType and creationDate. Returns an empty list when the table
     * is empty or the read fails.
     */
    public synchronized ArrayList<BaseListingDataModel> getFavouritesData(Context context) {
        Cursor cursor = null;
        ArrayList<BaseListingDataModel> l_data_list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getDatabase();
        try {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + CnbcTvDBHelper.DataBaseFields.FAVOURITE_LIST_TABLE, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BaseListingDataModel baseListingDataModel = new BaseListingDataModel();
                    baseListingDataModel.setID(cursor.getInt(cursor.getColumnIndex(CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID)));
                    baseListingDataModel.setPost_title(cursor.getString(cursor.getColumnIndex(CnbcTvDBHelper.DataBaseFields.FAV_TITLE)));
                    baseListingDataModel.setPost_image(cursor.getString(cursor.getColumnIndex(CnbcTvDBHelper.DataBaseFields.FAV_IMG_URL)));
                    baseListingDataModel.setStoryrssurl(cursor.getString(cursor.getColumnIndex(CnbcTvDBHelper.DataBaseFields.FAV_RSS_URL)));
                    baseListingDataModel.setPost_content_type(cursor.getString(cursor.getColumnIndex(CnbcTvDBHelper.DataBaseFields.FAV_CONTENT_TYPE)));
                    // creationDate is read as an int, matching the Integer passed to
                    // insertIntoFavTable.
                    baseListingDataModel.setCreationdate(cursor.getInt(cursor.getColumnIndex(CnbcTvDBHelper.DataBaseFields.FAV_DATE)));
                    l_data_list.add(baseListingDataModel);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return l_data_list;
    }

    /**
     * Returns column 0 (data) of the last row read, or null when the table is empty or reading
     * fails. insertIntoMainTable clears the table before each insert, so there is normally one
     * row.
     */
    public String getMainData() {
        String l_data = null;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(String.format("select * from %s ", CnbcTvDBHelper.DataBaseFields.MAIN_TABLE), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            while (!cursor.isAfterLast()) {

                l_data = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return l_data;
    }

    /**
     * Saves a favourite keyed by story id: if a row with this id exists it is overwritten with the
     * new values, otherwise a new row is added. Calling twice with id 42 therefore leaves one row
     * for 42 holding the second call's values.
     */
    public void insertIntoFavTable(Integer p_story_id,
                                   String p_img_url, String p_title, Integer p_creation_date, String p_web_url,
                                   String p_content_type, String p_rss_url) {
        Cursor cursor = null;
        SQLiteDatabase l_db = getDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID, p_story_id);
            values.put(CnbcTvDBHelper.DataBaseFields.FAV_IMG_URL, p_img_url);
            values.put(CnbcTvDBHelper.DataBaseFields.FAV_TITLE, p_title);
            values.put(CnbcTvDBHelper.DataBaseFields.FAV_DATE, p_creation_date);
            values.put(CnbcTvDBHelper.DataBaseFields.FAV_WEB_URL, p_web_url);
            values.put(CnbcTvDBHelper.DataBaseFields.FAV_CONTENT_TYPE, p_content_type);
            values.put(CnbcTvDBHelper.DataBaseFields.FAV_RSS_URL, p_rss_url);

            cursor = l_db.query(CnbcTvDBHelper.DataBaseFields.FAVOURITE_LIST_TABLE,
                    new String[]{}, CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID + "=?", new String[]{String.valueOf(p_story_id)}, null, null, null, null);
            // Stays -1 when no row matches, which selects the insert branch.
            int r_id = -1;
            if (cursor.moveToFirst()) {
                r_id = cursor.getInt(cursor
                        .getColumnIndex(CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID));
            }
            if (r_id == -1) {
                l_db.insert(CnbcTvDBHelper.DataBaseFields.FAVOURITE_LIST_TABLE, null, values);
            } else {
                l_db.update(CnbcTvDBHelper.DataBaseFields.FAVOURITE_LIST_TABLE, values,
                        CnbcTvDBHelper.DataBaseFields.FAV_STORY_ID + "=?", new String[]{
                                Integer.toString(r_id)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Caches one page of a section's listing; nothing happens if the section name or data is null.
     * Page 1 first clears old rows, then pages 1 and 2 are inserted, and page 3 onward is not
     * stored. With flag false and section "markets", page 1 deletes the old "markets" rows and
     * stores the new page, and page 2 then adds a second row beside it.
     */
    public void insertIntoListTable(String l_section_name, String l_data, int p_current_page, boolean flag) {
        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (l_section_name != null && l_data != null) {
            if (p_current_page == 1) {
                Cursor cursor = null;
                try {
                    // With flag set, the check covers the whole table, and the delete below
                    // removes every section except "home".
                    if (flag) {
                        cursor = sqLiteDatabase.rawQuery("select * from Category_List_Table", null);
                    } else {
                        cursor = sqLiteDatabase.query(CnbcTvDBHelper.DataBaseFields.CATEGORY_LIST_TABLE,
                                new String[]{CnbcTvDBHelper.DataBaseFields.SECTION_NAME}
                                , CnbcTvDBHelper.DataBaseFields.SECTION_NAME + "=?",
                                new String[]{l_section_name}, null, null, null, null);
                    }
                    if (cursor != null) {
                        if (cursor.getCount() >= 1) {
                            if (flag) {
                                sqLiteDatabase.delete(CnbcTvDBHelper.DataBaseFields.CATEGORY_LIST_TABLE, CnbcTvDBHelper.DataBaseFields.SECTION_NAME + "!=?", new String[]{"home"});
                            } else {
                                sqLiteDatabase.delete(CnbcTvDBHelper.DataBaseFields.CATEGORY_LIST_TABLE, CnbcTvDBHelper.DataBaseFields.SECTION_NAME + "=?", new String[]{l_section_name});
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // Page 2 is inserted without clearing anything, so calling again for page 2 without a
            // fresh page 1 adds another row for the same page.
            if (p_current_page <= 2) {
                try {
                    sqLiteDatabase.insert(CnbcTvDBHelper.DataBaseFields.CATEGORY_LIST_TABLE, null, categoryRows(l_section_name, p_current_page, l_data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the stored main data with l_data: any existing rows are deleted, then one new row
     * is inserted. A null argument leaves the table unchanged.
     */
    public void insertIntoMainTable(String l_data) {
        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (l_data != null) {
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.rawQuery(String.format("select * from %s ", CnbcTvDBHelper.DataBaseFields.MAIN_TABLE), null);
                if (cursor != null) {
                    if (cursor.getCount() >= 1) {
                        sqLiteDatabase.delete(CnbcTvDBHelper.DataBaseFields.MAIN_TABLE, null, null);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor!=null) {
                    cursor.close();
                }
            }

            // The insert runs even if the earlier check or delete failed, since that exception was
            // only printed.
            try {
                ContentValues values = new ContentValues();
                values.put(CnbcTvDBHelper.DataBaseFields.DATA, l_data);
                sqLiteDatabase.insert(CnbcTvDBHelper.DataBaseFields.MAIN_TABLE, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
