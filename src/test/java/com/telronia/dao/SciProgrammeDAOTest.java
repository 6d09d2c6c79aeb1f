/*
 * Robolectric tests of SciProgrammeDAO and QuestionDAO against the database that DatabaseHelper
 * opens on the test application. store builds a programme row with ScientificProgramID 1, RoNo 1,
 * session type Plenary and an OrderNo that falls as the id rises, then inserts it. ids and qids
 * reduce query results to id lists, so the tests can compare both which rows came back and their
 * order. Together the tests cover the distinct sorted lists behind the programme filters,
 * free-text and faculty searches, and BaseDAO's create, update, find, delete and all-or-nothing
 * list insert.
 */
package com.telronia.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.telronia.DatabaseHelper;
import com.telronia.pojo.Question;
import com.telronia.pojo.SciProgramme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The DAO queries the programme and voting screens rest on, and BaseDAO's own rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SciProgrammeDAOTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both DAOs share one writable connection, so rows written through one are visible to the
     * other within a test.
     */
    private final SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
    private final SciProgrammeDAO dao = new SciProgrammeDAO(app, db);
    private final QuestionDAO questions = new QuestionDAO(app, db);

    private SciProgramme store(long id, int active, String hall, String session, String topic, String speakers, String chair)
            throws DAOException {
        SciProgramme row = new SciProgramme();
        row.setProgramDetailId(id);
        row.setSciProgId(1L);
        row.setActive(active);
        row.setRoNo(1);
        // OrderNo is 10 minus id, so ids 1, 2 and 4 get 9, 8 and 6, and ordering by OrderNo lists
        // them as 4, 2, 1.
        row.setOrderNo((int) (10 - id));
        row.setHall(hall);
        row.setSessionName(session);
        row.setSessionType("Plenary");
        row.setTopic(topic);
        row.setSpeakers(speakers);
        row.setChairPerson(chair);
        dao.create(row);
        return row;
    }

    private static List<Long> ids(List<SciProgramme> rows) {
        return rows.stream().map(SciProgramme::getProgramDetailId).collect(Collectors.toList());
    }

    private static List<Long> qids(List<Question> rows) {
        return rows.stream().map(Question::getqId).collect(Collectors.toList());
    }

    @Test
    public void listsLeaveOutInactiveRowsTrimAndSort() throws Exception {
        // Row 1's session name has spaces at both ends, and row 3 is inactive.
        store(1, 1, "Hall B", " Session B ", "Topic B", "Zed", "Chair b");
        store(2, 1, "Hall A", "Session A", "Topic A", "Amy, Bo", "Chair a");
        store(3, 0, "Hall C", "Session C", "Topic C", "Cy", "Chair c");
        SciProgramme sub = store(4, 1, "Hall A", "Session B", "Topic B", "", null);
        // Row 4 is moved to RoNo 2 and updated, so it is still active but differs from the others
        // in RoNo.
        sub.setRoNo(2);
        dao.update(sub);

        // The lists are distinct, trimmed and sorted: " Session B " and row 4's "Session B" give
        // one entry, and inactive row 3 gives none.
        assertEquals(Arrays.asList("Session A", "Session B"), dao.getSciProgSessions());
        assertEquals(Arrays.asList("Topic A", "Topic B"), dao.getSciProgTopics());
        // Row 4's empty speakers and null chair add nothing, so only the two real values appear.
        assertEquals(Arrays.asList("Amy, Bo", "Zed"), dao.getSciProgSpeakers());
        assertEquals(Arrays.asList("Chair a", "Chair b"), dao.getSciProgChairPersons());
        List<String> halls = dao.getSciProgHalls();
        assertEquals(2, halls.size());
        // Only size and content are checked for halls, because this test does not fix their order.
        assertTrue(halls.containsAll(Arrays.asList("Hall A", "Hall B")));

        // findAll returns only rows 1 and 2: row 3 is inactive and row 4, now at RoNo 2, is left
        // out too.
        assertEquals(Arrays.asList(1L, 2L), ids(dao.findAll()));
        // Unlike findAll, the field lookup keeps row 4 at RoNo 2, and the extra clause sorts by
        // OrderNo.
        assertEquals(Arrays.asList(4L, 2L, 1L), ids(dao.findAllByField("ScientificProgramID", "1", "order by OrderNo")));
        // Row 1 is stored with spaces but still matches the plain "Session B".
        assertEquals(Arrays.asList(1L, 4L), ids(dao.findAllByField("SessionName", "Session B", null)));
        // Session C is found only on inactive row 3, so the lookup is empty.
        assertTrue(dao.findAllByField("SessionName", "Session C", null).isEmpty());
    }

    @Test
    public void freeTextSearchMatchesEightColumnsOfActiveRowsInIdOrder() throws Exception {
        List<SciProgramme> rows = new ArrayList<>();
        // Ten rows, each putting a case variant of "qz" in one column; row 8 is inactive.
        for (int i = 0; i < 10; i++) {
            rows.add(new SciProgramme());
            rows.get(i).setProgramDetailId((long) i);
            rows.get(i).setActive(i == 8 ? 0 : 1);
        }
        // Row 0 checks a match inside a longer value, not just whole-value equality.
        rows.get(0).setTopic("a Qz b");
        rows.get(1).setSessionName("qz");
        rows.get(2).setSessionType("QZ");
        rows.get(3).setHall("Qz");
        rows.get(4).setSpeakers("Qz");
        rows.get(5).setChairPerson("Qz");
        rows.get(6).setTimeSlot("Qz");
        rows.get(7).setActualTime("Qz");
        rows.get(8).setTopic("Qz");
        // ProgramDay is not among the searched columns, so row 9 must not match.
        rows.get(9).setProgramDay("Qz");
        dao.create(rows);
        // Rows 0 to 7 each match through a different one of the eight searched columns; row 8 is
        // dropped as inactive and row 9 for its column.
        assertEquals(Arrays.asList(0L, 1L, 2L, 3L, 4L, 5L, 6L, 7L),
                ids(dao.getSuggestionsByTopicOrSessionNameOrSpeakerOrChairPersonOrTime("qz")));
    }

    @Test
    public void speakersOfASessionAndFacultyMatchesInEitherColumn() throws Exception {
        // Ken Ito appears alone as speaker, inside a speaker list, on an inactive row, and inside
        // a chair list in another session.
        store(5, 1, "Hall A", "Session 1", "T", "Ken Ito", "Asha Rao");
        store(3, 1, "Hall A", "Session 1", "T", "Asha Rao, Ken Ito", null);
        store(4, 1, "Hall A", "Session 1", "T", "", null);
        store(6, 0, "Hall A", "Session 1", "T", "Old Speaker, Ken Ito", "Ken Ito");
        store(7, 1, "Hall A", "Session 2", "T", "Other", "Ken Ito, Sunil Shah");
        // Only distinct non-empty speaker values of active Plenary rows in the session, sorted:
        // row 4's empty value and inactive row 6 are left out.
        assertEquals(Arrays.asList("Asha Rao, Ken Ito", "Ken Ito"), dao.getSciProgSpeakersBySession("Session 1", "Plenary"));
        // The name is matched inside either column, so rows 5 and 3 match by speaker and row 7 by
        // chair; inactive row 6 is left out, and the passed clause gives descending ids.
        assertEquals(Arrays.asList(7L, 5L, 3L),
                ids(dao.getSuggestionsForSpeakerAndChairperson("Speakers", "ChairPerson", "Ken Ito", "order by ProgramDetailID desc")));
    }

    private static Question question(long qid, String topic, String text) {
        // Leaves the local id unset, so create assigns it.
        Question question = new Question();
        question.setqId(qid);
        question.setTopic(topic);
        question.setQuestion(text);
        return question;
    }

    @Test
    public void baseDaoCreatesUpdatesFindsAndDeletesByIdAndCreatesListsAllOrNothing() throws Exception {
        Question first = question(1, "ECG Quiz", "Delta waves?");
        long id = questions.create(first);
        // create returns the new row id and also writes it onto the object, so later update and
        // delete can use it.
        assertEquals(id, (long) first.getId());
        Question second = question(2, "ECG Quiz", "PR interval?");
        questions.create(second);

        first.setAnswer("B");
        questions.update(first);
        assertEquals("B", questions.findByPrimaryKey(id).getAnswer());
        // update changed only the first row; the second's answer is still null.
        assertNull(questions.findByPrimaryKey(second.getId()).getAnswer());
        assertEquals(second.getId(), questions.findFirstByField("Qid", 2L).getId());
        // The two-pair lookup requires both fields to match, and it gives null rather than
        // throwing when nothing does.
        assertEquals(second.getId(), questions.findFirstByField("Topic", "ECG Quiz", "Question", "PR interval?").getId());
        assertNull(questions.findFirstByField("Topic", "ECG Quiz", "Question", "Other?"));

        questions.delete(id);
        // delete removes by the local id, so only question 2 is left.
        assertEquals(Arrays.asList(2L), qids(questions.findAll()));
        questions.deleteAll();
        assertTrue(questions.findAll().isEmpty());

        Question stored = question(3, "A", "A?");
        stored.setId(9L);
        Question clash = question(4, "B", "B?");
        // Two rows with the same local id 9 make the third insert fail on the primary key.
        clash.setId(9L);
        try {
            questions.create(Arrays.asList(question(5, "C", "C?"), stored, clash));
            fail();
        } catch (DAOException expected) {
            // The failed list insert leaves the table empty, so questions 5 and 3, inserted
            // earlier in the same call, are rolled back as well.
            assertTrue(questions.findAll().isEmpty());
        }
    }

    @Test
    public void questionSuggestionsMatchTopicOrQuestionIgnoringCase() throws Exception {
        questions.create(Arrays.asList(question(1, "ECG Quiz", "Delta waves are seen in:"),
                question(2, "Heart Failure", "Which drug class is first line?"),
                question(3, "Lipids", "Ecg changes in hyperkalaemia?")));
        // A case-insensitive match in either the topic (row 1) or the question text (row 3); the
        // results come back in insertion order.
        assertEquals(Arrays.asList(1L, 3L), qids(questions.getSuggestionsByTopicOrQuestion("ecg")));
        // The upper-case phrase still matches inside row 2's question text.
        assertEquals(Arrays.asList(2L), qids(questions.getSuggestionsByTopicOrQuestion("DRUG CLASS")));
        assertTrue(questions.getSuggestionsByTopicOrQuestion("stroke").isEmpty());
    }
}
