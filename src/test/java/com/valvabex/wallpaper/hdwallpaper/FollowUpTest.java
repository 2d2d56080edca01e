/*
 * Drives the follow-up screen that opens after a wallpaper is set. It checks the screen's texts
 * and rate prompt, and where the main button leads by rating state, set count and configured
 * subtitle. It also checks the close button and whether the screen closes on return, which the
 * marker under "levi" decides.
 */
package com.valvabex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FollowUpTest extends AppTest {
    /**
     * Store page prefix; the tests append a package id.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    @Test
    public void showsItsTextsAndTheRatePromptOnFirstOpenings() throws Exception {
        commercial screen = followUp().get();
        assertEquals("Done!", text(screen, R.id.surveyors));
        assertEquals("Your wallpaper is set.", text(screen, R.id.agrim));
        assertEquals("Enjoying the wallpapers? Rate us five stars!", text(screen, R.id.digest));
        // With no ad today the rate prompt shows; AdsTest checks that it hides after an ad.
        assertTrue(shown(screen, R.id.length));
        assertEquals("Rate us", text(screen, R.id.dukes));
        assertEquals("Continue", text(screen, R.id.manmatha));
    }

    @Test
    public void mainButtonRatesFirstThenOpensMoreApps() throws Exception {
        commercial screen = followUp().get();
        click(screen, R.id.dukes);
        Intent rate = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK + "com.valvabex.wallpaper.hdwallpaper", rate.getDataString());
        // The first press records the rating as 1 in "hydrogen"; after that the same button leads
        // to More apps.
        assertEquals(1, prefs().getLong("hydrogen", 0));

        click(screen, R.id.dukes);
        assertEquals(enclosure.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void mainButtonOpensTheConfiguredLinkBySubtitleAndCount() throws Exception {
        rangith config = storeRules();
        config.subtitle = "promo";
        // storeRules has already committed the unchanged config, so the edited one is written over
        // it. "hydrogen" is set to 1 so the rating step is skipped.
        prefs().edit().putString("hypermail", new com.google.gson.Gson().toJson(config))
                .putLong("hydrogen", 1).commit();
        colour gallery = launch().get();

        // One set: an odd count, so the "promo" subtitle leads to More apps.
        commercial first = followUp(gallery).get();
        click(first, R.id.dukes);
        assertEquals(enclosure.class.getName(), nextStarted(first).getComponent().getClassName());

        // Two sets: even, so it opens the configured link.
        commercial second = followUp(gallery).get();
        click(second, R.id.dukes);
        Intent link = nextStarted(second);
        assertEquals("https://www.valvabex.com/wallpapers?from=hdwallpaper", link.getDataString());
        // The link must be started with FLAG_ACTIVITY_NEW_TASK, and the marker becomes
        // "linkopened".
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("linkopened", prefs().getString("levi", ""));
    }

    @Test
    public void manySetsShowOnlyTheMainButtonCentred() throws Exception {
        colour gallery = launch().get();
        for (int i = 0; i < 4; i++) {
            // Four sets happen before any follow-up is opened; the opened screen must hide the
            // second button, and "ludwig" must hold 1.
            click(gallery, R.id.dispenser);
        }
        commercial screen = open(commercial.class, nextStarted(gallery)).get();
        assertFalse(shown(screen, R.id.manmatha));
        assertEquals(1, prefs().getLong("ludwig", 0));
    }

    @Test
    public void thirdButtonCloses() throws Exception {
        commercial screen = followUp().get();
        click(screen, R.id.troops);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onReturnStaysOrClosesByTheMarker() throws Exception {
        ActivityController<commercial> controller = followUp();
        commercial screen = controller.get();
        // Back from the store page: its own marker, so it stays.
        click(screen, R.id.dukes);
        // Pausing then resuming plays the user leaving for the store page and coming back.
        controller.pause().resume();
        assertFalse(screen.isFinishing());

        // Back from More apps, which marks its own: it closes.
        click(screen, R.id.dukes);
        controller.pause();
        // More apps is opened between pause and resume, so the follow-up resumes only after More
        // apps has set its own marker.
        open(enclosure.class, nextStarted(screen));
        controller.resume();
        assertTrue(screen.isFinishing());
    }
}
