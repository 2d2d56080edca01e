/*
 * Drives the gallery's thumbnail strip and its three actions: previewing, setting the device
 * wallpaper, saving to Downloads with a media record, and sharing through a content URI. Each is
 * checked through Robolectric shadows. Saving needs the storage permission; grantStorage gives it
 * up front, and one test walks through the request instead. Setting and saving both store the
 * follow-up's status text under "kilometres" and start the follow-up screen.
 */
package com.valvabex.wallpaper.hdwallpaper;

import static com.valvabex.wallpaper.hdwallpaper.LaunchTest.BLUE;
import static com.valvabex.wallpaper.hdwallpaper.LaunchTest.RED;
import static com.valvabex.wallpaper.hdwallpaper.LaunchTest.previewColour;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class GalleryTest extends AppTest {
    static void grantStorage() {
        // The permission is granted on the application, so the activity's check sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static File savedFile(String name) {
        // Saved files go under the public Downloads directory as wallpaper_<name>.png; the first
        // wallpaper's name is wall_red.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_" + name + ".png");
    }

    @Test
    public void choosingAThumbnailPreviewsThatWallpaper() throws Exception {
        colour activity = launch().get();
        ((Gallery) activity.findViewById(R.id.fadlullah)).setSelection(2);
        idle();
        assertEquals(BLUE, previewColour(activity));
    }

    @Test
    public void setWallpaperSetsTheDeviceWallpaperAndOpensTheFollowUp() throws Exception {
        colour activity = launch().get();
        click(activity, R.id.dispenser);

        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // The first item is previewed at launch, so the wallpaper shadow must hold a red bitmap.
        assertEquals(RED, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(commercial.class.getName(), nextStarted(activity).getComponent().getClassName());
        // This is the status text later shown on the follow-up screen.
        assertEquals("Your wallpaper is set.", prefs().getString("kilometres", ""));
    }

    @Test
    public void saveWritesUnderDownloadsWithAMediaRecordAndOpensTheFollowUp() throws Exception {
        grantStorage();
        colour activity = launch().get();
        click(activity, R.id.responsive);

        File saved = savedFile("wall_red");
        assertTrue(saved.isFile());
        List<ContentValues> records = shadowOf(activity.getContentResolver()).getInsertStatements()
                .stream().map(s -> s.getContentValues()).collect(java.util.stream.Collectors.toList());
        // There must be exactly one insert recorded by the content resolver shadow, carrying the
        // file's absolute path and a wildcard image type.
        assertEquals(1, records.size());
        assertEquals(saved.getAbsolutePath(), records.get(0).getAsString("_data"));
        assertEquals("image/*", records.get(0).getAsString("mime_type"));
        assertEquals(commercial.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("Saved to Downloads as wallpaper_wall_red.png", prefs().getString("kilometres", ""));

        // Saving the same wallpaper again replaces the file.
        long length = saved.length();
        click(activity, R.id.responsive);
        // The length is unchanged after the second save, so the file was rewritten and not
        // appended to.
        assertEquals(length, saved.length());
    }

    @Test
    public void saveAsksForStorageAndCarriesOnOnceGranted() throws Exception {
        colour activity = launch().get();
        click(activity, R.id.responsive);

        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Without the grant, saving stops at the permission request and writes nothing.
        assertFalse(savedFile("wall_red").exists());
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());

        grantStorage();
        // Feeds back the recorded request code and permissions with every result granted; the
        // pending save then completes and the follow-up starts.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        assertTrue(savedFile("wall_red").isFile());
        assertEquals(commercial.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void shareOffersTheImageThroughFileProviderInAChooser() throws Exception {
        grantStorage();
        colour activity = launch().get();
        click(activity, R.id.tenants);

        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.valvabex.wallpaper.hdwallpaper", uri.getAuthority());
        assertEquals("image/png", send.getType());
        // Reading through the resolver checks that the URI opens; the first four bytes must be the
        // PNG signature.
        try (InputStream shared = activity.getContentResolver().openInputStream(uri)) {
            byte[] header = new byte[4];
            assertEquals(4, shared.read(header));
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, header);
        }
    }
}
