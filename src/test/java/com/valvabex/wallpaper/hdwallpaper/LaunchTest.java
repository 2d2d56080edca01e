package com.valvabex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsGalleryAndPreviewsFirstWallpaper() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        Gallery gallery = activity.findViewById(R.id.fadlullah);
        assertEquals(3, gallery.getCount());
        ImageView preview = activity.findViewById(R.id.tuscany);
        assertNotNull(preview.getDrawable());
        int pixel = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
        System.out.println(Integer.toHexString(pixel));

        SharedPreferences prefs = activity.getSharedPreferences("leather", 0);
        assertEquals("admob", prefs.getString("microsoft", ""));
        assertEquals(10, prefs.getLong("shrink", 0));
        assertTrue(prefs.getString("hypermail", "").contains("\"toner\":\"rate\""));
    }
}
