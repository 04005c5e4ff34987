/*
 * Answers the personal statement that the main screen opens for the undeclared account 82345678,
 * and checks what the server stored. openStatement logs in, takes the started statement intent and
 * waits for its 10 questions. As the tests use them, rows 0 to 7 hold yes/no choices and rows 8
 * and 9 hold text fields. row() scrolls a position into view before its views are touched.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.health_code.f_personal_statement.activity.PersonalStatementActivity;
import com.norsavel.health_code.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StatementTest extends AppTest {

    private PersonalStatementActivity openStatement() throws Exception {
        MainActivity main = MainScreenTest.logInAndOpenMain("82345678", "654321");
        // Peeking leaves the intent in place, so started() below can still take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PersonalStatementActivity statement = Robolectric.buildActivity(PersonalStatementActivity.class,
                started(main, PersonalStatementActivity.class)).setup().get();
        RecyclerView list = statement.findViewById(R.id.rv_list);
        // The questions arrive asynchronously; 10 rows means the whole list has loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return statement;
    }

    /**
     * Rows off screen have no view holder, so this scrolls and runs the looper first; without
     * that, the lookup returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void answeredStatementIsStoredAndTheUserHasDeclared() throws Exception {
        PersonalStatementActivity statement = openStatement();
        RecyclerView list = statement.findViewById(R.id.rv_list);
        for (int i = 0; i < 8; i++) {
            // Question ids run one ahead of positions. Row 3 is answered YES and stored under "4",
            // and row 0 is answered NO and stored under "1".
            row(list, i).findViewById(i == 3 ? R.id.tv_yes : R.id.tv_no).performClick();
        }
        ((EditText) row(list, 8).findViewById(R.id.et_content)).setText("Dormitory A");
        ((EditText) row(list, 9).findViewById(R.id.et_content)).setText("Nothing");
        statement.findViewById(R.id.btn_done).performClick();
        // The screen finishes only after the server accepts the answers.
        waitFor(statement::isFinishing);
        JsonObject answers = api.userByPhone("82345678").getAsJsonObject("answers");
        assertEquals("YES", answers.get("4").getAsString());
        assertEquals("NO", answers.get("1").getAsString());
        assertEquals("Dormitory A", answers.get("9").getAsString());
        assertEquals("Nothing", answers.get("10").getAsString());
        // The server's declare() sets declare to 1 once every yes/no question has an answer.
        assertEquals(1, api.userByPhone("82345678").get("declare").getAsInt());
    }

    @Test
    public void unansweredQuestionIsNotSent() throws Exception {
        PersonalStatementActivity statement = openStatement();
        RecyclerView list = statement.findViewById(R.id.rv_list);
        row(list, 0).findViewById(R.id.tv_yes).performClick();
        // With seven yes/no rows unanswered, the app refuses on the device with the
        // please_complete toast.
        statement.findViewById(R.id.btn_done).performClick();
        assertEquals(statement.getString(R.string.please_complete), ShadowToast.getTextOfLatestToast());
        // Pending work is run first, so a finish queued by the press would show up in the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(statement.isFinishing());
        // Nothing reached the server, so no answers are stored for the account.
        assertFalse(api.userByPhone("82345678").has("answers"));
    }

    @Test
    public void recycledRowsShowTheirOwnAnswers() throws Exception {
        PersonalStatementActivity statement = openStatement();
        RecyclerView list = statement.findViewById(R.id.rv_list);
        row(list, 0).findViewById(R.id.tv_yes).performClick();
        // Rows that reuse row 0's view must not keep its selected YES.
        for (int i = 1; i < 8; i++) {
            assertFalse("row " + i, row(list, i).findViewById(R.id.tv_yes).isSelected());
        }
        ((EditText) row(list, 8).findViewById(R.id.et_content)).setText("Dormitory A");
        // Scrolling back to the top between the two edits lets row 8's holder be bound elsewhere.
        // The last assertion then checks that row 8 shows its own text and not row 9's.
        row(list, 0);
        ((EditText) row(list, 9).findViewById(R.id.et_content)).setText("Nothing");
        assertEquals("Dormitory A", ((EditText) row(list, 8).findViewById(R.id.et_content)).getText().toString());
    }
}
