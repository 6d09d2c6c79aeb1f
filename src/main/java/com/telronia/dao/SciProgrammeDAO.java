/*
 * Stores and reads the scientific programme schedule in one SQLite table: fromCursor turns a row
 * into a SciProgramme, and values turns a SciProgramme into column values, trimming every text
 * field before it is written. Each query method builds its SQL as a string and runs it with
 * rawQuery on the db from BaseDAO. It then walks the cursor from moveToFirst through moveToNext
 * into a new list, and closes the cursor in finally so it is released on success and on failure.
 * One group of queries returns distinct text values of a single column; the other returns whole
 * rows mapped through fromCursor, and some of those also require rono = 1 or a Repeat of 0 or 1.
 * Column names passed in as arguments become part of the SQL text, while the compared values are
 * bound to ? placeholders in argument order; methods declaring DAOException wrap any failure in
 * it, and the rest let exceptions pass through unchanged.
 */
package com.telronia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telronia.pojo.SciProgramme;
import com.telronia.utils.CursorUtils;
import com.telronia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the sci_programme table. Every read except getSciProgIds keeps only rows with
 * IsActive = 1.
 */
public class SciProgrammeDAO extends BaseDAO<SciProgramme> {
    /**
     * Log tag used when a query prints its SQL at debug level; findAll and the findAllByField and
     * findAllTopLevelByField families run without logging.
     */
    public static final String TAG = "SciProgrammeDAO";

