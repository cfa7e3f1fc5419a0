package evrerex.evrerex.database;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import evrerex.evrerex.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The search history and play records, through the store that the application hands out. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataStoreTest {

    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void searchHistoryIsSavedListedAndCleared() {
        LocalDataStore store = ServiceLocator.getInstance().getCacheManager();
        assertNotNull("the application initialises the store", store);
        store.saveSearch("java");
        store.saveSearch("java");
        store.saveLiveSearch("live");
        assertEquals("a repeated term is stored again", 2,
                column(store.queryRows("tab_search", null, null, null, null), "name").size());
        assertEquals("[live]", column(store.queryRows("tab_live_search", null, null, null, null), "live_name").toString());

        assertEquals(2, store.deleteRows("tab_search", null, null));
        assertEquals(0, column(store.queryRows("tab_search", null, null, null, null), "name").size());
        assertEquals("the other history stays", 1,
                column(store.queryRows("tab_live_search", null, null, null, null), "live_name").size());
    }

    @Test
    public void playRecordIsReplacedByKey() {
        LocalDataStore store = ServiceLocator.getInstance().getCacheManager();
        store.savePlayRecord("1000", "7");
        store.savePlayRecord("5000", "8");
        store.deleteRows("tab_play_record", "id=?", new String[]{"7"});
        store.savePlayRecord("2500", "7");
        assertEquals("[2500]", column(store.queryRows("tab_play_record", null, "id=?", new String[]{"7"}, null), "record").toString());
        assertEquals("[5000]", column(store.queryRows("tab_play_record", null, "id=?", new String[]{"8"}, null), "record").toString());
    }
}
