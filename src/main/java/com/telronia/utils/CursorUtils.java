package com.telronia.utils;

import android.database.Cursor;

/**
 * Reads a column by name; a missing column or an SQL NULL gives null (false for booleans).
 */
public class CursorUtils {

    public static Long extractLongOrNull(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // getColumnIndex returns -1 for an unknown column. That reads as null here rather than
        // throwing.
        return index < 0 || c.isNull(index) ? null : c.getLong(index);
    }

    public static Integer extractIntegerOrNull(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getInt(index);
    }

    public static String extractStringOrNull(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    /**
     * Booleans are stored as 1 or 0; any non-zero value reads as true.
     */
    public static boolean extractBoolean(Cursor c, String column) {
        Integer value = extractIntegerOrNull(c, column);
        // A NULL value and a missing column both read as false. A stored 2 reads as true, and 0
        // reads as false.
        return value != null && value != 0;
    }
}
