/*
 * Maps rows of the my_questions SQLite table to and from SciProgramme objects, supplying the
 * schema, the table name and the row conversions this class overrides from BaseDAO. fromCursor
 * reads each column into the object and values writes the same columns back, so both must list
 * identical column names. The layout follows my_itinerary plus one Query TEXT column, carried
 * through setQuery and getQuery.
 */
package com.telronia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telronia.pojo.SciProgramme;
import com.telronia.utils.CursorUtils;

public class MyQuestionsDAO extends BaseDAO<SciProgramme> {
    public static final String TABLE_NAME = "my_questions";
    public static final String TAG = "MyQuestionsDAO";
    /**
     * Column names must match the keys in fromCursor and values exactly. Query is the only column
     * this table adds to the my_itinerary layout, and the two definitions are separate strings, so
     * a change to one does not reach the other.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "ProgramDetailID INTEGER, " +
            "ScientificProgramID INTEGER, " +
            "Hall TEXT, " +
            "Topicid INTEGER, " +
            "ProgramDay TEXT, " +
            "SessionTimeslot TEXT, " +
            "TimeSlot TEXT, " +
            "ActualTime TEXT, " +
            "SessionType TEXT, " +
            "SessionName TEXT, " +
            "SessionFlag TEXT, " +
            "Topic TEXT, " +
            "Speakers TEXT, " +
            "ChairPerson TEXT, " +
            "Programdatetime TEXT, " +
            "AllHall INTEGER, " +
            "IsQuestion INTEGER, " +
            "Query TEXT, " +
            "Repeat INTEGER, " +
            "rono INTEGER, " +
            "regno TEXT, " +
            "fresh INTEGER );";

    public MyQuestionsDAO(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
     * Converts only the row the cursor currently points at and never moves it, so the caller
     * positions the cursor first. Query is read back through setQuery, so the value written by
     * values returns with the rest of the row.
     */
    @Override
    public SciProgramme fromCursor(Cursor c) {
        SciProgramme sciProgramme = new SciProgramme();

        sciProgramme.setId(CursorUtils.extractLongOrNull(c, "_id"));
        sciProgramme.setProgramDetailId(CursorUtils.extractLongOrNull(c, "ProgramDetailID"));
        sciProgramme.setSciProgId(CursorUtils.extractLongOrNull(c, "ScientificProgramID"));
        sciProgramme.setHall(CursorUtils.extractStringOrNull(c, "Hall"));
        sciProgramme.setTopicId(CursorUtils.extractLongOrNull(c, "Topicid"));
        sciProgramme.setProgramDay(CursorUtils.extractStringOrNull(c, "ProgramDay"));
        sciProgramme.setSessionTimeSlot(CursorUtils.extractStringOrNull(c, "SessionTimeslot"));
        sciProgramme.setTimeSlot(CursorUtils.extractStringOrNull(c, "TimeSlot"));
        sciProgramme.setActualTime(CursorUtils.extractStringOrNull(c, "ActualTime"));
        sciProgramme.setSessionType(CursorUtils.extractStringOrNull(c, "SessionType"));
        sciProgramme.setSessionName(CursorUtils.extractStringOrNull(c, "SessionName"));
        sciProgramme.setSessionFlag(CursorUtils.extractStringOrNull(c, "SessionFlag"));
        sciProgramme.setTopic(CursorUtils.extractStringOrNull(c, "Topic"));
        sciProgramme.setSpeakers(CursorUtils.extractStringOrNull(c, "Speakers"));
        sciProgramme.setChairPerson(CursorUtils.extractStringOrNull(c, "ChairPerson"));
        sciProgramme.setProgramDateTime(CursorUtils.extractStringOrNull(c, "Programdatetime"));
        sciProgramme.setAllHall(CursorUtils.extractBoolean(c, "AllHall"));
        sciProgramme.setQuestion(CursorUtils.extractBoolean(c, "IsQuestion"));
        sciProgramme.setQuery(CursorUtils.extractStringOrNull(c, "Query"));
        sciProgramme.setRepeat(CursorUtils.extractIntegerOrNull(c, "Repeat"));
        sciProgramme.setRoNo(CursorUtils.extractIntegerOrNull(c, "rono"));
        sciProgramme.setRegNo(CursorUtils.extractStringOrNull(c, "regno"));
        sciProgramme.setFresh(CursorUtils.extractBoolean(c, "fresh"));

        return sciProgramme;
    }

    /**
     * AllHall, IsQuestion and fresh are stored as 1 or 0 because SQLite has no boolean type. _id
     * is always put, so a SciProgramme with a null id writes NULL there, and on insert SQLite then
     * assigns the next rowid to the INTEGER PRIMARY KEY.
     */
    @Override
    public ContentValues values(SciProgramme sciProgramme) {
        ContentValues values = new ContentValues();

        values.put("_id", sciProgramme.getId());
        values.put("ProgramDetailID", sciProgramme.getProgramDetailId());
        values.put("ScientificProgramID", sciProgramme.getSciProgId());
        values.put("Hall", sciProgramme.getHall());
        values.put("Topicid", sciProgramme.getTopicId());
        values.put("ProgramDay", sciProgramme.getProgramDay());
        values.put("SessionTimeslot", sciProgramme.getSessionTimeSlot());
        values.put("TimeSlot", sciProgramme.getTimeSlot());
        values.put("ActualTime", sciProgramme.getActualTime());
        values.put("SessionType", sciProgramme.getSessionType());
        values.put("SessionName", sciProgramme.getSessionName());
        values.put("SessionFlag", sciProgramme.getSessionFlag());
        values.put("Topic", sciProgramme.getTopic());
        values.put("Speakers", sciProgramme.getSpeakers());
        values.put("ChairPerson", sciProgramme.getChairPerson());
        values.put("Programdatetime", sciProgramme.getProgramDateTime());
        values.put("AllHall", sciProgramme.isAllHall() ? 1 : 0);
        values.put("IsQuestion", sciProgramme.isQuestion() ? 1 : 0);
        // Query is the only key this method adds compared with the my_itinerary mapping.
        values.put("Query", sciProgramme.getQuery());
        values.put("Repeat", sciProgramme.getRepeat());
        values.put("rono", sciProgramme.getRoNo());
        values.put("regno", sciProgramme.getRegNo());
        values.put("fresh", sciProgramme.isFresh() ? 1 : 0);

        return values;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

}
