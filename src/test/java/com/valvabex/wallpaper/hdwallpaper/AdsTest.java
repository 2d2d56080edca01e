/*
 * Checks the ad rules end to end. Each test stores rule strings with storeRules, then launches the
 * gallery or opens the follow-up, More apps or countdown screens through AppTest's helpers. It
 * then reads tous's daily counts and the marker kept under "levi". Slot order decides where a rule
 * acts: the first string is the gallery rule (gallerycatalogue), the second the gallery preload,
 * the third and fourth the follow-up screen and its second button, and the fifth More apps. The
 * countdown tests must call countdownFromGallery before opening the countdown screen from the
 * intent it returns.
 */
package com.valvabex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

public class AdsTest extends AppTest {
    /**
     * Fields in RulesTest's order are daily show limit 5, no wait, click limit 5, no pre-count,
     * every request, interstitial daily count 99, then network and placement. The first test shows
     * that this rule fires on launch alone.
     */
    static final String ADMOB_NOW = "5,0,5,0,1,99,AdMob,unit-1";

    /** Views gallery items as scrolling does, until the configured prompt comes. */
    static void browse(colour gallery) {
        Gallery items = gallery.findViewById(R.id.fadlullah);
        // Asks the adapter for 16 views, as items scrolling into sight would, wrapping the
        // position over the gallery's three items (0, 1, 2, 0, ...). idle() then runs whatever
        // those calls posted to the main looper.
        for (int i = 0; i < 16; i++) {
            items.getAdapter().getView(i % 3, null, items);
        }
        idle();
    }

    static String marker() {
        // Returns "" when nothing is stored; the tests expect "adshown", "countdown" or, in
        // FollowUpTest, "linkopened".
        return prefs().getString("levi", "");
    }

    @Test
    public void galleryRuleShowsAnAdMobAdAndCountsIt() throws Exception {
        storeRules(ADMOB_NOW);
        colour gallery = launch().get();
        // One show is counted under the rule's own label and one under everyad, which
        // moreAppsRuleShowsItsAd shows summing over rules.
        assertEquals(1, tous.shownToday(gallery, "gallerycatalogue"));
        assertEquals(1, tous.shownToday(gallery, "everyad"));
        assertEquals("adshown", marker());

        // With an ad shown today, the follow-up screen asks for no rating.
        commercial screen = followUp(gallery).get();
        assertEquals("Thanks for using HD Wallpapers", text(screen, R.id.digest));
        // With no ad today FollowUpTest sees this view shown; after an ad it must be hidden.
        assertFalse(shown(screen, R.id.length));
    }

    @Test
    public void galleryRuleShowsAUnityAdWhenReady() throws Exception {
        storeRules("5,0,5,0,1,99,Unity,game1#video");
        colour gallery = launch().get();
        // For a Unity rule the test expects the clicked count, not the shown count, to rise under
        // both labels.
        assertEquals(1, tous.clickedToday(gallery, "gallerycatalogue"));
        assertEquals(1, tous.clickedToday(gallery, "everyad"));
    }

    @Test
    public void followUpRuleShowsAUnityAdThatIsAlreadyReady() throws Exception {
        String unity = "5,0,5,0,1,99,Unity,game1#video";
        // The same Unity rule goes into slots 22 and 31, and the gallery slot stays empty. Opening
        // the follow-up must then count exactly one click under everyad, not two.
        storeRules("", unity, unity);
        assertEquals(1, tous.clickedToday(followUp().get(), "everyad"));
    }

    /** Preloads an AdMob ad with a wait, and browses until the countdown is asked for. */
    static Intent countdownFromGallery(colour gallery) {
        assertTrue(tous.preloadedAdReady(gallery));
        browse(gallery);
        Intent countdown = nextStarted(gallery);
        assertEquals(violin.class.getName(), countdown.getComponent().getClassName());
        // 3000 is the second field of the stored rule "5,3000,...", which RulesTest reads as
        // waitTime; it reaches the countdown screen under "enters".
        assertEquals(3000, countdown.getLongExtra("enters", 0));
        // The preload show is already counted when the countdown is requested, before the
        // countdown screen has even opened.
        assertEquals(1, tous.shownToday(gallery, "gallerypreload"));
        return countdown;
    }