    /**
     * Every query builds its FROM clause from this name through getTableName, so changing it moves
     * all of them together along with CREATE_SQL.
     */
    public static final String TABLE_NAME = "sci_programme";
    /**
     * Schema of 23 columns whose names must match, letter for letter, those read in fromCursor,
     * written in values and named in the query strings below. Only _id is a key, so
     * ScientificProgramID and the other ids may repeat across rows, and the list queries need
     * distinct to give each value once. AllHall, IsQuestion and fresh hold 1 or 0 as written by
     * values.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY, "
            + "ProgramDetailID INTEGER, "
            + "ScientificProgramID INTEGER, "
            + "Hall TEXT, "
            + "Topicid INTEGER, "
            + "ProgramDay TEXT, "
            + "TimeSlot TEXT, "
            + "ActualTime TEXT, "
            + "SessionTimeslot TEXT, "
            + "SessionType TEXT, "
            + "SessionName TEXT, "
            + "SessionFlag TEXT, "
            + "Topic TEXT, "
            + "Speakers TEXT, "
            + "ChairPerson TEXT, "
            + "Programdatetime TEXT, "
            + "AllHall INTEGER, "
            + "IsQuestion INTEGER, "
            + "Repeat INTEGER, "
            + "OrderNo INTEGER, "
            + "rono INTEGER, "
            + "IsActive INTEGER, "
            + "fresh INTEGER "
            + ");";

    /**
     * Hands the context and the already open database to BaseDAO; the queries here use that
     * database as db and neither open nor close it.
     */
    public SciProgrammeDAO(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Reads only the row at the cursor's current position and does not move the cursor, so callers
     * position it first, as the loops below do with moveToFirst and moveToNext. Each column is
     * looked up by name, so the cursor must come from a select that returns these columns, as
     * select * does. Text comes back exactly as stored, because trimming happens only in values
     * and in the list queries.
     */
    @Override
    public SciProgramme fromCursor(Cursor c) {
        SciProgramme obj = new SciProgramme();
        obj.setId(CursorUtils.extractLongOrNull(c, "_id"));
        obj.setProgramDetailId(CursorUtils.extractLongOrNull(c, "ProgramDetailID"));
        obj.setSciProgId(CursorUtils.extractLongOrNull(c, "ScientificProgramID"));
        obj.setHall(CursorUtils.extractStringOrNull(c, "Hall"));
        obj.setTopicId(CursorUtils.extractLongOrNull(c, "Topicid"));
        obj.setProgramDay(CursorUtils.extractStringOrNull(c, "ProgramDay"));
        obj.setSessionTimeSlot(CursorUtils.extractStringOrNull(c, "SessionTimeslot"));
        obj.setTimeSlot(CursorUtils.extractStringOrNull(c, "TimeSlot"));
        obj.setActualTime(CursorUtils.extractStringOrNull(c, "ActualTime"));
        obj.setSessionType(CursorUtils.extractStringOrNull(c, "SessionType"));
        obj.setSessionName(CursorUtils.extractStringOrNull(c, "SessionName"));
        obj.setSessionFlag(CursorUtils.extractStringOrNull(c, "SessionFlag"));
        obj.setTopic(CursorUtils.extractStringOrNull(c, "Topic"));
        obj.setSpeakers(CursorUtils.extractStringOrNull(c, "Speakers"));
        obj.setChairPerson(CursorUtils.extractStringOrNull(c, "ChairPerson"));
        obj.setProgramDateTime(CursorUtils.extractStringOrNull(c, "Programdatetime"));
        obj.setAllHall(CursorUtils.extractBoolean(c, "AllHall"));
        obj.setQuestion(CursorUtils.extractBoolean(c, "IsQuestion"));
        obj.setRepeat(CursorUtils.extractIntegerOrNull(c, "Repeat"));
        obj.setOrderNo(CursorUtils.extractIntegerOrNull(c, "OrderNo"));
        obj.setRoNo(CursorUtils.extractIntegerOrNull(c, "rono"));
        // IsActive stays an Integer rather than a boolean; every query in this class that maps
        // rows through here keeps only IsActive = 1, so the objects those queries return carry 1.
        obj.setActive(CursorUtils.extractIntegerOrNull(c, "IsActive"));
        obj.setFresh(CursorUtils.extractBoolean(c, "fresh"));
        return obj;
    }

    /**
     * Builds the column map for a write. Each text field is trimmed while null stays null, so "
     * Hall A " is stored as "Hall A", which keeps stored text in line with the ltrim(rtrim()) used
     * by the list queries.
     */
    @Override
    public ContentValues values(SciProgramme obj) {
        ContentValues cv = new ContentValues();
        // _id is taken from the object as well, so the row key is whatever id the caller set on
        // it.
        cv.put("_id", obj.getId());
        cv.put("ProgramDetailID", obj.getProgramDetailId());
        cv.put("ScientificProgramID", obj.getSciProgId());
        // Java trim removes every leading and trailing character up to the space code, tabs and
        // line breaks included, while SQLite's one-argument ltrim and rtrim remove spaces only.
        cv.put("Hall", obj.getHall() != null ? obj.getHall().trim() : obj.getHall());
        cv.put("Topicid", obj.getTopicId());
        cv.put("ProgramDay", obj.getProgramDay() != null ? obj.getProgramDay().trim() : obj.getProgramDay());
        cv.put("SessionTimeslot", obj.getSessionTimeSlot() != null ? obj.getSessionTimeSlot().trim() : obj.getSessionTimeSlot());
        cv.put("TimeSlot", obj.getTimeSlot() != null ? obj.getTimeSlot().trim() : obj.getTimeSlot());
        cv.put("ActualTime", obj.getActualTime() != null ? obj.getActualTime().trim() : obj.getActualTime());
        cv.put("SessionType", obj.getSessionType() != null ? obj.getSessionType().trim() : obj.getSessionType());
        cv.put("SessionName", obj.getSessionName() != null ? obj.getSessionName().trim() : obj.getSessionName());
        cv.put("SessionFlag", obj.getSessionFlag() != null ? obj.getSessionFlag().trim() : obj.getSessionFlag());
        cv.put("Topic", obj.getTopic() != null ? obj.getTopic().trim() : obj.getTopic());
        cv.put("Speakers", obj.getSpeakers() != null ? obj.getSpeakers().trim() : obj.getSpeakers());
        cv.put("ChairPerson", obj.getChairPerson() != null ? obj.getChairPerson().trim() : obj.getChairPerson());
        cv.put("Programdatetime", obj.getProgramDateTime() != null ? obj.getProgramDateTime().trim() : obj.getProgramDateTime());
        // Booleans are written as 1 or 0, the form extractBoolean reads back in fromCursor.
        cv.put("AllHall", obj.isAllHall() ? 1 : 0);
        cv.put("IsQuestion", obj.isQuestion() ? 1 : 0);
        cv.put("Repeat", obj.getRepeat());
        cv.put("OrderNo", obj.getOrderNo());
        cv.put("rono", obj.getRoNo());
        // IsActive is written as given; only the value 1 lets a row reach the filtered reads, so
        // 0, null or 2 all hide it from them.
        cv.put("IsActive", obj.getActive());
        cv.put("fresh", obj.isFresh() ? 1 : 0);
        return cv;
    }

    /**
     * Lists each distinct ScientificProgramID in the table. With no ORDER BY, the order is
     * whatever SQLite returns. A NULL id counts as one distinct value, so it yields one row that
     * goes through extractIntegerOrNull like the rest.
     */
    public List<Integer> getSciProgIds() throws DAOException {
        Cursor c = null;
        try {
            String q = "select distinct ScientificProgramID from " + getTableName();
            android.util.Log.d(TAG, q);
            // Null selection arguments are allowed here because the query has no placeholders.
            c = db.rawQuery(q, null);
            List<Integer> list = new ArrayList<>();
            // moveToFirst returns false on an empty result, so an empty table gives an empty list
            // and the loop never reads a missing row; the same guard appears in every loop below.
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractIntegerOrNull(c, "ScientificProgramID"));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            // Any failure, a malformed query included, is rethrown as DAOException; finally still
            // closes the cursor afterwards.
            throw new DAOException(e);
        } finally {
            // c is still null when rawQuery itself threw, which is why the check comes before
            // close.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Hall names are trimmed in SQL before distinct applies, so "Hall A" and "Hall A " collapse
     * into one entry. Unlike the other single-column lists, there is no ORDER BY, so the order is
     * not defined.
     */
    public List<String> getSciProgHalls() throws DAOException {
        Cursor c = null;
        try {
            // The alias is needed because SQLite names an unaliased expression column by its text,
            // ltrim(rtrim(Hall)), and the lookup by "Hall" below would then not find it. The
            // empty-string test runs on the stored column, the trim on the output.
            String q = "select distinct ltrim(rtrim(Hall)) as Hall from " + getTableName() + " where IsActive = 1 and Hall is not null and Hall != ''";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, null);
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "Hall"));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public List<String> getSciProgSessions() throws DAOException {
        Cursor c = null;
        try {
            String q = "select distinct ltrim(rtrim(SessionName)) as SessionName from " + getTableName() + " where IsActive = 1 and SessionName is not null and SessionName != '' ";
            // order by SessionName resolves to the trimmed result column. The default BINARY
            // collation sorts by character code, so "Zeta" comes before "alpha".
            q += " order by SessionName";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, null);
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "SessionName"));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Distinct trimmed session types of active rows, sorted by character code like the session
     * names, with null and empty values left out.
     */
    public List<String> getSciProgSessionTypes() throws DAOException {
        Cursor c = null;
        try {
            String q = "select distinct ltrim(rtrim(SessionType)) as SessionType from " + getTableName() + " where IsActive = 1 and SessionType is not null and SessionType != '' order by SessionType";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, null);
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "SessionType"));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Distinct trimmed topics of active rows, sorted by character code; a topic stored on many
     * rows appears once.
     */
    public List<String> getSciProgTopics() throws DAOException {
        Cursor c = null;
        try {
            String q = "select distinct ltrim(rtrim(Topic)) as Topic from " + getTableName() + " where IsActive = 1 and Topic is not null and Topic != '' order by Topic";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, null);
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "Topic"));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The whole Speakers text of a row forms one entry after trimming; nothing here splits it, so
     * two rows with the same speakers in another order give two entries.
     */
    public List<String> getSciProgSpeakers() throws DAOException {
        Cursor c = null;
        try {
            String q = "select distinct ltrim(rtrim(Speakers)) as Speakers from " + getTableName() + " where IsActive = 1 and Speakers is not null and Speakers != '' order by Speakers";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, null);
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "Speakers"));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * One entry per distinct trimmed ChairPerson text among active rows, sorted, with null and
     * empty values excluded.
     */
    public List<String> getSciProgChairPersons() throws DAOException {
        Cursor c = null;
        try {
            String q = "select distinct ltrim(rtrim(ChairPerson)) as ChairPerson from " + getTableName() + " where IsActive = 1 and ChairPerson is not null and ChairPerson != '' order by ChairPerson";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, null);
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "ChairPerson"));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns active rows where param appears anywhere in any of eight columns: Topic,
     * SessionName, SessionType, Hall, Speakers, ChairPerson, TimeSlot and ActualTime, lowest _id
     * first. SQLite LIKE ignores ASCII case, so "card" matches "Cardiology", and a % or _ inside
     * param keeps its wildcard meaning. A row matching several columns still appears once, since
     * the tests are joined with or in one where clause.
     */
    public List<SciProgramme> getSuggestionsByTopicOrSessionNameOrSpeakerOrChairPersonOrTime(String param)
            throws DAOException {
        Cursor c = null;
        try {
            // The parentheses keep IsActive = 1 applied to all eight tests. Because and binds
            // tighter than or, removing them would let inactive rows through on any match after
            // Topic.
            String q = "select * from " + getTableName() + " where IsActive = 1 and (Topic like ? or SessionName like ? or SessionType like ? or Hall like ? or Speakers like ? " +
                    " or ChairPerson like ? " +
                    " or TimeSlot like ? " +
                    " or ActualTime like ? )" +
                    " order by _id asc";

            android.util.Log.d(TAG, q);
            // Eight placeholders need eight bound copies of the same pattern. A null param becomes
            // the text "%null%" through Java string concatenation.
            c = db.rawQuery(q, new String[]{
                    "%" + param + "%",
                    "%" + param + "%",
                    "%" + param + "%",
                    "%" + param + "%",
                    "%" + param + "%",
                    "%" + param + "%",
                    "%" + param + "%",
                    "%" + param + "%"
            });

            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns only active rows whose rono is 1, in ProgramDetailID order; rows with any other
     * rono, null included, are left out. There is no catch, so a query failure escapes as an
     * unchecked exception rather than as DAOException.
     */
    @Override
    public List<SciProgramme> findAll() {
        Cursor c = null;
        try {
            String q = "select * from " + getTableName() + " where IsActive = 1 and rono = 1" + " order by ProgramDetailID";
            c = db.rawQuery(q, null);
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * field is a column name placed directly into the SQL; value is bound as a parameter. orderBy is
     * appended after the WHERE clause, so it must carry its own "order by" keyword if sorting is
     * wanted.
     */
    @Override
    public List<SciProgramme> findAllByField(String field, String value, String orderBy) {
        Cursor c = null;
        try {
            // The value is bound as text. Binding "5" still matches a stored 5 in an INTEGER
            // column such as Topicid, because SQLite applies the column's numeric affinity to
            // bound text before comparing.
            String q = "select * from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? " + StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same filter as the one-column findAllByField plus rono = 1, the rule findAll uses, so the
     * result is the part of findAll whose field equals value, in the order orderBy gives.
     */
    public List<SciProgramme> findAllTopLevelByField(String field, String value, String orderBy) {
        Cursor c = null;
        try {
            String q = "select * from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? and rono = 1 " + StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Two-column form of findAllTopLevelByField. Values bind in the order value, value0.
     */
    public List<SciProgramme> findAllTopLevelByField(String field, String value, String field0, String value0, String orderBy) {
        Cursor c = null;
        try {
            // Both equality tests and rono = 1 are joined with and, so a row must meet all three
            // to be returned.
            String q = "select * from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? " +
                    " and " + field0 + " = ? and rono = 1 " + StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value, value0});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Three-column form. The bound values must follow the order of the columns field, field0, field1.
     */
    public List<SciProgramme> findAllTopLevelByField(String field, String value, String field0, String value0, String field1, String value1, String orderBy) {
        Cursor c = null;
        try {
            // rono = 1 sits after the last placeholder as a literal, so it takes no bound value
            // and the array holds exactly three entries.
            String q = "select * from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? " +
                    " and " + field0 + " = ? " +
                    " and " + field1 + " = ? and rono = 1 " + StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value, value0, value1});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Three-column form of findAllByField without the rono rule: each active row meeting all three
     * equalities is returned. Values bind as value, value0, value1 to match field, field0, field1.
     */
    public List<SciProgramme> findAllByField(String field, String value, String field0, String value0, String field1, String value1, String orderBy) {
        Cursor c = null;
        try {
            String q = "select * from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? " +
                    " and " + field0 + " = ? " +
                    " and " + field1 + " = ? " + StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value, value0, value1});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Two-column equality filter. Values bind as value, value0.
     */
    @Override
    public List<SciProgramme> findAllByField(String field, String value, String field0, String value0, String orderBy) {
        Cursor c = null;
        try {
            // field and field0 go straight into the text, so each must be a column of this table.
            // A name that is not a column makes rawQuery throw, and here that exception escapes
            // unwrapped.
            String q = "select * from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? " + " and " + field0 + " = ? " + StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value, value0});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Four-column form; values bind left to right as value, value0, value1, value2, one per
     * placeholder.
     */
    public List<SciProgramme> findAllByField(String field, String value, String field0, String value0, String field1, String value1, String field2, String value2, String orderBy) {
        Cursor c = null;
        try {
            String q = "select * from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? " +
                    " and " + field0 + " = ? " +
                    " and " + field1 + " = ? " +
                    " and " + field2 + " = ? " + StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value, value0, value1, value2});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Five-column form. The bind array follows the same left-to-right order as the five equality
     * tests, so swapping two values swaps the columns they are compared with.
     */
    public List<SciProgramme> findAllByField(String field, String value, String field0, String value0, String field1, String value1, String field2, String value2, String field3, String value3, String orderBy) {
        Cursor c = null;
        try {
            String q = "select * from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? " +
                    " and " + field0 + " = ? " +
                    " and " + field1 + " = ? " +
                    " and " + field2 + " = ? " +
                    " and " + field3 + " = ? " + StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value, value0, value1, value2, value3});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * One-column filter that keeps only rows whose Repeat is 0 or 1. A NULL Repeat fails the in
     * test, any other number such as 2 is excluded, and rono is not checked.
     */
    public List<SciProgramme> findAllByFieldForFilter(String field, String value, String orderBy) {
        Cursor c = null;
        try {
            String q = "select * from " + getTableName() + " where IsActive = 1 and " + field + " = ? " + "and Repeat in (0, 1) " +
                    StringUtils.safe(orderBy);
            c = db.rawQuery(q, new String[]{value});
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Speakers for one session name and type. Values here are not trimmed, so sessionName and
     * sessionType must match the stored text exactly. SQLite accepts ORDER BY on a column missing
     * from a DISTINCT select list. Each speaker entry is placed by the ProgramDetailID of one of
     * its rows.
     */
    public List<String> getSciProgSpeakersBySession(String sessionName, String sessionType) throws DAOException {
        Cursor c = null;
        try {
            // Unlike getSciProgSpeakers, Speakers is neither trimmed nor aliased, so entries keep
            // any stored spaces. A null sessionName or sessionType makes Android's string binding
            // throw, which the catch rethrows as DAOException.
            String q = "select distinct Speakers from " + getTableName() + " where IsActive = 1 and SessionName = ? and SessionType = ? and " +
                    "Speakers is not null and Speakers != '' order by ProgramDetailID";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, new String[]{sessionName, sessionType});
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "Speakers"));
                } while (c.moveToNext());
            }
            return list;

        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Distinct Hall texts for one session name and type, sorted by character code. Halls are
     * compared as stored, without the trimming getSciProgHalls applies, so "Hall A" and "Hall A "
     * would be two entries.
     */
    public List<String> getSciProgHallsBySession(String sessionName, String sessionType) throws DAOException {
        Cursor c = null;
        try {
            String q = "select distinct Hall from " + getTableName() + " where IsActive = 1 and SessionName = ? and SessionType = ? and " +
                    "Hall is not null and Hall != '' order by Hall";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, new String[]{sessionName, sessionType});
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "Hall"));
                } while (c.moveToNext());
            }
            return list;

        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Distinct non-empty topics of active rows where column field equals value, sorted.
     */
    public List<String> findTopicsByField(String field, String value) {
        Cursor c = null;
        try {
            // Topic is returned as stored rather than trimmed as in getSciProgTopics; the caller's
            // column test is the only condition besides activity and a non-empty topic.
            String q = "select distinct Topic from " + getTableName() + " where IsActive = 1" + " and " + field + " = ? and Topic is not null and Topic != '' order by Topic";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, new String[]{value});
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "Topic"));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Two-column form of findTopicsByField. Values bind as value, value0.
     */
    public List<String> findTopicsByField(String field, String value, String field0, String value0) {
        Cursor c = null;
        try {
            // Both caller-chosen equalities must hold for a row's topic to be listed, and distinct
            // keeps one entry per topic text.
            String q = "select distinct Topic from " + getTableName() + " where IsActive = 1 and " + field + " = ? " +
                    " and " + field0 + " = ? and Topic is not null and Topic != '' order by Topic";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, new String[]{value, value0});
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "Topic"));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Three-column form of findTopicsByField. Values bind as value, value0, value1 in the order of
     * field, field0, field1, and a topic is listed once however many matching rows share it.
     */
    public List<String> findTopicsByField(String field, String value, String field0, String value0, String field1, String value1) {
        Cursor c = null;
        try {
            String q = "select distinct Topic from " + getTableName() + " where IsActive = 1 and " + field + " = ? " +
                    " and " + field0 + " = ? " +
                    " and " + field1 + " = ? and Topic is not null and Topic != '' order by Topic";
            android.util.Log.d(TAG, q);
            c = db.rawQuery(q, new String[]{value, value0, value1});
            List<String> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(CursorUtils.extractStringOrNull(c, "Topic"));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * field1 and field2 are column names placed into the SQL. param is bound inside %...% on both.
     * orderBy is appended as raw SQL text after the second like, not bound as a value.
     */
    public List<SciProgramme> getSuggestionsForSpeakerAndChairperson(String field1, String field2, String param,
                                                                     String orderBy) throws DAOException {
        Cursor c = null;
        try {
            // The two like tests sit in parentheses so the or cannot escape IsActive = 1; without
            // them, inactive rows matching field2 would be returned.
            String q = "select * from " + getTableName() + " where IsActive = 1 and (" + field1 + " like ? " +
                    " or " + field2 + " like ?) " +
                    StringUtils.safe(orderBy);
            android.util.Log.d(TAG, q);
            // Both placeholders get the same pattern, so param "smith" matches rows whose field1
            // or field2 contains "Smith" in any ASCII case. The trailing comma in the initializer
            // adds no element.
            c = db.rawQuery(q, new String[]{
                    "%" + param + "%",
                    "%" + param + "%",
            });
            List<SciProgramme> list = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
