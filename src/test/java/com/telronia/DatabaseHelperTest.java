package com.telronia;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Maps each table to "name type" strings in column order, leaving out the two bookkeeping
     * tables so that only the helper's own tables are compared.
     */
    private static Map<String, List<String>> tables(SQLiteDatabase db) {
        Map<String, List<String>> tables = new TreeMap<>();
        try (Cursor t = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (t.moveToNext()) {
                List<String> columns = new ArrayList<>();
                try (Cursor c = db.rawQuery("PRAGMA table_info(" + t.getString(0) + ")", null)) {
                    while (c.moveToNext()) {
                        columns.add(c.getString(1) + " " + c.getString(2));
                    }
                }
                tables.put(t.getString(0), columns);
            }
        }
        return tables;
    }

    @Test
    public void freshDatabaseHasTheSixTables() {
        SQLiteDatabase db = helper.getReadableDatabase();

        assertEquals(4, db.getVersion());
        assertEquals(Set.of("newsfeed_table", "country", "sci_programme", "my_itinerary", "my_questions", "questions"),
                tables(db).keySet());
    }

    @Test
    public void upgradeFromEachOldVersionEndsWithTheCreatedSchema() {
        Map<String, List<String>> current = tables(helper.getReadableDatabase());
        // Row i lists the tables missing at version i + 1, which are dropped to rebuild that old
        // schema.
        String[][] addedLater = {
                {"country", "sci_programme", "my_itinerary", "my_questions", "questions"},
                {"my_questions", "questions"},
                {"questions"}};

        for (int old = 1; old <= 3; old++) {
            // A null path gives a new in-memory database for each loop.
            SQLiteDatabase db = SQLiteDatabase.create(null);
            helper.onCreate(db);
            for (String table : addedLater[old - 1]) {
                db.execSQL("DROP TABLE " + table);
            }
            // At version 2 my_itinerary had only three columns, so it is recreated in that older
            // shape.
            if (old == 2) {
                db.execSQL("DROP TABLE my_itinerary");
                db.execSQL("CREATE TABLE my_itinerary (_id INTEGER PRIMARY KEY, ProgramDetailID INTEGER, Topic TEXT)");
            }
            // A row is seeded only when my_itinerary exists, and version 1 has dropped it.
            if (old > 1) {
                db.execSQL("INSERT INTO my_itinerary (ProgramDetailID, Topic) VALUES (102, 'Heart Failure')");
            }

            helper.onUpgrade(db, old, 4);

            assertEquals("from " + old, current, tables(db));
            // Only the upgrade from 3 must keep the seeded row; from 2 the table is expected to
            // come back empty, and from 1 there was no row to keep.
            assertEquals("itinerary rows from " + old, old == 3 ? 1 : 0, DatabaseUtils.queryNumEntries(db, "my_itinerary"));
            db.close();
        }
    }
}