    @Test
    public void galleryViewsShowThePreloadedAdAfterTheCountdown() throws Exception {
        storeRules("", "5,3000,5,0,1,99,admob,unit-22");
        colour gallery = launch().get();
        Intent request = countdownFromGallery(gallery);

        violin countdown = open(violin.class, request).get();
        ArrayList<View> message = new ArrayList<>();
        countdown.getWindow().getDecorView().findViewsWithText(message,
                "Your ad starts in a moment...", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
        // Advances the paused main looper by the full 3000 ms wait, which lets the countdown
        // finish itself with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());

        // Robolectric does not route the result back by itself, so the countdown's result is
        // handed to the gallery here; only after this is the ad shown and the marker set.
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, shadowOf(countdown).getResultIntent());
        assertEquals("adshown", marker());
        // Showing the ad consumes it, so gmsAdAlt no longer reports loaded.
        assertFalse(tous.gmsAdAlt.isLoaded());
    }

    @Test
    public void countdownLeftEarlyShowsNoAd() throws Exception {
        storeRules("", "5,3000,5,0,1,99,admob,unit-22");
        colour gallery = launch().get();
        Intent request = countdownFromGallery(gallery);

        violin countdown = open(violin.class, request).get();
        // Back is pressed before the 3000 ms have passed.
        countdown.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(countdown).getResultCode());
        shadowOf(gallery).receiveResult(request, Activity.RESULT_CANCELED, null);
        // The marker ends as "countdown" instead of "adshown", and gmsAdAlt below is still loaded,
        // so the unused ad is kept.
        assertEquals("countdown", marker());
        assertTrue(tous.gmsAdAlt.isLoaded());
    }

    @Test
    public void galleryViewsShowAPreloadedAudienceNetworkAdAtOnce() throws Exception {
        // Same slot as the countdown tests, but with no wait, so the ad comes without a countdown
        // screen.
        storeRules("", "5,0,5,0,1,99,Audience,placement-22");
        colour gallery = launch().get();
        assertTrue(tous.preloadedAdReady(gallery));
        browse(gallery);
        assertEquals("adshown", marker());
        assertEquals(1, tous.shownToday(gallery, "gallerypreload"));
        // The shown ad is consumed, so the preload no longer reports ready.
        assertFalse(tous.preloadedAdReady(gallery));
    }

    @Test
    public void followUpRuleShowsAnAdAndTheScreenStaysOnReturn() throws Exception {
        storeRules("", "", "5,0,5,0,1,99,admob,unit-31");
        ActivityController<commercial> controller = followUp();
        assertEquals(1, tous.shownToday(controller.get(), "followupcatalogue"));
        assertEquals("adshown", marker());
        // The screen leaves and returns with the "adshown" marker; unlike a return from More apps
        // in FollowUpTest, it stays open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void secondButtonShowsThePreloadedAdThenCloses() throws Exception {
        storeRules("", "", "", "5,0,5,0,1,99,admob,unit-32");
        commercial screen = followUp().get();
        click(screen, R.id.manmatha);
        // The first press of the second button shows the slot-32 preloaded ad instead of closing.
        assertEquals("adshown", marker());
        assertEquals(1, tous.shownToday(screen, "followuppreload"));
        assertFalse(screen.isFinishing());

        // With the ad spent, the second press closes the screen.
        click(screen, R.id.manmatha);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreAppsRuleShowsItsAd() throws Exception {
        // A gallery ad today: the follow-up's main button goes to More apps without a rating.
        storeRules(ADMOB_NOW, "", "", "", "5,0,5,0,1,99,admob,unit-41");
        commercial screen = followUp().get();
        click(screen, R.id.dukes);
        // The first started intent must be More apps, not the store page, because today's gallery
        // ad skips the rating step.
        enclosure moreApps = open(enclosure.class, nextStarted(screen)).get();
        assertEquals(1, tous.shownToday(moreApps, "moreappscatalogue"));
        // Two: the gallery ad from launch plus this one, both counted under everyad.
        assertEquals(2, tous.shownToday(moreApps, "everyad"));
    }
}
