/*
 * Maps rows of newsfeed_table to and from NewsfeedData objects. The column-name constants are
 * shared by CREATE_SQL, fromCursor and values, so renaming a constant changes the schema and both
 * conversions together.
 */
package com.telronia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telronia.pojo.NewsfeedData;
import com.telronia.utils.CursorUtils;

public class NewsfeedDAO extends BaseDAO<NewsfeedData> {
    private static final String TAG = "NewsfeedDAO";

    public static final String TABLE_NAME = "newsfeed_table";
    public static final String NOTI_ID = "notiid";
    public static final String TITLE = "title";
    public static final String NOTIFICATION_MSG = "notificationmsg";
    public static final String NEWS_IMAGE = "newsimage";
    public static final String SECTION_MODULE = "Sectionmodule";
    public static final String SEND_DATE = "send_date";

    /**
     * Only _id is a key. notiid is a plain INTEGER, so two rows may carry the same notiid.
     * send_date is TEXT and holds whatever string the object carries, with no date parsing here.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER  PRIMARY KEY, " +
            NOTI_ID + " INTEGER, " +
            TITLE + " TEXT, " +
            NOTIFICATION_MSG + " TEXT, " +
            SECTION_MODULE + " TEXT, " +
            NEWS_IMAGE + " TEXT, "+
            SEND_DATE + " TEXT );";

    public NewsfeedDAO(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
     * Reads the row at the cursor's current position without moving it, using the shared constants
     * so that the column names match CREATE_SQL.
     */
    @Override
    public NewsfeedData fromCursor(Cursor c) {
        NewsfeedData newsfeedData = new NewsfeedData();

        newsfeedData.setId(CursorUtils.extractLongOrNull(c, "_id"));
        newsfeedData.setNotiid(CursorUtils.extractLongOrNull(c, NOTI_ID));

        newsfeedData.setNewsimage(CursorUtils.extractStringOrNull(c, NEWS_IMAGE));
        newsfeedData.setNotificationmsg(CursorUtils.extractStringOrNull(c, NOTIFICATION_MSG));
        newsfeedData.setTitle(CursorUtils.extractStringOrNull(c, TITLE));
        newsfeedData.setSectionmodule(CursorUtils.extractStringOrNull(c, SECTION_MODULE));
        newsfeedData.setSendDate(CursorUtils.extractStringOrNull(c, SEND_DATE));

        return newsfeedData;
    }

    /**
     * Puts all seven columns, _id included. A null id inserted into the INTEGER PRIMARY KEY column
     * lets SQLite assign the next rowid.
     */
    @Override
    public ContentValues values(NewsfeedData newsfeedData) {
        ContentValues values = new ContentValues();

        values.put("_id", newsfeedData.getId());
        values.put(TITLE,newsfeedData.getTitle());
        values.put(NEWS_IMAGE, newsfeedData.getNewsimage());
        values.put(NOTIFICATION_MSG, newsfeedData.getNotificationmsg());
        values.put(SECTION_MODULE, newsfeedData.getSectionmodule());
        values.put(NOTI_ID, newsfeedData.getNotiid());
        values.put(SEND_DATE, newsfeedData.getSendDate());
        return values;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
