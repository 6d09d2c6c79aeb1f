/*
 * Maps multiple-choice rows of the questions table (options A to D plus an Answer) to and from
 * Question objects, and adds a substring search over topic and question text. fromCursor and
 * values share the column names declared in CREATE_SQL. The search runs one parameterized LIKE
 * query, converts each row through fromCursor and closes the cursor whatever happens.
 */
package com.telronia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telronia.pojo.Question;
import com.telronia.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO class for question.
 */
public class QuestionDAO extends BaseDAO<Question> {
    public static final String TABLE_NAME = "questions";
    public static final String TAG = "QuestionDAO";
    /**
     * Options are stored in four TEXT columns A to D. QuestionCount, AnswerCount, SessionId and
     * Userid are INTEGER columns, and fresh holds the 1 or 0 written by values.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "Qid INTEGER, " +
            "Topic TEXT, " +
            "Question TEXT, " +
            "A TEXT, " +
            "B TEXT, " +
            "C TEXT, " +
            "D TEXT, " +
            "Answer TEXT, " +
            "QuestionCount INTEGER, " +
            "AnswerCount INTEGER, " +
            "SessionId INTEGER, " +
            "Userid INTEGER, " +
            "fresh INTEGER );";

    public QuestionDAO(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public Question fromCursor(Cursor c) {
        Question question = new Question();

        question.setId(CursorUtils.extractLongOrNull(c, "_id"));
        question.setqId(CursorUtils.extractLongOrNull(c, "Qid"));
        question.setTopic(CursorUtils.extractStringOrNull(c, "Topic"));
        question.setQuestion(CursorUtils.extractStringOrNull(c, "Question"));
        question.setA(CursorUtils.extractStringOrNull(c, "A"));
        question.setB(CursorUtils.extractStringOrNull(c, "B"));
        question.setC(CursorUtils.extractStringOrNull(c, "C"));
        question.setD(CursorUtils.extractStringOrNull(c, "D"));
        question.setAnswer(CursorUtils.extractStringOrNull(c, "Answer"));
        question.setQuestionCount(CursorUtils.extractLongOrNull(c, "QuestionCount"));
        question.setAnswerCount(CursorUtils.extractLongOrNull(c, "AnswerCount"));
        question.setSessionId(CursorUtils.extractLongOrNull(c, "SessionId"));
        question.setUserId(CursorUtils.extractLongOrNull(c, "Userid"));
        question.setFresh(CursorUtils.extractBoolean(c, "fresh"));

        return question;
    }

    /**
     * fresh becomes 1 or 0. The ids and counts are put as they are, so a null getter value becomes
     * a NULL column.
     */
    @Override
    public ContentValues values(Question q) {
        ContentValues values = new ContentValues();

        values.put("_id", q.getId());
        values.put("Qid", q.getqId());
        values.put("Topic", q.getTopic());
        values.put("Question", q.getQuestion());
        values.put("A", q.getA());
        values.put("B", q.getB());
        values.put("C", q.getC());
        values.put("D", q.getD());
        values.put("Answer", q.getAnswer());
        values.put("QuestionCount", q.getQuestionCount());
        values.put("AnswerCount", q.getAnswerCount());
        values.put("SessionId", q.getSessionId());
        values.put("Userid", q.getUserId());
        values.put("fresh", q.isFresh() ? 1 : 0);

        return values;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Returns every question whose Topic or Question contains s, lowest _id first. An empty s
     * gives the pattern %%, which matches every row with a non-null Topic or Question, and a null
     * s becomes the literal text null through string concatenation.
     */
    public List<Question> getSuggestionsByTopicOrQuestion(String s) throws DAOException {
        List<Question> questions = null;
        Cursor c = null;

        try {
            String sql = "select * from " + getTableName() + " where Topic like ? or Question like ? " +
                    " order by _id asc";
            Log.d(TAG, sql);
            // Both placeholders get the same pattern. For example, s = heart gives %heart%, which
            // matches a topic such as Heart failure because SQLite's LIKE ignores ASCII case by
            // default. A % or _ inside s is not escaped and acts as a wildcard.
            c = db.rawQuery(sql, new String[] {"%" + s + "%", "%" + s + "%"});

            questions = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    questions.add(fromCursor(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // Failures are wrapped in DAOException, and the finally block closes the cursor either
            // way.
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return questions;
    }

}
