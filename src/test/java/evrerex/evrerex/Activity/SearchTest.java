/*
 * Tests the search screen started from the home, course and live tabs. It covers results for a
 * word and the history of words kept per kind of search. It also covers searching again from that
 * history, clearing it, a word with no results and a failed request. Each search types a word,
 * checks the row that echoes it, and submits with the keyboard's search key or by tapping that
 * row. The echo row hides once the answer arrives, which is what the wait watches. Every
 * searchFrom builds a new search screen from the intent the tab started, so history must survive
 * from one screen to the next.
 */
package evrerex.evrerex.Activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.server.Hooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12, 18, 19: search from home, the course tab and the live tab; the history kept, searched again, cleared. */
public class SearchTest extends AppTest {

    /** Taps the search icon of a tab (or home's search box) and opens the search page it starts. */
    private SearchActivity searchFrom(MainActivity a, int tab, int icon) {
        // Clicking the radio button switches the shown fragment; idle(0) runs that switch so that
        // shown finds the new tab.
        a.findViewById(tab).performClick();
        idle(0);
        shown(a).getView().findViewById(icon).performClick();
        // The icon starts the search screen through an intent, which next() takes and open builds.
        return open(SearchActivity.class, next());
    }

    /** Types a word and searches with the keyboard's search key, or with the row that repeats it. */
    private static ListView search(final SearchActivity s, String word, boolean key) throws Exception {
        ask(s, word, key);
        return waitForAnswer(s);
    }

    private static void ask(SearchActivity s, String word, boolean key) {
        EditText box = (EditText) s.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(s).setCurrentFocus(box); // Robolectric keeps the focus its own way
        box.setText(word);
        // The echo row shows the typed word between a quote and a space on each side, e.g. java
        // becomes " java ", as soon as the text changes.
        assertEquals("\" " + word + " \"", ((TextView) s.findViewById(R.id.tv_Search_click)).getText().toString());
        if (key) {
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            s.findViewById(R.id.rl_search_click).performClick();
        }
    }

    private static ListView waitForAnswer(final SearchActivity s) throws Exception {
        waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.findViewById(R.id.rl_search_click).getVisibility() == View.GONE;
            }
        });
        // The 50 ms let the list lay out its rows, so that child finds them.
        idle(50);
        return (ListView) s.findViewById(R.id.lv_search);
    }

    private static List<String> words(ListView list) {
        return titles(list, R.id.tv_Search);
    }

    @Test
    public void coursesAreFoundTheWordIsKeptSearchedAgainAndCleared() throws Exception {
        MainActivity a = start();
        SearchActivity s = searchFrom(a, R.id.rb_home, R.id.rl_srarch);
        ListView list = (ListView) s.findViewById(R.id.lv_search);
        // Even an empty history has one row, the clear row.
        assertEquals("only the clear row", 1, list.getCount());
        // A tap on the clear row's body changes nothing, and the search below still works.
        list.performItemClick(child(list, 0), 0, 0);
        List<String> java = Arrays.asList("Java 入门", "Java 进阶", "Java Web 开发", "Java 全套");
        assertEquals(java, words(search(s, "java", true)));
        // The second result opens the course details with its id, 102, in key_free.
        list.performItemClick(child(list, 1), 1, 0);
        assertEquals("102", next(CourseDetailsActivity.class).getStringExtra("key_free"));

        s = searchFrom(a, R.id.rb_course, R.id.iv_srarch);
        list = (ListView) s.findViewById(R.id.lv_search);
        // The history ends with the clear row, whose title is empty, so one kept word reads as
        // java then "". A word searched from home also shows in the course tab's history.
        assertEquals(Arrays.asList("java", ""), words(list));
        // Tapping the clear row's body leaves the history intact (only its button clears it,
        // below). Tapping the kept word searches it again and brings back the four java results.
        list.performItemClick(child(list, 1), 1, 0);
        list.performItemClick(child(list, 0), 0, 0);
        waitForNew(list, Arrays.asList("java", ""), R.id.tv_Search);
        assertEquals(java, words(list));

        s = searchFrom(a, R.id.rb_course, R.id.iv_srarch);
        list = (ListView) s.findViewById(R.id.lv_search);
        assertEquals("a word is kept once", Arrays.asList("java", ""), words(list));
        // The clear row's button empties the history at once, and the next search screen finds it
        // empty too.
        child(list, 1).findViewById(R.id.bt_search).performClick();
        assertEquals(1, list.getCount());
        s = searchFrom(a, R.id.rb_course, R.id.iv_srarch);
        assertEquals("cleared for good", 1, ((ListView) s.findViewById(R.id.lv_search)).getCount());
    }

    @Test
    public void aWordThatMatchesNothingSaysSo() throws Exception {
        SearchActivity s = searchFrom(start(), R.id.rb_course, R.id.iv_srarch);
        ListView list = search(s, "量子力学", false);
        // With no match the list hides and the no-result text takes its place.
        assertEquals(View.GONE, list.getVisibility());
        TextView none = (TextView) s.findViewById(R.id.tv_no_text_search);
        assertTrue(none.isShown());
        assertEquals("没有相关搜索", none.getText().toString());
    }

    @Test
    public void livesAreFoundOpenAsLivesAndKeepTheirOwnHistory() throws Exception {
        MainActivity a = start();
        SearchActivity s = searchFrom(a, R.id.rb_live, R.id.iv_srarch);
        ListView list = search(s, "直播", false);
        assertEquals(Arrays.asList("Java 直播答疑", "Python 直播课", "设计直播回放"), words(list));
        list.performItemClick(child(list, 0), 0, 0);
        Intent details = next();
        assertEquals("301", details.getStringExtra("key_free"));
        // A live result also carries key_zhibo of 1 in the details intent.
        assertEquals(1, details.getIntExtra("key_zhibo", 0));

        list = (ListView) searchFrom(a, R.id.rb_live, R.id.iv_srarch).findViewById(R.id.lv_search);
        assertEquals(Arrays.asList("直播", ""), words(list));
        list = (ListView) searchFrom(a, R.id.rb_course, R.id.iv_srarch).findViewById(R.id.lv_search);
        // The course history holds only the clear row, so the word searched on the live tab was
        // kept apart.
        assertEquals(Collections.singletonList(""), words(list));
    }

    @Test
    public void aSearchThatFailsSaysSoAndOneLeftBeforeItAnswersIsQuiet() throws Exception {
        MainActivity a = start();
        // Both list paths are taken down, but only the course one is brought back later, so only
        // its restore is kept.
        Runnable up = Hooks.down(server, "cou/list");
        Hooks.down(server, "front/showLivelist");
        for (int tab : new int[]{R.id.rb_course, R.id.rb_live}) {
            SearchActivity s = searchFrom(a, tab, R.id.iv_srarch);
            // Clearing toasts stops the previous tab's toast from satisfying this wait.
            ShadowToast.reset();
            ask(s, "java", false);
            waitForToast("网络有点不给力");
            // The last dialog shown must be closed after the failure, so the screen is not left
            // blocked.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        up.run();
        SearchActivity s = searchFrom(a, R.id.rb_course, R.id.iv_srarch);
        // The list of requests the server saw on this path; it fills as requests arrive, which the
        // later wait relies on.
        List<String> asked = Hooks.pages(server, "cou/list");
        ask(s, "java", true);
        // The screen is destroyed before its answer arrives; the wait and idle then run that late
        // answer, and the test passes only if doing so throws nothing.
        close(s);
        waitFor("the search sent", () -> !asked.isEmpty());
        idle();
    }
}
