/*
 * Maps rows of the my_itinerary SQLite table to and from SciProgramme objects and runs two read
 * queries over that table. fromCursor and values are the per-row conversions this class overrides
 * from BaseDAO, and both must use the same column names as CREATE_SQL. getSciProgHallsBySession
 * and findAll each run a raw query on the inherited db, walk the cursor row by row into a new
 * list, and close the cursor in a finally block.
 */
package com.telronia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telronia.pojo.SciProgramme;
import com.telronia.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class MyItineraryDAO extends BaseDAO<SciProgramme> {
    public static final String TAG = "MyItineraryDAO";
    public static final String TABLE_NAME = "my_itinerary";
    /**
     * Column names here must match the string keys in fromCursor and values exactly, including the
     * casing of Topicid, Programdatetime, rono and regno. my_questions repeats this layout plus a
     * Query column, so a schema change here is not applied there.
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
            "Repeat INTEGER, " +
            "rono INTEGER, " +
            "regno TEXT, " +
            "fresh INTEGER );";

    public MyItineraryDAO(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
     * Reads only the row the cursor currently points at and does not advance it, so the caller
     * must position the cursor first. AllHall, IsQuestion and fresh go through extractBoolean to
     * mirror the integers that values writes for them.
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
        sciProgramme.setRepeat(CursorUtils.extractIntegerOrNull(c, "Repeat"));
        sciProgramme.setRoNo(CursorUtils.extractIntegerOrNull(c, "rono"));
        sciProgramme.setRegNo(CursorUtils.extractStringOrNull(c, "regno"));
        sciProgramme.setFresh(CursorUtils.extractBoolean(c, "fresh"));

        return sciProgramme;
    }

    /**
     * Booleans become 1 or 0 because SQLite has no boolean column type. _id is always put, so a
     * null id reaches the row as NULL, and inserting NULL into an INTEGER PRIMARY KEY makes SQLite
     * assign the next rowid.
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

    /**
     * Returns the distinct halls of rows whose session name and type both match exactly, leaving
     * out null and empty halls and sorting by Hall. For example, matching rows with halls B, A, A
     * and an empty string give [A, B]. No match gives an empty list, not null.
     */
    public List<String> getSciProgHallsBySession(String sessionName, String sessionType) throws DAOException {
        List<String> sciProgHalls = null;
        Cursor c = null;

        try {
            String sql = "select distinct Hall from " + getTableName() + " where SessionName = ? and SessionType" +
                    " = ? and Hall is not null and Hall != '' order by Hall";
            Log.d(TAG, sql);
            // Both values are bound as arguments rather than spliced into the SQL, so quotes in a
            // session name cannot break the statement. A null argument is refused at binding time
            // and comes back as a DAOException.
            c = db.rawQuery(sql, new String[] {sessionName, sessionType});

            sciProgHalls = new ArrayList<>();
            // moveToFirst returns false on an empty cursor, which skips the do-while and leaves
            // the list empty.
            if (c.moveToFirst()) {
                do {
                    sciProgHalls.add(CursorUtils.extractStringOrNull(c, "Hall"));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // Any failure in the query or in the row loop is wrapped, so callers handle a single
            // checked type, and the finally block still closes the cursor.
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return sciProgHalls;
    }

    /**
     * Returns every itinerary row ordered by ProgramDetailID. Unlike getSciProgHallsBySession it
     * has no catch, so a failure propagates unwrapped once the finally block has closed the
     * cursor.
     */
    @Override
    public List<SciProgramme> findAll() {
        List<SciProgramme> sciProgrammes;
        Cursor c = null;

        try {
            String sql = "select * from " + getTableName() + " order by ProgramDetailID";
            c = db.rawQuery(sql, null);

            sciProgrammes = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    sciProgrammes.add(fromCursor(c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return sciProgrammes;
    }

}
