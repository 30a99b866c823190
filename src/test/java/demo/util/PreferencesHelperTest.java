/*
 * Checks PreferencesHelper against the SharedPreferences Robolectric provides. Every put and
 * syncPut kind must read back, a null value must be dropped, and remove and clear must leave the
 * getters' defaults. setUp empties the static spArray so getInstance builds a fresh helper for
 * each test.
 */
package demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {
    private Context context;
    private PreferencesHelper prefs;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(PreferencesHelper.class, "spArray", new SimpleArrayMap<>());
        context = RuntimeEnvironment.getApplication();
        prefs = PreferencesHelper.getInstance(context);
    }

    @Test
    public void eachKindReadsBackAndDefaultNamesShareOneFile() {
        // An empty name must give the same cached helper as the one-argument getInstance.
        assertSame(prefs, PreferencesHelper.getInstance(context, ""));
        prefs.putString("string", "text");
        prefs.putBoolean("boolean", true);
        prefs.putInt("int", 7);
        // A Long put through putObject is read back by getString as its text, "5".
        prefs.putObject("long", 5L);
        // Each sync variant returns a boolean, expected true here for every write.
        assertTrue(prefs.syncPutString("syncString", "synced"));
        assertTrue(prefs.syncPutBoolean("syncBoolean", true));
        assertTrue(prefs.syncPutInt("syncInt", 9));
        assertTrue(prefs.syncPutObject("syncLong", 11L));

        assertEquals("text", prefs.getString("string"));
        assertTrue(prefs.getBoolean("boolean"));
        assertEquals(7, prefs.getInteger("int", 0));
        assertEquals("5", prefs.getString("long"));
        assertEquals("synced", prefs.getString("syncString"));
        assertTrue(prefs.getBoolean("syncBoolean"));
        assertEquals(9, prefs.getInteger("syncInt", 0));
        assertEquals("11", prefs.getString("syncLong"));
        // Reading the file directly shows that the default name maps to default_spUtil in private
        // mode.
        assertEquals("text", context.getSharedPreferences("default_spUtil", Context.MODE_PRIVATE).getString("string", null));

        // A null value leaves the old one in place: putString keeps "text", and syncPutString
        // returns false and keeps "synced".
        prefs.putString("string", null);
        assertFalse(prefs.syncPutString("syncString", null));
        assertEquals("text", prefs.getString("string"));
        assertEquals("synced", prefs.getString("syncString"));
    }

    @Test
    public void removeAndClearLeaveDefaults() {
        prefs.syncPutString("a", "1");
        prefs.syncPutInt("n", 3);
        prefs.removeForKey("a");
        assertFalse(prefs.containKey("a"));
        // A missing key reads as "" from one-argument getString, or as the fallback when one is
        // given.
        assertEquals("", prefs.getString("a"));
        assertEquals("fallback", prefs.getString("a", "fallback"));
        assertTrue(prefs.containKey("n"));

        prefs.clearAll();
        assertFalse(prefs.containKey("n"));
        // After clearAll, getInteger returns the caller's default, and getBoolean of a missing key
        // is false.
        assertEquals(-1, prefs.getInteger("n", -1));
        assertFalse(prefs.getBoolean("missing"));
    }
}
