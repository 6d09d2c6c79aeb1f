/*
 * Maps Country objects to and from rows of the country table, giving the base class its table
 * name, schema and column conversions. fromCursor reads the cursor's current row into a new
 * Country, and values builds the matching ContentValues, so both must use the same three column
 * names as CREATE_SQL.
 */
package com.telronia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telronia.pojo.Country;
import com.telronia.utils.CursorUtils;

public class CountryDAO extends BaseDAO<Country> {

    private static final String TAG = "CountryDAO";

    public static final String TABLE_NAME = "country";
    /**
     * The INTEGER PRIMARY KEY column becomes SQLite's rowid alias. CountryId is a separate column
     * with no uniqueness constraint.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " ("
            + DAO.ID+" INTEGER  PRIMARY KEY, "
            + "CountryId INTEGER, "
            + "CountryName TEXT "
            + ");";

    public CountryDAO(Context mContext, SQLiteDatabase db) {
        super(mContext, db);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Country fromCursor(Cursor c) {
        Country o = new Country();

        o.setId(CursorUtils.extractLongOrNull(c, ID));

        o.setCountryId(CursorUtils.extractLongOrNull(c, "CountryId"));
        o.setCountryName(CursorUtils.extractStringOrNull(c, "CountryName"));

        return o;
    }

    @Override
    public ContentValues values(Country o) {
        ContentValues values = new ContentValues();

        // A null id is written as NULL, and SQLite then assigns the next rowid on insert.
        values.put(ID, o.getId());
        values.put("CountryId", o.getCountryId());
        values.put("CountryName", o.getCountryName());

        return values;
    }
}
