/*
 * Owns the schema of the local SQLite database aomc.db. onCreate builds every table at the current
 * schema for a fresh install, and onUpgrade brings an older database forward step by step. The
 * SQLiteOpenHelper base picks which of the two runs by comparing the stored schema version with
 * VERSION when the database is opened. Each table definition is written out in both methods, so a
 * column change has to be made in both places. If the two copies differ, fresh installs and
 * upgraded installs end up with different tables.
 */
package com.telronia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    /**
     * Each constant names the schema version that introduced a change. onUpgrade switches on the
     * version the database is leaving, so the case for a version holds the steps that lead past
     * it.
     */
    private static final int VERSION_ABSTRACT = 2;
    private static final int VERSION_INITIAL = 1;
    private static final int VERSION_MY_QUESTION = 3;
    private static final int VERSION_VOTING = 4;

    /**
     * Raising this makes the base class call onUpgrade with the stored version on the next open. A
     * new version needs its own constant, a case for VERSION_VOTING in onUpgrade, and the same
     * tables added in onCreate.
     */
    private static final int VERSION = VERSION_VOTING;

    public DatabaseHelper(Context context) {
        super(context, "aomc.db", null, VERSION);
    }

    /**
     * Runs only when no database file exists yet, and creates all six tables directly without any
     * of the upgrade steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        // newsfeed_table
        db.execSQL("CREATE TABLE newsfeed_table (_id INTEGER  PRIMARY KEY, notiid INTEGER, title TEXT, notificationmsg TEXT, Sectionmodule TEXT, newsimage TEXT, send_date TEXT );");
        Log.d(TAG, "newsfeed_table table created");

        // CREATE TABLE country
        db.execSQL("CREATE TABLE country (_id INTEGER  PRIMARY KEY, CountryId INTEGER, CountryName TEXT );");
        Log.d(TAG, "country table created");

        //CREATE TABLE sci_programme
        db.execSQL("CREATE TABLE sci_programme (_id INTEGER PRIMARY KEY, ProgramDetailID INTEGER, ScientificProgramID INTEGER, Hall TEXT, Topicid INTEGER, ProgramDay TEXT, TimeSlot TEXT, ActualTime TEXT, SessionTimeslot TEXT, SessionType TEXT, SessionName TEXT, SessionFlag TEXT, Topic TEXT, Speakers TEXT, ChairPerson TEXT, Programdatetime TEXT, AllHall INTEGER, IsQuestion INTEGER, Repeat INTEGER, OrderNo INTEGER, rono INTEGER, IsActive INTEGER, fresh INTEGER );");
        Log.d(TAG, "sci_programme table created");

        // CREATE TABLE my_itinerary
        db.execSQL("CREATE TABLE my_itinerary (_id INTEGER PRIMARY KEY, ProgramDetailID INTEGER, ScientificProgramID INTEGER, Hall TEXT, Topicid INTEGER, ProgramDay TEXT, SessionTimeslot TEXT, TimeSlot TEXT, ActualTime TEXT, SessionType TEXT, SessionName TEXT, SessionFlag TEXT, Topic TEXT, Speakers TEXT, ChairPerson TEXT, Programdatetime TEXT, AllHall INTEGER, IsQuestion INTEGER, Repeat INTEGER, rono INTEGER, regno TEXT, fresh INTEGER );");
        Log.d(TAG, "my_itinerary table created");

        // CREATE TABLE my_questions
        db.execSQL("CREATE TABLE my_questions (_id INTEGER PRIMARY KEY, ProgramDetailID INTEGER, ScientificProgramID INTEGER, Hall TEXT, Topicid INTEGER, ProgramDay TEXT, SessionTimeslot TEXT, TimeSlot TEXT, ActualTime TEXT, SessionType TEXT, SessionName TEXT, SessionFlag TEXT, Topic TEXT, Speakers TEXT, ChairPerson TEXT, Programdatetime TEXT, AllHall INTEGER, IsQuestion INTEGER, Query TEXT, Repeat INTEGER, rono INTEGER, regno TEXT, fresh INTEGER );");
        Log.d(TAG, "my_questions table created");

        // CREATE TABLE questions
        db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY, Qid INTEGER, Topic TEXT, Question TEXT, A TEXT, B TEXT, C TEXT, D TEXT, Answer TEXT, QuestionCount INTEGER, AnswerCount INTEGER, SessionId INTEGER, Userid INTEGER, fresh INTEGER );");
        Log.d(TAG, "questions table created");
    }

    /**
     * The base class runs this inside a transaction, so an exception in any step rolls back every
     * step of this upgrade and leaves the stored version unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade");

        // cases fall through so every later upgrade step is applied too
        switch (oldVersion) {
            // A version-1 database must hold none of these tables, because CREATE TABLE without IF
            // NOT EXISTS throws if the table is already present. Starting from 1, country,
            // sci_programme and my_itinerary are made here. The fall-through then drops and
            // remakes my_itinerary and adds my_questions and questions.
            case VERSION_INITIAL:

                // CREATE TABLE country
                db.execSQL("CREATE TABLE country (_id INTEGER  PRIMARY KEY, CountryId INTEGER, CountryName TEXT );");
                Log.d(TAG, "country table created");

                //CREATE TABLE sci_programme
                db.execSQL("CREATE TABLE sci_programme (_id INTEGER PRIMARY KEY, ProgramDetailID INTEGER, ScientificProgramID INTEGER, Hall TEXT, Topicid INTEGER, ProgramDay TEXT, TimeSlot TEXT, ActualTime TEXT, SessionTimeslot TEXT, SessionType TEXT, SessionName TEXT, SessionFlag TEXT, Topic TEXT, Speakers TEXT, ChairPerson TEXT, Programdatetime TEXT, AllHall INTEGER, IsQuestion INTEGER, Repeat INTEGER, OrderNo INTEGER, rono INTEGER, IsActive INTEGER, fresh INTEGER );");
                Log.d(TAG, "sci_programme table created");

                // CREATE TABLE my_itinerary
                db.execSQL("CREATE TABLE my_itinerary (_id INTEGER PRIMARY KEY, ProgramDetailID INTEGER, ScientificProgramID INTEGER, Hall TEXT, Topicid INTEGER, ProgramDay TEXT, SessionTimeslot TEXT, TimeSlot TEXT, ActualTime TEXT, SessionType TEXT, SessionName TEXT, SessionFlag TEXT, Topic TEXT, Speakers TEXT, ChairPerson TEXT, Programdatetime TEXT, AllHall INTEGER, IsQuestion INTEGER, Repeat INTEGER, rono INTEGER, regno TEXT, fresh INTEGER );");
                Log.d(TAG, "my_itinerary table created");

            case VERSION_ABSTRACT:

                // Dropping the table discards every saved itinerary row. When starting from
                // version 1, it only removes the empty table just created above.
                db.execSQL("DROP TABLE IF EXISTS 'my_itinerary'");
                // CREATE TABLE my_itinerary
                db.execSQL("CREATE TABLE my_itinerary (_id INTEGER PRIMARY KEY, ProgramDetailID INTEGER, ScientificProgramID INTEGER, Hall TEXT, Topicid INTEGER, ProgramDay TEXT, SessionTimeslot TEXT, TimeSlot TEXT, ActualTime TEXT, SessionType TEXT, SessionName TEXT, SessionFlag TEXT, Topic TEXT, Speakers TEXT, ChairPerson TEXT, Programdatetime TEXT, AllHall INTEGER, IsQuestion INTEGER, Repeat INTEGER, rono INTEGER, regno TEXT, fresh INTEGER );");
                Log.d(TAG, "my_itinerary table created");

                // CREATE TABLE my_questions
                db.execSQL("CREATE TABLE my_questions (_id INTEGER PRIMARY KEY, ProgramDetailID INTEGER, ScientificProgramID INTEGER, Hall TEXT, Topicid INTEGER, ProgramDay TEXT, SessionTimeslot TEXT, TimeSlot TEXT, ActualTime TEXT, SessionType TEXT, SessionName TEXT, SessionFlag TEXT, Topic TEXT, Speakers TEXT, ChairPerson TEXT, Programdatetime TEXT, AllHall INTEGER, IsQuestion INTEGER, Query TEXT, Repeat INTEGER, rono INTEGER, regno TEXT, fresh INTEGER );");
                Log.d(TAG, "my_questions table created");

            // Starting from 3, only this step runs. A database already at VERSION_VOTING matches
            // no case, so nothing is changed.
            case VERSION_MY_QUESTION:

                // CREATE TABLE questions
                db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY, Qid INTEGER, Topic TEXT, Question TEXT, A TEXT, B TEXT, C TEXT, D TEXT, Answer TEXT, QuestionCount INTEGER, AnswerCount INTEGER, SessionId INTEGER, Userid INTEGER, fresh INTEGER );");
                Log.d(TAG, "questions table created");

        }
    }

}
