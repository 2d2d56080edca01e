/*
 * Checks the first launch. The gallery must hold three wallpapers with the first previewed, the
 * display settings must be in preferences, and the default config must be stored as JSON under
 * "hypermail" with version 10 under "shrink".
 */
package com.valvabex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;

public class LaunchTest extends AppTest {
    /**
     * Expected pixel colours in gallery order; the first item previews red and the third blue.
     */
    static final int RED = 0xffc62828, GREEN = 0xff2e7d32, BLUE = 0xff1565c0;

    static int previewColour(colour activity) {
        ImageView preview = activity.findViewById(R.id.tuscany);
        // Reads the top-left pixel; this throws ClassCastException if the preview holds anything
        // but a BitmapDrawable.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void launcherLoadsSettingsShowsGalleryAndStoresDefaultConfig() throws Exception {
        colour activity = launch().get();

        assertEquals(3, ((Gallery) activity.findViewById(R.id.fadlullah)).getCount());
        assertEquals(RED, previewColour(activity));

        SharedPreferences prefs = prefs();
        assertEquals("Rate us", prefs.getString("acid", ""));
        assertEquals("7", prefs.getString("difficulty", ""));
        assertEquals("audience", prefs.getString("lawmakers", ""));

        assertEquals(10, prefs.getLong("shrink", 0));
        rangith config = new Gson().fromJson(prefs.getString("hypermail", ""), rangith.class);
        assertEquals("rate", config.toner);
        assertEquals(10, config.miniature);
    }
}
