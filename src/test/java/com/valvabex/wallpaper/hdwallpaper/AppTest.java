package com.valvabex.wallpaper.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Collection;

/** Starts the app as the launcher does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshProcess() throws Exception {
        // Wallpaper decoding runs at once instead of on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // One test's ads and database must not reach the next, as in a new process.
        for (String name : new String[] {"currentActivity", "requestingActivity", "adNetwork",
                "gmsAd", "gmsAdAlt", "fbAd", "fbAdAlt", "shownLabel", "preloadLabel", "catalogueLabel"}) {
            set(tous.class, name, null);
        }
        set(tous.class, "requestCount", 0);
        for (String name : new String[] {"asked", "ready"}) {
            ((Collection<?>) get(com.unity3d.ads.UnityAds.class, name)).clear();
        }
        FirebaseDatabase.getInstance().getReference("settings").setValue(null);
        // Robolectric's media store applies scoped-storage rules; the app writes a legacy media
        // record (a path in _data, a wildcard type), which a device with legacy storage takes.
        // The content resolver records it instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Object get(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("leather", 0);
    }

    /** Stores a config as the app stores its own, with the given activate rules (21, 22, 31, 32, 41). */
    static rangith storeRules(String... rules) {
        rangith config = new rangith();
        config.leads = 10;
        config.miniature = 10;
        config.pastor = 20;
        config.calories = 3;
        config.toner = "rate";
        config.subtitle = "more";
        config.resumed = "hdwallpaper";
        config.believed = "release";
        config.activate21 = rules.length > 0 ? rules[0] : "";
        config.activate22 = rules.length > 1 ? rules[1] : "";
        config.activate31 = rules.length > 2 ? rules[2] : "";
        config.activate32 = rules.length > 3 ? rules[3] : "";
        config.activate41 = rules.length > 4 ? rules[4] : "";
        prefs().edit().putString("hypermail", new Gson().toJson(config)).putLong("shrink", 10).commit();
        return config;
    }

    /** Starts the manifest's launcher activity. */
    @SuppressWarnings("unchecked")
    static ActivityController<colour> launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<colour> start = (Class<colour>) Class.forName(launcher.activityInfo.name);
        ActivityController<colour> controller = Robolectric.buildActivity(start, main).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that the given activity started, as Android would. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent started) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        idle();
        return controller;
    }

    /** From the app's start: sets the first wallpaper and opens the follow-up screen. */
    static ActivityController<commercial> followUp() throws Exception {
        return followUp(launch().get());
    }

    /** Sets the gallery's current wallpaper and opens the follow-up screen. */
    static ActivityController<commercial> followUp(colour gallery) {
        click(gallery, R.id.dispenser);
        return open(commercial.class, nextStarted(gallery));
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
