/*
 * Shows a gallery of wallpaper thumbnails; the selected item is decoded in the background into a
 * large preview, and the user can set it as wallpaper, save its raw bytes under Downloads, or
 * share it through a cache file. At creation it decodes a bundled settings file into the "leather"
 * preferences, reads the keys it needs and resets per-launch counters. It then reconciles a
 * locally stored rangith rule set, versioned by a number, with the copy kept in a Firebase node,
 * and fetches the remote copy when the versions differ. applyRules, maybeShowInterstitial,
 * onResume and the gallery adapter each reread that stored rule set and check tous counters before
 * calling tous to load or show ads. Writers usually apply an edit and then reopen "leather", so
 * later reads see the new values.
 */
package com.valvabex.wallpaper.hdwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements both listener interfaces itself, so the gallery's selection events and the clicks
 * from all three buttons arrive here; setupViews must run in onCreate before any of these
 * callbacks can fire.
 */
public class colour extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Thumbnail and full-size resource IDs, filled by loadResIds; one gallery position indexes
     * both lists, so they must keep the same length and order for a thumbnail to match its
     * wallpaper.
     */
    private ArrayList<Integer> thumbnailResIds;
    private ArrayList<Integer> wallpaperResIds;

    private Gallery gallery;
    private ImageView wallpaperView;
    private String selectedResName;
    /**
     * Bitmap now shown in the preview, kept so that the next finished decode can recycle it before
     * replacing it.
     */
    private Bitmap currentBitmap;
    /**
     * Most recent load task; the task sets this to null when it finishes, so onItemSelected and
     * onDestroy act only on unfinished work.
     */
    private WallpaperLoadTask wallpaperTask;
    /**
     * Which action waits on the permission dialog: 1 is save and 2 is share;
     * onRequestPermissionsResult replays it after a grant.
     */
    private int pendingPermissionAction;
    private int permissionRequestCode;

    /**
     * Version number of the locally stored rule set, read from "shrink"; 0 means no rule set has
     * been stored yet.
     */
    Long localValue;
    long procedureValue;

    DatabaseReference remoteRef;
    FirebaseDatabase database;
    boolean remoteFetched;
    /**
     * An also object wraps a version number (interested) and a rangith rule set (nithik); it is
     * the same shape that is read from and written to Firebase.
     */
    also localConfig;
    also remoteConfig;
    rangith activeConfig;
    rangith defaultConfig;
    /**
     * While true, a gallery selection no longer starts a preview decode.
     */
    boolean selectionLocked;
    /**
     * resumeCount counts onResume calls on this instance; promptCount counts how many
     * gallery-triggered interstitial checks have fired.
     */
    long resumeCount;
    long promptCount;

    // ──────── Preferences ────────
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String emptyValue;
    String dreamyValue;
    /**
     * Version number read from the Firebase node's interested child; it stays null until that
     * first read returns.
     */
    Long remoteValue;
    /**
     * Version assigned to the default rule set, parsed from the "suprakash" setting.
     */
    long defaultCount;
    /**
     * Random number from 1 to compressQuality, drawn once per creation; applyRules compares it
     * with the rule set's leads value.
     */
    long randomThreshold;
    /**
     * Serves as the upper bound for the random draws in onCreate and as the quality argument when
     * a shared image is encoded.
     */
    int compressQuality;
    /**
     * Counts getView calls since the last gallery prompt; the adapter resets it to 0 when a prompt
     * fires.
     */
    int viewCount = 0;
    /**
     * Resource type name passed to getIdentifier whenever a wallpaper name is resolved to an ID.
     */
    String resType;

    String bikramValue;
    String poorestValue;
    String figureValue;
    String iterationValue;
    String anytimeValue;
    String enyaValue;
    String bracesValue;
    String regisValue;
    String michelleValue;
    /**
     * Prefix of the Firebase path; the full path appends the "cylinders" setting to it.
     */
    String databasePrefix;
    String douglasValue;
    String cookieValue;
    String exploredValue;
    String assistsValue;
    String priyaValue;
    String operatesValue;
    String basisthaValue;
    String arisesValue;
    String cerevisiaeValue;
    String chooserTitle;
    String formedValue;
    String ajaxValue;
    String empowerValue;
    String zaidenValue;
    String joviValue;
    String quietValue;
    String quotaValue;
    String ivoryValue;
    String bowlValue;
    String linusValue;
    String madhumayValue;
    String taiwanValue;

    String mondeValue;

    boolean fading;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        resumeCount = 0;
        promptCount = 0;

        // prefs must be open before loadSettingsFromRaw runs, because that method edits it.
        prefs = getSharedPreferences("leather", MODE_PRIVATE);
        editor = prefs.edit();

        // Load preferences from raw resource
        loadSettingsFromRaw();

        // Every lookup below falls back to this empty string, so a key missing from the bundled
        // settings reads as empty.
        emptyValue = "";
        // Binding all preference keys to values
        dreamyValue = prefs.getString("dreamy", emptyValue);
        douglasValue = prefs.getString("douglas", emptyValue);
        cookieValue = prefs.getString("cookie", emptyValue);
        bikramValue = prefs.getString("bikram", emptyValue);
        poorestValue = prefs.getString("poorest", emptyValue);
        quietValue = prefs.getString("quiet", emptyValue);
        figureValue = prefs.getString("figure", emptyValue);
        iterationValue = prefs.getString("iteration", emptyValue);
        joviValue = prefs.getString("jovi", emptyValue);
        anytimeValue = prefs.getString("anytime", emptyValue);
        enyaValue = prefs.getString("enya", emptyValue);
        bracesValue = prefs.getString("braces", emptyValue);
        regisValue = prefs.getString("regis", emptyValue);
        michelleValue = prefs.getString("michelle", emptyValue);
        databasePrefix = prefs.getString("ramsey", emptyValue);
        madhumayValue = prefs.getString("madhumay", emptyValue);
        taiwanValue = prefs.getString("taiwan", emptyValue);
        linusValue = prefs.getString("linus", emptyValue);
        bowlValue = prefs.getString("bowl", emptyValue);
        formedValue = prefs.getString("formed", emptyValue);
        ivoryValue = prefs.getString("ivory", emptyValue);
        ajaxValue = prefs.getString("ajax", emptyValue);
        empowerValue = prefs.getString("empower", emptyValue);
        zaidenValue = prefs.getString("proposes", emptyValue);
        quotaValue = prefs.getString("saravanan", emptyValue);
        assistsValue = prefs.getString("assists", emptyValue);
        priyaValue = prefs.getString("tristan", emptyValue);
        operatesValue = prefs.getString("operates", emptyValue);
        basisthaValue = prefs.getString("basistha", emptyValue);
        arisesValue = prefs.getString("arises", emptyValue);
        cerevisiaeValue = prefs.getString("cerevisiae", emptyValue);
        douglasValue = prefs.getString("douglas", emptyValue);
        exploredValue = prefs.getString("exploded", emptyValue);
        resType = prefs.getString("nishita", emptyValue);
        chooserTitle = prefs.getString("reinforce", emptyValue);

        // These settings must hold decimal numbers, because Long.parseLong and Integer.parseInt
        // throw NumberFormatException on any other text; the fallback is the dreamy setting.
        // defaultCount and compressQuality both come from "suprakash".
        defaultCount = Long.parseLong(prefs.getString("suprakash", dreamyValue));
        procedureValue = Long.parseLong(prefs.getString("procedure", dreamyValue));
        compressQuality = Integer.parseInt(prefs.getString("suprakash", dreamyValue));
        compressQuality = Integer.parseInt(prefs.getString("suprakash", dreamyValue));

        int versionCode = 0;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCount = 0;

        // Runs before any other tous call made by this activity.
        tous.readSettings(this);

        // Generate random threshold for conditional logic
        randomThreshold = new Random().nextInt(compressQuality+ 0) + 1;

        editor = prefs.edit();
        editor.putString("levi", quietValue);

        // Increment launch count and reset session counters
        editor.putLong("displaced", prefs.getLong("displaced", 0) + 1);
        editor.putLong("eternal", 0);
        editor.putLong("hardik", 0);
        editor.putLong("ludwig", 0);

        // Assign random display priorities for each feature
        long randomPriority = new Random().nextInt(compressQuality+ 0) + 1;
        editor.putLong("featuring" + bikramValue, randomPriority);

        randomPriority = new Random().nextInt(compressQuality + 0) + 1;
        editor.putLong("featuring" + poorestValue, randomPriority);

        randomPriority = new Random().nextInt(compressQuality+ 0) + 1;
        editor.putLong("featuring" + figureValue, randomPriority);

        randomPriority = new Random().nextInt(compressQuality + 0) + 1;
        editor.putLong("featuring" + iterationValue, randomPriority);

        randomPriority = new Random().nextInt(compressQuality + 0) + 1;
        editor.putLong("featuring" + anytimeValue, randomPriority);

        randomPriority = new Random().nextInt(compressQuality + 0) + 1;
        editor.putLong("featuring" + enyaValue, randomPriority);

        randomPriority = new Random().nextInt(compressQuality + 0) + 1;
        editor.putLong("featuring" + regisValue, randomPriority);

        randomPriority = new Random().nextInt(compressQuality + 0) + 1;
        editor.putLong("featuring" + michelleValue, randomPriority);

        // Initialize app state flags
        editor.putBoolean("contrast", true);
        editor.putBoolean("jars", false);
        editor.putString("winters", prefs.getString("stranger", emptyValue));
        // apply writes to disk in the background, but the in-memory SharedPreferences shows the
        // changes at once, so the prefs reopened below sees these values.
        editor.apply();

        // Re-read preferences
        prefs = getSharedPreferences("leather", MODE_PRIVATE);

        // Set up UI
        setupViews();

        Gson gson = new Gson();

        // Load local rangith configuration
        String localJson = prefs.getString("hypermail", emptyValue);
        localConfig = new also();
        localValue = 0L;

        if (!localJson.equals(emptyValue)) {
            localConfig.nithik = gson.fromJson(localJson, rangith.class);
            localValue = prefs.getLong("shrink", 0);
            localConfig.interested = localValue;
        }

        // First time user = no version in local storage
        if (localValue == 0) {
            storeDefaultConfig();
            localValue = defaultCount;
        }

        // Check for remote configuration
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    // Initialize Firebase and fetch remote config
                    remoteValue = null;
                    database = FirebaseDatabase.getInstance();
                    // Only the interested child, the version number, is read here; the full rule
                    // set is downloaded only when the versions disagree.
                    remoteRef = database.getReference(databasePrefix + prefs.getString("cylinders", emptyValue)).child("interested");

                    remoteFetched = false;

                    // The listener fires once, after onCreate has returned; remoteFetched records
                    // that an answer, data or error, arrived.
                    remoteRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteFetched = true;
                            remoteValue = dataSnapshot.getValue(Long.class);

                            // First time user — push default config to remote
                            if (remoteValue == null) {
                                pushDefaultConfig();
                                remoteValue = new Long(defaultCount);
                            }

                            // Local and remote versions match — apply local config
                            if (remoteValue.equals(localValue)) {
                                applyRules();
                            } else if (remoteValue == 999 && localValue >= defaultCount) {
                                // Remote is marked 999 and local is at least the default — apply local
                                applyRules();
                            } else {
                                // Fetch updated config from remote
                                fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            remoteFetched = true;
                            SharedPreferences sharedPreferences = getSharedPreferences("leather", MODE_PRIVATE);
                            // The error text is shown only while the jars flag is set.
                            if (sharedPreferences.getBoolean("jars", false)) {
                                Toast.makeText(colour.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localValue >= defaultCount) {
                                applyRules();
                            }
                        }
                    });
                } else {
                    // Same fallback as the error paths: the fixed message appears only while jars
                    // is set.
                    SharedPreferences sharedPreferences = getSharedPreferences("leather", MODE_PRIVATE);
                    if (sharedPreferences.getBoolean("jars", false)) {
                        Toast.makeText(this, "talented", Toast.LENGTH_LONG).show();
                    }
                    // No Play Services — fall back to local
                    if (localValue >= defaultCount) {
                        applyRules();
                    }
                }
            } catch (Exception exception) {
                SharedPreferences sharedPreferences2 = getSharedPreferences("leather", MODE_PRIVATE);
                if (sharedPreferences2.getBoolean("jars", false)) {
                    Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localValue >= defaultCount) {
                    applyRules();
                }
            }
        } else {
            // No network — fall back to local config
            if (localValue >= defaultCount) {
                applyRules();
            }
        }
    }

    /**
     * Requests runtime storage permissions.
     */
    private void requestStoragePermissions() {
        // The request code sent here is not checked in onRequestPermissionsResult, which looks
        // only at the first result, WRITE_EXTERNAL_STORAGE.
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                permissionRequestCode
        );
    }

    /**
     * Pushes the default configuration to Firebase as the initial remote config.
     */
    private void pushDefaultConfig() {
        // Builds the same rule set as storeDefaultConfig from the bundled settings, and the
        // numeric ones must parse or Long.parseLong throws. The eight activate strings start
        // empty, and strong receives these empty strings when applyRules parses them.
        defaultConfig = new rangith();
        defaultConfig.leads = Long.parseLong(prefs.getString("abhisumat", emptyValue));
        defaultConfig.sourabh = 0L;
        defaultConfig.miniature = Long.parseLong(prefs.getString("creatine", emptyValue));
        defaultConfig.pastor = Long.parseLong(prefs.getString("articles", emptyValue));
        defaultConfig.calories = Long.parseLong(prefs.getString("wins", emptyValue));
        defaultConfig.toner = prefs.getString("marathon", emptyValue);
        defaultConfig.subtitle = prefs.getString("metro", emptyValue);
        defaultConfig.resumed = prefs.getString("hydraulic", emptyValue);
        defaultConfig.believed = bowlValue;

        defaultConfig.activate11 = emptyValue;
        defaultConfig.activate12 = emptyValue;
        defaultConfig.activate21 = emptyValue;
        defaultConfig.activate22 = emptyValue;
        defaultConfig.activate31 = emptyValue;
        defaultConfig.activate32 = emptyValue;
        defaultConfig.activate41 = emptyValue;
        defaultConfig.activate42 = emptyValue;

        // Written to the node whose interested child onCreate reads, so the next launch finds this
        // version there.
        also remoteSettings = new also();
        remoteSettings.interested = defaultCount;
        remoteSettings.nithik = defaultConfig;

        // setValue replaces the whole node, version and rule set, with this object.
        database.getReference(databasePrefix + prefs.getString("cylinders", emptyValue)).setValue(remoteSettings);
    }

    /**
     * Stores the default configuration in local SharedPreferences.
     */
    private void storeDefaultConfig() {
        // Saves the default rule set locally as JSON with version defaultCount; reopening prefs
        // lets applyRules read it at once.
        defaultConfig = new rangith();
        defaultConfig.leads = Long.parseLong(prefs.getString("abhisumat", emptyValue));
        defaultConfig.sourabh = 0L;
        defaultConfig.miniature = Long.parseLong(prefs.getString("creatine", emptyValue));
        defaultConfig.pastor = Long.parseLong(prefs.getString("articles", emptyValue));
        defaultConfig.calories = Long.parseLong(prefs.getString("wins", emptyValue));
        defaultConfig.toner = prefs.getString("marathon", emptyValue);
        defaultConfig.subtitle = prefs.getString("metro", emptyValue);
        defaultConfig.resumed = prefs.getString("hydraulic", emptyValue);
        defaultConfig.believed = bowlValue;

        defaultConfig.activate11 = emptyValue;
        defaultConfig.activate12 = emptyValue;
        defaultConfig.activate21 = emptyValue;
        defaultConfig.activate22 = emptyValue;
        defaultConfig.activate31 = emptyValue;
        defaultConfig.activate32 = emptyValue;
        defaultConfig.activate41 = emptyValue;
        defaultConfig.activate42 = emptyValue;

        Gson gson = new Gson();
        String serializedConfig = gson.toJson(defaultConfig);

        editor.putLong("shrink", defaultCount);
        editor.putString("hypermail", serializedConfig);
        editor.apply();
        prefs = getSharedPreferences("leather", MODE_PRIVATE);
    }

    /**
     * Fetches the remote configuration from Firebase and stores it locally.
     */
    private void fetchRemoteConfig() {
        // Reads the whole node, version and rule set together, as an also object.
        database.getReference(databasePrefix + prefs.getString("cylinders", emptyValue))
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteConfig = null;
                remoteConfig = dataSnapshot.getValue(also.class);

                // If the node cannot be read as an also, the stored rules and version stay
                // unchanged and no rules are applied.
                if (remoteConfig != null) {
                    editor = prefs.edit();

                    Gson gson = new Gson();
                    String jsonConfig = gson.toJson(remoteConfig.nithik);
                    // The rule set and its version are stored together, so the next launch's
                    // comparison sees the fetched version and does not fetch again.
                    editor.putString("hypermail", jsonConfig);
                    editor.putLong("shrink", remoteConfig.interested);
                    editor.apply();

                    prefs = getSharedPreferences("leather", MODE_PRIVATE);

                    applyRules();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled fetch shows a fixed message and applies no rules, unlike the failed
                // version read in onCreate, which falls back to the local rules.
                Toast.makeText(colour.this, "investing", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Applies monetization rules from the active configuration.
     */
    private void applyRules() {
        prefs.getString("hypermail", emptyValue);
        Gson gson = new Gson();
        // The rules are parsed from preferences on each call, so this sees whatever
        // storeDefaultConfig or fetchRemoteConfig last wrote.
        activeConfig = gson.fromJson(prefs.getString("hypermail", emptyValue), rangith.class);

        // If random threshold exceeds the configured limit, disable contrast mode
        if (randomThreshold > activeConfig.leads) {
            editor.putBoolean("contrast", false);
            editor.apply();
            prefs = getSharedPreferences("leather", MODE_PRIVATE);
        }

        // If the configured value matches, set the jars flag instead of applying the rule sets
        if (activeConfig.believed.equals(linusValue)) {
            editor.putBoolean("jars", true);
            editor.apply();
            prefs = getSharedPreferences("leather", MODE_PRIVATE);
        }
        else {
            // A missing rule string is replaced with an empty one before strong parses it.
            if (activeConfig.activate21 == null) {
                activeConfig.activate21 = "";
            }
            strong ruleSet1 = new strong(activeConfig.activate21);

            // Rule set 1: load first ad if limits allow
            if (tous.shownToday(this, figureValue) < ruleSet1.dailyShowLimit
                    && tous.clickedToday(this, figureValue) < ruleSet1.dailyClickLimit
                    && prefs.getLong("hydrogen", 0) < 1
                    && prefs.getBoolean("contrast", false)
                    && tous.isDue(this, figureValue, ruleSet1.preInterCount, ruleSet1.preInterEvery, ruleSet1.interDailyCount)) {

                // The network is set on tous before each load, so the call uses the network named
                // by this rule.
                tous.setNetwork(ruleSet1.network);

                tous.loadCatalogueAd(ruleSet1.placement, this, ruleSet1.waitTime, figureValue);
            }
            if (activeConfig.activate22== null) {
                activeConfig.activate22 = "";
            }
            strong ruleSet2 = new strong(activeConfig.activate22);

            // Rule set 2: load second ad if limits allow
            if (tous.shownToday(this, iterationValue) < ruleSet2.dailyShowLimit
                    && tous.clickedToday(this, iterationValue) < ruleSet2.dailyClickLimit
                    && prefs.getLong("hydrogen", 0) < 1
                    && prefs.getBoolean("contrast", false)) {

                tous.setNetwork(ruleSet2.network);

                tous.preloadAd(ruleSet2.placement, this, iterationValue);
            }
        }
    }

    /**
     * Returns true if external storage write permission is granted.
     */
    public boolean hasStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is tested; the read permission requested alongside it is not
        // checked here.
        return ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets the current bitmap reference for wallpaper loading.
     */
    static void setCurrentBitmap(colour activity, Bitmap bitmap) {
        // Used by the load task to record the bitmap now on screen, so a later decode can recycle
        // it.
        activity.currentBitmap = bitmap;
    }

    /**
     * Sets the reference to the wallpaper load task.
     */
    static void clearWallpaperTask(colour activity, WallpaperLoadTask task) {
        // Stores whatever task is passed; the load task passes null when it finishes, which marks
        // that no decode is running.
        activity.wallpaperTask = task;
    }

    /**
     * Applies the selected wallpaper from raw resources.
     */
    private void applyWallpaper(int position) {
        // The stream is closed in the finally block even if setWallpaper throws; an IOException is
        // logged and skips both setResult and the commercial screen.
        try {
            Resources resources = getResources();
            InputStream inputStream = resources.openRawResource(wallpaperResIds.get(position));
            try {
                setWallpaper(inputStream);
            } finally {
                inputStream.close();
            }
            setResult(RESULT_OK);

            openCommercialAfterWallpaper();
        } catch (IOException e) {
            Log.e("fortress", e.getMessage());
        }
    }

    /**
     * Conditionally shows an interstitial ad based on rangith rules.
     */
    private void maybeShowInterstitial() {
        // Rereads the rule set on each call and shows the preload only when every rule-2 limit
        // still holds, isDue agrees and tous reports a ready preload; any failed check returns
        // without showing.
        Gson gson = new Gson();
        activeConfig = gson.fromJson(prefs.getString("hypermail", emptyValue), rangith.class);

        if (activeConfig.activate22 == null) {
            activeConfig.activate22 = "";
        }
        strong ruleSet = new strong(activeConfig.activate22);

        // Check all conditions for showing interstitial ad
        if (tous.shownToday(this, iterationValue) >= ruleSet.dailyShowLimit
                || tous.clickedToday(this, iterationValue) >= ruleSet.dailyClickLimit
                || prefs.getLong("hydrogen", 0) >= 1
                || !prefs.getBoolean("contrast", false)
                || !tous.isDue(this, iterationValue, ruleSet.preInterCount, ruleSet.preInterEvery, ruleSet.interDailyCount)
                || !tous.preloadedAdReady(this)) {
            return;
        }

        tous.showPreloadedAd(this, ruleSet.waitTime, iterationValue);
    }

    /**
     * Collects resource IDs for wallpaper and thumbnails from string arrays.
     */
    private void collectResIds(Resources resources, String resPackage, int wallpapersArray, int thumbnailsArray) {
        // Names that getIdentifier cannot resolve (it returns 0) are skipped, so a list can end up
        // shorter than its array.
        String[] wallpaperNames = resources.getStringArray(wallpapersArray);
        int resId;

        for (String name : wallpaperNames) {
            resId = resources.getIdentifier(name, resType, resPackage);
            if (resId != 0) {
                wallpaperResIds.add(resId);
            }
        }

        String[] thumbnailNames = resources.getStringArray(thumbnailsArray);
        for (String name : thumbnailNames) {
            resId = resources.getIdentifier(name, resType, resPackage);
            if (resId != 0) {
                thumbnailResIds.add(resId);
            }
        }
    }

    /**
     * Loads wallpaper and thumbnail resource IDs from arrays and drawables.
     */
    private void loadResIds() {
        // The capacity of 24 is only a sizing hint; both lists grow as needed.
        thumbnailResIds = new ArrayList<>(24);
        wallpaperResIds = new ArrayList<>(24);
        Resources resources = getResources();
        String packageName = getApplication().getPackageName();
        // admission names the full wallpapers and mandin the thumbnails; saveToDownloads indexes
        // admission with the gallery position, so it relies on every name resolving.
        collectResIds(resources, packageName, R.array.admission, R.array.mandin);
    }

    /**
     * Opens the commercial activity after setting wallpaper.
     */
    public void openCommercialAfterWallpaper() {
        // Records a value under kilometres and bumps eternal (zeroed on each launch) and pivot
        // (not reset in this class) before starting the commercial activity.
        editor = prefs.edit();
        editor.putString("kilometres", prefs.getString("dickinson", emptyValue));
        editor.putLong("eternal", prefs.getLong("eternal", 0) + 1);
        editor.putLong("pivot", prefs.getLong("pivot", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("leather", MODE_PRIVATE);
        Intent commercialIntent = new Intent(this, commercial.class);
        startActivity(commercialIntent);
    }

    /**
     * Opens the commercial activity after saving wallpaper.
     */
    public void openCommercialAfterSave() {
        editor = prefs.edit();
        // kilometres gets the same hype, zaiden, name, empower and operates parts that
        // saveToDownloads appends to the save path, so saveToDownloads must set selectedResName
        // first, as both callers do.
        editor.putString("kilometres",
                prefs.getString("pant", emptyValue)
                        + prefs.getString("hype", emptyValue)
                        + zaidenValue
                        + selectedResName
                        + empowerValue
                        + operatesValue);
        // hardik counts saves in this launch, while subaru keeps counting across launches.
        editor.putLong("hardik", prefs.getLong("hardik", 0) + 1);
        editor.putLong("subaru", prefs.getLong("subaru", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("leather", MODE_PRIVATE);
        Intent commercialIntent = new Intent(this, commercial.class);
        startActivity(commercialIntent);
    }

    @Override
    public void onClick(View view) {
        // dispenser sets the wallpaper, responsive saves it and tenants shares it; all three act
        // on the gallery's current position.
        switch (view.getId()) {
            case R.id.dispenser:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.responsive:
                int selectedPosition;
                // From Android M on, storage access is a runtime permission; without it the action
                // is remembered in pendingPermissionAction and replayed after the user grants it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        selectedPosition = gallery.getSelectedItemPosition();
                        saveToDownloads(selectedPosition);
                        openCommercialAfterSave();
                    } else {
                        pendingPermissionAction = 1;
                        requestStoragePermissions();
                    }
                } else {
                    selectedPosition = gallery.getSelectedItemPosition();
                    saveToDownloads(selectedPosition);
                    openCommercialAfterSave();
                }
                break;

            case R.id.tenants:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        selectedPosition = gallery.getSelectedItemPosition();
                        shareImage(selectedPosition);
                    } else {
                        pendingPermissionAction = 2;
                        requestStoragePermissions();
                    }
                } else {
                    selectedPosition = gallery.getSelectedItemPosition();
                    shareImage(selectedPosition);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shares the selected wallpaper image via an external app.
     */
    private void shareImage(int position) {
        // The resource is decoded to a Bitmap so it can be re-encoded as PNG; PNG is lossless, so
        // the compressQuality argument does not change the output.
        InputStream rawStream = getResources().openRawResource(wallpaperResIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(rawStream);

        try {
            rawStream.close();
            File cacheDir = new File(getCacheDir(), ajaxValue);
            cacheDir.mkdirs();
            // A File concatenated with strings yields its path, so this writes to the folder path
            // followed directly by assistsValue and the name parts. The URI below names ivory,
            // empower and priya inside that folder, so the two paths meet only when assistsValue
            // supplies the separator.
            FileOutputStream outputStream = new FileOutputStream(
                    cacheDir + assistsValue + ivoryValue + empowerValue + priyaValue
            );
            bitmap.compress(Bitmap.CompressFormat.PNG, compressQuality, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File imagesDir = new File(getCacheDir(), ajaxValue);
        // getUriForFile needs an authority that matches a FileProvider declared for this app and a
        // path that provider serves; the read-grant flag lets the receiving app open the URI.
        Uri contentUri = FileProvider.getUriForFile(
                this,
                "com.valvabex.wallpaper.hdwallpaper",
                new File(imagesDir, ivoryValue + empowerValue + priyaValue)
        );

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The type is taken from the content resolver, which for a FileProvider URI is derived
            // from the file extension.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Ads are released before the activity is torn down; an unfinished preview decode is then
        // cancelled, so its result goes to onCancelled rather than onPostExecute.
        tous.releaseAds(this);
        super.onDestroy();

        if (wallpaperTask != null && wallpaperTask.getStatus() != AsyncTask.Status.FINISHED) {
            wallpaperTask.cancel(true);
            wallpaperTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A decode still running for an earlier item is cancelled in both the decoder and the
        // task, so fast scrolling leaves only the newest selection to finish.
        if (wallpaperTask != null && wallpaperTask.getStatus() != AsyncTask.Status.FINISHED) {
            wallpaperTask.cancelDecode();
        }
        if (!selectionLocked) {
            // The task receives the position boxed as an Integer, which doInBackground uses to
            // index wallpaperResIds.
            wallpaperTask = (WallpaperLoadTask) new WallpaperLoadTask(this).execute(Integer.valueOf(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView view) {
        // Not used, required override from interface
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("leather", MODE_PRIVATE);
        // Increment resume count on each resume
        resumeCount++;

        prefs.getString("levi", emptyValue).equals(cookieValue);

        long currentCount = resumeCount;

        if (resumeCount > 1) {
            boolean showAd;
            if (resumeCount == 2) {
                if (!prefs.getString("levi", emptyValue).equals(taiwanValue)) {
                    prefs.getString("levi", emptyValue).equals(taiwanValue);
                }
                showAd = true;
            } else {
                showAd = false;
            }

            // From the third resume on, the ad check also runs
            if (resumeCount > 2) {
                showAd = true;
            }

            if (showAd) {
                // activeConfig holds whatever applyRules or the adapter last parsed; a null rule
                // string is made empty before strong reads it.
                if (activeConfig.activate22 == null) {
                    activeConfig.activate22 = "";
                }
                strong ruleSet2 = new strong(activeConfig.activate22);

                // Show interstitial ad if all conditions are met
                if (tous.shownToday(this, iterationValue) < ruleSet2.dailyShowLimit
                        && tous.clickedToday(this, iterationValue) < ruleSet2.dailyClickLimit
                        && prefs.getLong("hydrogen", 0) < 1
                        && prefs.getBoolean("contrast", false)) {

                    // When preloadedAdReady is true, the ad is reloaded only if tous.preloadLabel
                    // differs from iterationValue, after releaseAds runs first.
                    if (tous.preloadedAdReady(this)) {
                        if (!tous.preloadLabel.equals(iterationValue)) {
                            tous.releaseAds(this);
                            tous.setNetwork(ruleSet2.network);
                            tous.preloadAd(ruleSet2.placement, this, iterationValue);
                        }
                    } else {
                        // With no ready preload, a new one is started under iterationValue using
                        // rule 2's network and placement.
                        tous.setNetwork(ruleSet2.network);
                        tous.preloadAd(ruleSet2.placement, this, iterationValue);
                    }
                }
            }

            // Close the activity if the ad check did not run
            if (!showAd) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, which is WRITE_EXTERNAL_STORAGE in the order
        // requested; on denial, nothing runs.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingPermissionAction == 1) {
                saveToDownloads(gallery.getSelectedItemPosition());
                openCommercialAfterSave();
            }
            if (pendingPermissionAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestId, int resultCode, Intent data) {
        // Passes every result, whatever its request code, to tous.
        tous.handleResult(requestId, resultCode, data);
    }

    /**
     * Saves the selected wallpaper to Downloads folder and notifies media scanner.
     */
    private void saveToDownloads(int position) {
        InputStream rawStream = getResources().openRawResource(wallpaperResIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(rawStream);

        // Get the name of the wallpaper for saving
        selectedResName = getResources().getStringArray(R.array.admission)[position];

        // Build the save path under the public Downloads directory
        String savePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
        ).getAbsolutePath();
        // The path is the public Downloads folder followed directly by these parts; no separator
        // is added here, so any separator must come from assistsValue.
        savePath += assistsValue;
        savePath += prefs.getString("hype", emptyValue);
        savePath += zaidenValue;
        savePath += selectedResName;
        savePath += empowerValue;
        savePath += operatesValue;

        File wallpaperFile = new File(savePath);
        Resources resources = getResources();
        // The file is copied from the resource found by name, so it holds the original bytes
        // rather than a re-encoded bitmap.
        InputStream inputStream = resources.openRawResource(
                resources.getIdentifier(selectedResName, resType, getPackageName())
        );

        // An IOException during the copy is printed, and the caller still goes on to open the
        // commercial screen.
        try {
            rawStream.close();
            copyStream(inputStream, wallpaperFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies image data from input stream to a new file.
     */
    public void copyStream(InputStream inputStream, File outputFile) throws IOException {
        // Parent folders are created first so FileOutputStream can open the file; createNewFile
        // returns false if the file already exists, and the stream then overwrites it.
        outputFile.getParentFile().mkdirs();
        outputFile.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
        int bytesRead;
        byte[] buffer = new byte[1024];

        try {
            // read returns -1 at the end of the stream, which ends the loop; each chunk holds up
            // to 1024 bytes.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            // Both streams close even when a read or write fails; the exception then propagates,
            // and the media record is not inserted.
            inputStream.close();
            fileOutputStream.close();
        }

        insertMediaRecord(outputFile);
    }

    /**
     * Inserts a media record for the saved image file.
     */
    private void insertMediaRecord(File imageFile) {
        // The column names and the type string come from the decoded settings; the record pairs
        // the saved file's absolute path with that type and the current time in milliseconds.
        ContentValues values = new ContentValues();
        values.put(zaidenValue + basisthaValue, imageFile.getAbsolutePath());
        values.put(cerevisiaeValue, ivoryValue + "/*");
        values.put(arisesValue, System.currentTimeMillis());

        // Inserting into the external images table lets gallery apps list the saved file.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Creates the directory if missing; returns false if it could not be created.
     */
    public static boolean ensureDirectory(String dirPath) {
        // Returns true when the folder already exists or mkdirs creates it, and false only when
        // creation fails, after logging.
        File dir = new File(dirPath);
        boolean success = true;
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e("arivumadhi :: ", "boxing");
                success = false;
            }
        }
        return success;
    }

    /**
     * Checks if Google Play Services is available.
     */
    public boolean isPlayServicesAvailable(Context context) {
        // Any status other than SUCCESS, such as missing or outdated services, counts as
        // unavailable.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int status = apiAvailability.isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * Loads preferences from raw resource file.
     */
    private String loadSettingsFromRaw() {
        BufferedReader reader = null;
        try {
            InputStream inputStream = null;
            // The bundled file is stored as hex text; candidates turns it back into plain lines
            // using the key that keyboard derives from two fixed strings.
            inputStream = getResources().openRawResource(R.raw.misery);
            reader = new BufferedReader(new InputStreamReader(inputStream));

            char[] buffer = new char[inputStream.available()];
            reader.read(buffer);
            reader.close();

            String fileContent = new String(buffer);
            fileContent = candidates(fileContent, keyboard("com.valvabex.wallpaper.hdwallpapergoogle","repapllawdh.repapllaw.repapllawllafretaw.moc"));
            editor = prefs.edit();

            String[] lines = fileContent.split("\n");
            int i = 0;
            while (i < lines.length) {
                String line = lines[i];
                // Example: the line "k": "v", splits on double quotes into "", k, ": ", v and ",",
                // so parts[1] is the key and parts[3] the value; lines with fewer than four parts
                // are skipped.
                String[] parts = line.split("\"");
                i++;
                // Only lines with a quoted key and value are stored
                if (parts.length > 3) {
                    String key = parts[1];
                    String value = parts[3];
                    editor.putString(key,value);
                }
            }

            // The decoded settings are applied before onCreate reads them back, and reopening
            // prefs makes that read see them.
            editor.apply();
            prefs = getSharedPreferences("leather", MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // onCreate ignores this return value; what matters is the settings written to preferences.
        return "";
    }

    /**
     * Sets up the main UI views and gallery listener.
     */
    private void setupViews() {
        // loadResIds must run before the adapter is set, because getCount reads thumbnailResIds.
        viewCount = 0;
        setContentView(R.layout.wisdom);
        loadResIds();
        setContentView(R.layout.wisdom);
        gallery = (Gallery) findViewById(R.id.fadlullah);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // No selection events are sent during a fling, so a preview is decoded only where the
        // gallery settles, not for every item it passes.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.dispenser).setOnClickListener(this);
        findViewById(R.id.responsive).setOnClickListener(this);
        findViewById(R.id.tenants).setOnClickListener(this);
        wallpaperView = (ImageView) findViewById(R.id.tuscany);
    }

    /**
     * AsyncTask for loading wallpaper images on background thread.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Each task keeps its own decode options, so cancelDecode can ask this particular decode
         * to stop.
         */
        BitmapFactory.Options options;
        colour owner;

        WallpaperLoadTask(colour owner) {
            this.owner = owner;
            options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour at 4 bytes per pixel; dithering is off for the decode
            // and is turned on later on the drawable.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode stops a decode in progress and sets options.mCancel, which
            // onPostExecute checks; cancel(true) also interrupts the worker thread.
            options.requestCancelDecode();
            this.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... nums) {
            // A task cancelled before it starts skips the decode entirely.
            if (isCancelled()) {
                return null;
            }
            try {
                int resId = owner.wallpaperResIds.get(nums[0]);
                return BitmapFactory.decodeResource(owner.getResources(), resId, options);
            } catch (OutOfMemoryError outOfMemoryError) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            // A result from a cancelled task or decode is recycled instead of shown; otherwise the
            // old bitmap is recycled and replaced, and the task clears its own reference.
            if (!isCancelled() && !options.mCancel) {
                if (owner.currentBitmap != null) {
                    owner.currentBitmap.recycle();
                }

                ImageView imageView = owner.wallpaperView;
                imageView.setImageBitmap(result);

                setCurrentBitmap(owner, result);
                Drawable drawable = imageView.getDrawable();
                // Filtering and dithering make the scaled preview smoother.
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                imageView.postInvalidate();

                clearWallpaperTask(owner, null);
            } else {
                result.recycle();
            }
        }
    }

    /**
     * Adapter for loading thumbnail images into the gallery.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        colour owner;

        ImageAdapter(colour owner) {
            this.owner = owner;
            inflater = owner.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The gallery shows one item for each resolved thumbnail.
            return owner.thumbnailResIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // This viewCount is the activity's field, the same one read as owner.viewCount below.
            viewCount++;

            // Load config to determine view count thresholds
            Gson gson = new Gson();
            // The rule set is parsed on every getView call; with no stored JSON Gson returns null,
            // and no prompt check runs.
            activeConfig = gson.fromJson(prefs.getString("hypermail", emptyValue), rangith.class);

            if (activeConfig != null) {
                // First prompt uses the miniature threshold, later ones the pastor threshold
                if (promptCount== 0) {
                    // Example: with miniature 10, the first prompt fires on the 16th getView since
                    // the count was last 0; with pastor 20, each later prompt fires on the 21st;
                    // the count restarts at 0 after each prompt.
                    if (owner.viewCount - 5 > activeConfig.miniature) {
                        owner.maybeShowInterstitial();
                        owner.viewCount = 0;
                        promptCount++;
                    }
                } else {
                    if (owner.viewCount > activeConfig.pastor) {
                        owner.maybeShowInterstitial();
                        owner.viewCount = 0;
                        promptCount++;
                    }
                }
            }
            // A recycled view is reused as it is; otherwise a new ImageView is inflated from the
            // teller layout.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.teller, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int resId = owner.thumbnailResIds.get(position);
            imageView.setImageResource(resId);

            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                // A missing drawable is only logged, and the ImageView is returned empty.
                Log.e("yielded", String.format("pathin", resId, position));
            }
            return imageView;
        }
    }

    // ──────────────────────────────────────────
    //  XOR DECODE / ENCODE
    // ──────────────────────────────────────────

    /**
     * XOR-encodes the given content with the given key, as hex.
     */
    private static String keyboard(String content,String localKey) {
        // The key is doubled until it is at least as long as the content; then each character is
        // XORed with the key character at the same index and written as two hex digits. Example:
        // 'A' (0x41) with key 'a' (0x61) gives 0x20, written "20"; a result of 0x5 is padded to
        // "05"; values above 0xFF give more than two digits.
        String result = "";
        while (localKey.length() < content.length()) {
            localKey = localKey + localKey;
        }
        int i = 0;
        while (i < content.length()) {
            int contentChar = content.charAt(i);
            int keyChar = localKey.charAt(i);
            int encoded = contentChar ^ keyChar;
            String hexString = Integer.toHexString(encoded);
            if (hexString.length() < 2) {
                hexString = "0" + hexString;
            }
            if (i == 0) {
                result = hexString;
            } else {
                result = result + hexString;
            }
            i++;
        }
        return result;
    }

    /**
     * XOR-decodes the given content with the provided key.
     */
    private static String candidates(String content, String key) {
        StringBuilder result = new StringBuilder();
        String localKey = key;
        // The content holds two hex digits per character, so the key needs only half its length;
        // an odd length makes the last substring run past the end and throw. Example: "20" with
        // key 'a' gives 0x20 XOR 0x61 = 0x41, which is 'A'.
        while (localKey.length() < content.length() / 2) {
            localKey = localKey + localKey;
        }
        int i = 0;
        while (i < content.length()) {
            int hexValue = Integer.parseInt(content.substring(i, i + 2), 16);
            char decodedChar = (char) (localKey.charAt(i / 2) ^ hexValue);
            result.append(Character.toString(decodedChar));
            i += 2;
        }
        return result.toString();
    }

    /**
     * Returns true if the device has an active network connection.
     */
    private boolean isNetworkAvailable() {
        // Only the active network is checked; null means there is no network, and a network that
        // exists but is not connected also counts as unavailable.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
