/*
 * Tests the More apps screen, reached as a user would: set a wallpaper, rate, then press the
 * follow-up's main button again. It checks the headings and entries, how an entry opens the store
 * app or else the web page, the share menu item, and both close controls. Every test goes through
 * moreApps(), so the full path from launch runs each time.
 */
package com.valvabex.wallpaper.hdwallpaper;

import static com.valvabex.wallpaper.hdwallpaper.FollowUpTest.STORE_LINK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;

public class MoreAppsTest extends AppTest {
    /** From the app's start: set a wallpaper, rate, then the main button opens More apps. */
    static enclosure moreApps() throws Exception {
        commercial screen = followUp().get();
        // The first press rates; only the second leads to More apps.
        click(screen, R.id.dukes);
        click(screen, R.id.dukes);
        Intent started;
        // Skips intents without a component, such as the store page's view intent, until the
        // explicit More apps intent. If none comes, nextStarted returns null and the loop throws.
        do {
            started = nextStarted(screen);
        } while (started.getComponent() == null);
        return open(enclosure.class, started).get();
    }

    @Test
    public void showsHeadingsAndEightEntries() throws Exception {
        enclosure screen = moreApps();
        assertEquals("More apps", text(screen, R.id.magan));
        assertEquals("More wallpapers from us", text(screen, R.id.gamer));
        // Seven labels are paired by index with the names below; the eighth entry's caption is
        // checked but not its label.
        int[] labels = {R.id.kraft, R.id.lithuanian, R.id.kern, R.id.intekhab, R.id.pouring, R.id.italian, R.id.huang};
        String[] names = {"Car", "Flower", "Space", "Animal", "City", "Ocean", "Mountain"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(names[i] + " Wallpapers", text(screen, labels[i]));
        }
        for (int caption : new int[] {R.id.tanned, R.id.infections, R.id.initiated, R.id.gram,
                R.id.append, R.id.direct, R.id.revelation, R.id.hung}) {
            assertEquals("Free on the store", text(screen, caption));
        }
    }

    @Test
    public void entryOpensTheWebLinkWhenNoStoreAppCanTakeIt() throws Exception {
        enclosure screen = moreApps();
        // No store activity is registered for market links, so the entry falls back to the https
        // store page.
        click(screen, R.id.sapiens);
        Intent opened = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(STORE_LINK + "com.valvabex.wallpaper.cars", opened.getDataString());
    }

    @Test
    public void entryOpensTheStoreAppWhenItCan() throws Exception {
        enclosure screen = moreApps();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registers a store activity for exactly this market link, so the nature entry's click
        // must produce an intent aimed at that package.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.valvabex.wallpaper.nature")), store);

        click(screen, R.id.remote);
        Intent opened = nextStarted(screen);
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals("market://details?id=com.valvabex.wallpaper.nature", opened.getDataString());
    }

    @Test
    public void shareMenuItemSendsTheAppsLink() throws Exception {
        enclosure screen = moreApps();
        // RoboMenu lets the options menu be built and an item selected without an action bar.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        // A true return means the screen handled the share item.
        assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.action_share)));

        Intent share = nextStarted(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE_LINK + "com.valvabex.wallpaper.hdwallpaper", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closeControlsCloseTheScreen() throws Exception {
        enclosure screen = moreApps();
        click(screen, R.id.maggie);
        assertTrue(screen.isFinishing());

        // A second pass from launch is needed, since the first screen is already finishing.
        screen = moreApps();
        ArrayList<View> back = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_TEXT);
        // This throws IndexOutOfBoundsException if no view shows "Back"; otherwise the first match
        // is clicked.
        back.get(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
