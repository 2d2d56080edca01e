/*
 * Tests how strong parses rule strings and how tous.isDue decides, using only a plain Activity and
 * no screens of the app.
 */
package com.valvabex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RulesTest extends AppTest {
    /**
     * Values in field order: daily show limit, wait, daily click limit, pre-count, every, and
     * daily interstitial count.
     */
    static void assertRule(strong rule, long... values) {
        assertEquals(values[0], rule.dailyShowLimit);
        assertEquals(values[1], rule.waitTime);
        assertEquals(values[2], rule.dailyClickLimit);
        assertEquals(values[3], rule.preInterCount);
        assertEquals(values[4], rule.preInterEvery);
        assertEquals(values[5], rule.interDailyCount);
    }

    @Test
    public void ruleFieldsAreParsedWithTheirAdjustments() {
        strong rule = new strong("3,1,5,2,0,4,AdMob,Unit-X");
        // A 0 in the fifth field is read as 1, the network is lower-cased, and the placement keeps
        // its case.
        assertRule(rule, 3, 1, 5, 2, 1, 4);
        assertEquals("admob", rule.network);
        assertEquals("Unit-X", rule.placement);
        // Spaces inside a number are dropped, so " 1 2" reads as 12.
        assertEquals(12, new strong(" 1 2,0,1,0,1,1,a,b").dailyShowLimit);
    }

    @Test
    public void malformedRulesFallBackToZero() {
        // A rule with fewer than eight fields, an empty last field, or any non-numeric or blank
        // number fails as a whole. Every number becomes 0 and both names become empty, not just
        // the bad field.
        for (String malformed : new String[] {"", "3,1,5,2,0,4,x", "3,1,5,2,0,4,x,", "a,1,5,2,0,4,x,y", "3,1,5, ,0,4,x,y",
                "3,1,5,two,0,4,x,y", "3,1,5,2,one,4,x,y", "3,1,5,2,0,,x,y"}) {
            strong rule = new strong(malformed);
            assertRule(rule, 0, 0, 0, 0, 0, 0);
            assertEquals("", rule.network);
            assertEquals("", rule.placement);
        }
    }

    @Test
    public void dueGivesTheFirstAdAfterTheThresholdThenEveryInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder due = new StringBuilder();
        for (int request = 1; request <= 9; request++) {
            due.append(tous.isDue(activity, "probe", 2L, 3L, 5L) ? 'Y' : '-');
        }
        // With 2, 3 and 5 passed, requests 3, 6 and 9 are due and the others are not.
        assertEquals("--Y--Y--Y", due.toString());
    }

    @Test
    public void dueHoldsAtTheDailyLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A count of 5 is stored under "featuringprobe" for the "probe" label. The last argument
        // acts as the daily limit: 5 blocks the request and 6 lets it through.
        prefs().edit().putLong("featuringprobe", 5).commit();
        assertFalse(tous.isDue(activity, "probe", 0L, 1L, 5L));
        assertTrue(tous.isDue(activity, "probe", 0L, 1L, 6L));
    }
}
