/*
 * Loads, gates, counts and shows interstitial ads from AdMob, Facebook or Unity Ads, picking the
 * network by comparing the lowercased string given to setNetwork with network names that
 * readSettings reads from the "leather" preferences. There are two independent slots: the
 * catalogue slot, which shows its ad as soon as loading finishes, and the preload slot, which is
 * loaded ahead, checked with preloadedAdReady and shown on demand with showPreloadedAd. Both show
 * methods bump per-day display counters and then either call showPendingAd at once or start the
 * violin countdown, whose RESULT_OK reaches showPendingAd through handleResult. Ad listeners bump
 * per-day click counters, and isDue combines a lifetime request counter with a click count to
 * decide whether an ad is due. All state is static and shared, so readSettings and setNetwork must
 * run before any load, and the latest load or show call decides which activity, label and slot
 * later callbacks use.
 */
package com.valvabex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Every member is static, so one set of ad objects, labels and counters is shared by the whole
 * process and by every activity that calls in.
 */
public class tous {
    /**
     * requestingActivity is set only by showPreloadedAd. currentActivity is set by each load call
     * and is the activity whose class name the preload checks compare against; the catalogue
     * countdown and Unity ads are started from it.
     */
    private static Activity requestingActivity, currentActivity;
    /**
     * appContext is the application context from the last showPreloadedAd call and is null until
     * then. activityContext is the activity from the last load call. Both serve only as contexts
     * for toasts and intents.
     */
    private static Context appContext, activityContext;
    /**
     * gmsAd belongs to the catalogue slot and gmsAdAlt to the preload slot, and each load call on
     * a slot replaces that slot's object.
     */
    private static com.google.android.gms.ads.InterstitialAd gmsAd;
    public static com.google.android.gms.ads.InterstitialAd gmsAdAlt;
    /**
     * Rebuilt on every AdMob load and shared by both slots.
     */
    private static AdRequest adRequest;
    /**
     * fbAd is the catalogue slot and fbAdAlt is the preload slot.
     */
    private static com.facebook.ads.InterstitialAd fbAd, fbAdAlt;
    /**
     * Ids split from the last "gameId#placementId" string of each slot. Both are reset to empty
     * before the split, so a malformed string leaves them empty.
     */
    public static String catalogueGameId = "", cataloguePlacementId = "";
    public static String preloadGameId = "", preloadPlacementId = "";
    /**
     * Request code for the violin countdown. readSettings parses it and handleResult matches it,
     * so the activity that receives the result must pass its onActivityResult values to
     * handleResult.
     */
    private static int activityRequestCode;
    /**
     * shownLabel holds the label of the last show call. catalogueLabel and preloadLabel are the
     * labels that each slot's click and completion listeners count under, read when the event
     * fires rather than when the ad was loaded.
     */
    public static String shownLabel, catalogueLabel, preloadLabel;
    /**
     * Lowercased selector compared with the three network names. It stays null until setNetwork
     * runs, and the load, readiness and show paths then throw inside their try blocks and only
     * report the error.
     */
    private static String adNetwork;
    /**
     * Set by the two show methods and read by showPendingAd, possibly after the countdown returns,
     * to pick the slot.
     */
    private static boolean fromCatalogue;
    /**
     * Reassigned by nearly every method. The platform returns the same instance for the same file
     * name, so these reassignments do not change which data is read.
     */
    private static SharedPreferences prefs;

    /**
     * Loaded once by readSettings. blank and dateSeparator strip the dashes from the date in every
     * per-day key, so each per-day method depends on readSettings having run first.
     */
    private static String blank, difficultyDefault, errorSuffix,
        admobNetwork, facebookNetwork, unityNetwork, dateSeparator;
    /**
     * Incremented by every load call on either slot and reset to 0 only by the first readSettings
     * call; preloadedAdReady treats 0 as "nothing requested".
     */
    private static int requestCount;


    /**
     * The stored network names are not lowercased, so they must already be lowercase to match. A
     * null argument throws NullPointerException.
     */
    public static void setNetwork(String adNetwork) {
        tous.adNetwork = adNetwork.toLowerCase();
    }

    // Reads the network names and settings from preferences once.
    public static void readSettings(Activity originatingActivity) {
        // The getString defaults are the empty string, so facebookNetwork is non-null after the
        // first call, and later calls keep the counters and settings as they are.
        if (facebookNetwork == null) {
            prefs = originatingActivity.getSharedPreferences("leather", 0);
            requestCount = 0;
            blank = "";
            errorSuffix = prefs.getString("formed", blank);
            difficultyDefault = prefs.getString("dreamy", blank);

            facebookNetwork = prefs.getString("lawmakers", blank);
            admobNetwork = prefs.getString("microsoft", blank);
            unityNetwork = prefs.getString("sragvibhushan", blank);

            // The "difficulty" value, or the "dreamy" value when "difficulty" is absent, must be a
            // decimal integer. Otherwise parseInt throws NumberFormatException, which this method
            // does not catch.
            activityRequestCode = Integer.parseInt(prefs.getString("difficulty", difficultyDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's count stored under the "boyfriend" prefix for the label, or 0 if none.
     * showPreloadedAd and showCatalogueAd increment this count before an ad is shown.
     */
    public static long shownToday(Activity originatingActivity, String labelToShow) {
        long count = 0;
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone. Removing the dashes
        // gives an eight-digit yyyymmdd stamp, so daily counts start again at local midnight.
        Date today = new Date(System.currentTimeMillis());
        // dateSeparator and blank are set only in readSettings. Before it runs, replace receives
        // null and throws NullPointerException.
        String key = "boyfriend" + today.toString().replace(dateSeparator, blank) + labelToShow;
        prefs = originatingActivity.getSharedPreferences("leather", 0);
        count = Long.valueOf(prefs.getLong(key, 0));
        return count;
    }

    /**
     * Same lookup as shownToday but under the "chronic" prefix. The listeners of both slots
     * increment that key on each AdMob leave-app, each Facebook click and each Unity completion or
     * error. The result is 0 when nothing was recorded today.
     */
    public static long clickedToday(Activity originatingActivity, String labelToClick) {
        long count = 0;
        Date today = new Date(System.currentTimeMillis());
        String key = "chronic" + today.toString().replace(dateSeparator, blank) + labelToClick;
        prefs = originatingActivity.getSharedPreferences("leather", 0);
        count = Long.valueOf(prefs.getLong(key, 0));
        return count;
    }

    // Counts a request for the label and decides whether an interstitial is due.
    public static Boolean isDue(Activity originatingActivity, String adLabel, Long preInterCount, Long preInterEvery, Long interDailyCount) {
        Boolean showAd = false;

        prefs = originatingActivity.getSharedPreferences("leather", 0);
        SharedPreferences.Editor editor = prefs.edit();

        // The "sinha" counter is kept per label but not per day, and it grows on every call
        // whether or not an ad turns out to be due.
        String key = "sinha" + adLabel;
        Long currentCount = prefs.getLong(key, 0) + 1;

        editor.putLong(key, currentCount);
        editor.apply();

        prefs = originatingActivity.getSharedPreferences("leather", 0);
        // Unlike the "chronic" keys, this click count has no date stamp in its key.
        Long dailyClickCount = prefs.getLong("featuring" + adLabel, 0);

        // Example with preInterCount 2 and preInterEvery 3: calls 1 and 2 never show. Call 3 gives
        // test 0 and shows. Calls 4 and 5 give 1 and 2. Call 6 gives 3 and shows again, as long as
        // the click count is still below interDailyCount.
        Long currentCountTest = currentCount - preInterCount - 1;
        // A preInterEvery of 0 throws ArithmeticException once the count passes preInterCount, and
        // a null argument throws NullPointerException on unboxing; isDue catches neither.
        if (currentCount > preInterCount && (currentCountTest % preInterEvery) == 0 && dailyClickCount < interDailyCount) {
            showAd = true;
        }
        return showAd;
    }

    /**
     * Loads an interstitial for the "catalogue" path. For AdMob, showing happens through
     * showCatalogueAd once the ad loads. For Facebook and Unity, the ad is shown directly as soon
     * as it is ready.
     */
    public static void loadCatalogueAd(final String placement, final Activity originatingActivity, final Long waitTime, final String adLabel) {
        prefs = originatingActivity.getSharedPreferences("leather", 0);
        try {
            // These keep pointing at this activity until the next load. The AdMob and Unity
            // callbacks below show from currentActivity as it is when they fire, which may be a
            // later activity.
            currentActivity = originatingActivity;
            activityContext = originatingActivity;

            // catalogueLabel is the label the click listeners read. A later call replaces it, so an
            // older ad's clicks are counted under the newer label.
            catalogueLabel = adLabel;

            // preloadedAdReady reports nothing loaded while this counter is 0.
            requestCount++;

            // If adNetwork matches none of the names, nothing is loaded and no message is shown on
            // this path. A null adNetwork throws and lands in the catch.
            if (adNetwork.equals(admobNetwork)) {
                gmsAd = new com.google.android.gms.ads.InterstitialAd(originatingActivity);
                gmsAd.setAdUnitId(placement);

                adRequest = new AdRequest.Builder().build();

                gmsAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The static field is checked rather than the listener's own ad, so an ad
                        // that finishes loading after releaseAds has nulled gmsAd is not shown.
                        if (gmsAd != null) {
                            // Goes through showCatalogueAd so the optional countdown screen and the
                            // display counters run before show.
                            showCatalogueAd(currentActivity, waitTime, adLabel);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is followed by the errorSuffix text from settings. When
                        // the "jars" preference is true, the same text is also toasted.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("jars", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // AdMob reports a click as leaving the app. Two per-day "chronic" counters
                        // grow by one in a single apply: one under the current catalogueLabel and
                        // one under the label stored in "gravity".
                        SharedPreferences.Editor editor = prefs.edit();
                        Date today = new Date(System.currentTimeMillis());

                        String key = "chronic" + today.toString().replace(dateSeparator, blank) + catalogueLabel;
                        Long currentCount = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, currentCount);

                        String subKey = "chronic" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
                        Long subCount = prefs.getLong(subKey, 0) + 1;
                        editor.putLong(subKey, subCount);

                        editor.apply();

                        // Reassigns the shared prefs from currentActivity; the file and its data
                        // are the same.
                        prefs = currentActivity.getSharedPreferences("leather", 0);
                    }
                });
                gmsAd.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // This branch never goes through showCatalogueAd, so this ad bumps no display
                // counter and uses no countdown screen.
                fbAd = new com.facebook.ads.InterstitialAd(originatingActivity, placement);
                fbAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("jars", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbAd != null) {
                            fbAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same two per-day click counters as in the AdMob branch, here bumped from
                        // the ad's own click callback.
                        SharedPreferences.Editor editor = prefs.edit();
                        Date today = new Date(System.currentTimeMillis());

                        String key = "chronic" + today.toString().replace(dateSeparator, blank) + catalogueLabel;
                        Long currentCount = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, currentCount);

                        String subKey = "chronic" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
                        Long subCount = prefs.getLong(subKey, 0) + 1;
                        editor.putLong(subKey, subCount);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("leather", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbAd.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // The placement holds "gameId#placementId".
                String[] parts = placement.split("#");

                catalogueGameId = "";
                cataloguePlacementId = "";

                // Example: "game#video" splits into two parts and is used. "game#" splits into one
                // part, because split drops trailing empty strings, and falls to the error toast
                // below.
                if (parts.length == 2) {
                    catalogueGameId = parts[0];
                    cataloguePlacementId = parts[1];
                    // A placement that is already ready is shown at once.
                    if (!UnityAds.isReady(cataloguePlacementId)) {
                        // A not-yet-ready placement triggers initialize on every such load, each
                        // time with a new listener that has its own shown flag. The last argument
                        // passes the "jars" flag as the SDK's test mode.
                        UnityAds.initialize(currentActivity, catalogueGameId, new IUnityAdsListener() {
                            boolean shown;

                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // initialize reports readiness for every placement, and again
                                // after each reload, so only the requested one is shown, once.
                                if (placementId.equals(cataloguePlacementId) && !shown) {
                                    shown = true;
                                    UnityAds.show(currentActivity, cataloguePlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Completed and errored plays both count under the same two
                                // "chronic" counters; a skipped play counts nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date today = new Date(System.currentTimeMillis());

                                    String key = "chronic" + today.toString().replace(dateSeparator, blank) + catalogueLabel;
                                    Long currentCount = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, currentCount);

                                    String subKey = "chronic" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
                                    Long subCount = prefs.getLong(subKey, 0) + 1;
                                    editor.putLong(subKey, subCount);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("leather", 0);
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date today = new Date(System.currentTimeMillis());

                                    String key = "chronic" + today.toString().replace(dateSeparator, blank) + catalogueLabel;
                                    Long currentCount = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, currentCount);

                                    String subKey = "chronic" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
                                    Long subCount = prefs.getLong(subKey, 0) + 1;
                                    editor.putLong(subKey, subCount);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("leather", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("jars", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("jars", false));
                    } else {
                        // Showing here bypasses showCatalogueAd, so no display counter is bumped.
                        UnityAds.show(currentActivity, cataloguePlacementId);
                    }
                } else {
                    // A malformed placement string only produces a toast of the "booked" text when
                    // "jars" is set.
                    if (prefs.getBoolean("jars", false)) {
                        Toast.makeText(activityContext, prefs.getString("booked", blank), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from the SDK calls and from a null adNetwork. Nothing is retried.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("jars", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial for the non-catalogue path. Nothing is shown here.
     * preloadedAdReady checks whether it is loaded, and showPreloadedAd shows it.
     */
    public static void preloadAd(final String placement, final Activity originatingActivity, final String adLabel) {
        prefs = originatingActivity.getSharedPreferences("leather", 0);
        try {
            currentActivity = originatingActivity;
            activityContext = originatingActivity;

            // preloadLabel labels clicks and completions for this path's ads.
            preloadLabel = adLabel;

            // This counter is shared with the catalogue slot, so a catalogue load on its own also
            // gets preloadedAdReady past its zero check.
            requestCount++;

            if (adNetwork.equals(admobNetwork)) {
                gmsAdAlt = new com.google.android.gms.ads.InterstitialAd(originatingActivity);
                gmsAdAlt.setAdUnitId(placement);

                adRequest = new AdRequest.Builder().build();

                gmsAdAlt.setAdListener(new AdListener() {
                    // Loading only: the ad stays in gmsAdAlt until showPendingAd shows it.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures on this slot go to the log under the "irene" tag instead of
                        // standard output.
                        Log.e("irene", errorCode + errorSuffix);
                        if (prefs.getBoolean("jars", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Same two per-day click counters as in the catalogue slot, but counted
                        // under preloadLabel.
                        SharedPreferences.Editor editor = prefs.edit();
                        Date today = new Date(System.currentTimeMillis());

                        String key = "chronic" + today.toString().replace(dateSeparator, blank) + preloadLabel;
                        Long currentCount = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, currentCount);

                        String subKey = "chronic" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
                        Long subCount = prefs.getLong(subKey, 0) + 1;
                        editor.putLong(subKey, subCount);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("leather", 0);
                    }
                });
                gmsAdAlt.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                fbAdAlt = new com.facebook.ads.InterstitialAd(originatingActivity, placement);
                fbAdAlt.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("irene", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("jars", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Nothing is shown on load; fbAdAlt.isAdLoaded is what reports readiness to
                    // preloadedAdReady.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        Date today = new Date(System.currentTimeMillis());

                        String key = "chronic" + today.toString().replace(dateSeparator, blank) + preloadLabel;
                        Long currentCount = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, currentCount);

                        String subKey = "chronic" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
                        Long subCount = prefs.getLong(subKey, 0) + 1;
                        editor.putLong(subKey, subCount);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("leather", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbAdAlt.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // The placement holds "gameId#placementId".
                String[] parts = placement.split("#");
                preloadGameId = "";
                preloadPlacementId = "";

                // A string without exactly one '#' leaves both ids empty and, unlike on the
                // catalogue path, produces no message.
                if (parts.length == 2) {
                    preloadGameId = parts[0];
                    preloadPlacementId = parts[1];
                    // If the placement is already ready, nothing is done and no new listener is
                    // registered.
                    if (!UnityAds.isReady(preloadPlacementId)) {
                        UnityAds.initialize(currentActivity, preloadGameId, new IUnityAdsListener() {
                            // Readiness is not acted on here; preloadedAdReady polls
                            // UnityAds.isReady instead.
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date today = new Date(System.currentTimeMillis());

                                    String key = "chronic" + today.toString().replace(dateSeparator, blank) + preloadLabel;
                                    Long currentCount = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, currentCount);

                                    String subKey = "chronic" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
                                    Long subCount = prefs.getLong(subKey, 0) + 1;
                                    editor.putLong(subKey, subCount);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("leather", 0);
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date today = new Date(System.currentTimeMillis());

                                    String key = "chronic" + today.toString().replace(dateSeparator, blank) + preloadLabel;
                                    Long currentCount = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, currentCount);

                                    String subKey = "chronic" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
                                    Long subCount = prefs.getLong(subKey, 0) + 1;
                                    editor.putLong(subKey, subCount);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("leather", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("jars", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("jars", false));
                    }
                }
            } else {
                if (prefs.getBoolean("jars", false)) {
                    // An unknown network only produces a toast of the "booked" text when "jars" is
                    // set.
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("leather", 0).getString("booked", blank), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("irene", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("jars", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean preloadedAdReady(final Activity originatingActivity) {
        // Returns true only when all of these hold: a load has happened, the caller has the same
        // local class name as the last loading activity (so a new instance of the same screen
        // passes), and the preload slot's ad reports loaded.
        if (currentActivity == null) {
            return false;
        }

        if (originatingActivity == null) {
            return false;
        }

        prefs = originatingActivity.getSharedPreferences("leather", 0);

        if (!currentActivity.getLocalClassName().equals(originatingActivity.getLocalClassName())) {
            return false;
        }

        try {
            // requestCount also counts catalogue loads, so a nonzero value does not prove that the
            // preload slot was ever loaded.
            if (requestCount == 0) {
                return false;
            }

            if (adNetwork.equals(admobNetwork)) {
                if (gmsAdAlt == null) {
                    return false;
                }
                return gmsAdAlt.isLoaded();
            } else if (adNetwork.equals(facebookNetwork)) {
                if (fbAdAlt == null) {
                    return false;
                }
                return fbAdAlt.isAdLoaded();
            } else if (adNetwork.equals(unityNetwork)) {
                // Side effect: the catalogue Unity ids are cleared, so a later catalogue show
                // through showPendingAd passes an empty placement id.
                catalogueGameId = "";
                cataloguePlacementId = "";
                // Only the preload placement is checked, and its id is empty if the last preload
                // string was malformed.
                return UnityAds.isReady(preloadPlacementId);
            } else {
                if (prefs.getBoolean("jars", false)) {
                    Toast.makeText(appContext, prefs.getString("booked", blank), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("irene", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("jars", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Any exception is reported as "not ready".
            return false;
        }
    }

    public static void showPreloadedAd(final Activity originatingActivity, long waitTime, String placementLabel) {
        // Counts one display of the preload slot, then shows it either at once when waitTime is 0
        // or after the violin countdown.
        prefs = originatingActivity.getSharedPreferences("leather", 0);
        // Set before any check, so even a refused call switches the pending slot to preload.
        fromCatalogue = false;
        try {
            requestingActivity = originatingActivity;
            appContext = originatingActivity.getApplicationContext();

            // Refuses a caller of a different activity class from the one that preloaded. A null
            // currentActivity, meaning no load yet, throws and is caught.
            if (!currentActivity.getLocalClassName().equals(requestingActivity.getLocalClassName())) {
                if (prefs.getBoolean("jars", false)) {
                    Toast.makeText(appContext, prefs.getString("accountant", blank), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownLabel = placementLabel;

            SharedPreferences.Editor editor = prefs.edit();
            Date today = new Date(System.currentTimeMillis());

            // Counters grow before the ad is shown, and still count if showing fails or the
            // countdown is abandoned. Two calls today with label "home" leave 2 under today's
            // "boyfriend" key for "home".
            String key = "boyfriend" + today.toString().replace(dateSeparator, blank) + placementLabel;
            Long currentCount = prefs.getLong(key, 0) + 1;
            editor.putLong(key, currentCount);

            // If the "gravity" label equals placementLabel, both puts hit one key with the same
            // old value plus one, so that count grows by one, not two.
            String subKey = "boyfriend" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
            Long subCount = prefs.getLong(subKey, 0) + 1;
            editor.putLong(subKey, subCount);

            editor.apply();

            prefs = originatingActivity.getSharedPreferences("leather", 0);

            // Any non-zero waitTime launches the countdown. A negative value opens the screen, but
            // its timer never starts, so no RESULT_OK is ever returned.
            if (waitTime != 0) {
                Intent intent = new Intent(appContext, violin.class);
                intent.putExtra("enters", waitTime);
                intent.putExtra("winters", prefs.getString("winters", blank));
                // The result comes back to requestingActivity, which is not necessarily the
                // activity that loaded the ad.
                requestingActivity.startActivityForResult(intent, activityRequestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e) {
            Log.e("irene", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("jars", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Catalogue-path counterpart of showPreloadedAd. It has no activity-class check and uses the
     * activity from the last load call.
     */
    public static void showCatalogueAd(Activity originatingActivity, long waitTime, String placementLabel) {
        prefs = originatingActivity.getSharedPreferences("leather", 0);
        // Selects the catalogue slot for showPendingAd, including the deferred call made from
        // handleResult.
        fromCatalogue = true;
        try {
            shownLabel = placementLabel;

            SharedPreferences.Editor editor = prefs.edit();
            Date today = new Date(System.currentTimeMillis());

            String key = "boyfriend" + today.toString().replace(dateSeparator, blank) + placementLabel;
            Long currentCount = prefs.getLong(key, 0) + 1;
            editor.putLong(key, currentCount);

            String subKey = "boyfriend" + today.toString().replace(dateSeparator, blank) + prefs.getString("gravity", blank);
            Long subCount = prefs.getLong(subKey, 0) + 1;
            editor.putLong(subKey, subCount);

            editor.apply();

            prefs = originatingActivity.getSharedPreferences("leather", 0);

            if (waitTime != 0) {
                // Copies the "taiwan" value into "levi" before the countdown. violin writes the
                // same value again on create, and showPendingAd later overwrites it with the
                // "madhumay" value.
                prefs.edit().putString("levi", prefs.getString("taiwan", blank)).apply();
                Intent intent = new Intent(activityContext, violin.class);
                intent.putExtra("enters", waitTime);
                intent.putExtra("winters", prefs.getString("winters", blank));
                // Launched from currentActivity, the last loading activity, even when
                // originatingActivity differs, so that activity is the one that must forward the
                // result to handleResult.
                currentActivity.startActivityForResult(intent, activityRequestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e) {
            // Errors here are only toasted, never logged.
            if (prefs.getBoolean("jars", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void releaseAds(Activity originatingActivity) {
        // AdMob ads are only dereferenced. Facebook ads are destroyed but stay in their fields.
        // Unity needs nothing. Labels, ids and requestCount are left as they are.
        try {
            // With no network set, nothing happens.
            if (adNetwork != null) {
                if (adNetwork.equals(admobNetwork)) {
                    if (gmsAdAlt != null) {
                        gmsAdAlt = null;
                    }
                    if (gmsAd != null) {
                        gmsAd = null;
                    }
                } else if (adNetwork.equals(facebookNetwork)) {
                    if (fbAdAlt != null) {
                        fbAdAlt.destroy();
                    }
                    if (fbAd != null) {
                        fbAd.destroy();
                    }
                } else if (!adNetwork.equals(unityNetwork)) {
                    if (prefs.getBoolean("jars", false)) {
                        Toast.makeText(originatingActivity, prefs.getString("booked", blank), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("irene", e.getMessage());
            if (prefs.getBoolean("jars", false)) {
                Toast.makeText(originatingActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    static void handleResult(int requestCode, int resultCode, Intent data) {
        // The pending ad is shown only for the countdown's own request code with RESULT_OK.
        // Leaving violin early with back gives RESULT_CANCELED by default, so no ad is shown, and
        // data is ignored.
        if (requestCode == activityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showPendingAd();
            }
        }
    }

    /**
     * fromCatalogue, set by the last showCatalogueAd or showPreloadedAd call, chooses which of the
     * two ad sets is shown.
     */
    static void showPendingAd() {
        try {
            // The "madhumay" value is written to "levi" right before each show. For AdMob and
            // Facebook this happens only when the slot has an ad object; for Unity it always
            // happens.
            String subKey = prefs.getString("madhumay", blank);

            if (adNetwork.equals(admobNetwork)) {
                if (fromCatalogue) {
                    if (gmsAd != null) {
                        prefs.edit().putString("levi", subKey).apply();
                        // show is called without a loaded check, so readiness depends on the
                        // caller: the catalogue onAdLoaded callback or a prior preloadedAdReady
                        // call.
                        gmsAd.show();
                    }
                } else {
                    if (gmsAdAlt != null) {
                        prefs.edit().putString("levi", subKey).apply();
                        gmsAdAlt.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (fromCatalogue) {
                    if (fbAd != null) {
                        prefs.edit().putString("levi", subKey).apply();
                        fbAd.show();
                    }
                } else {
                    if (fbAdAlt != null) {
                        prefs.edit().putString("levi", subKey).apply();
                        fbAdAlt.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                if (fromCatalogue) {
                    prefs.edit().putString("levi", subKey).apply();
                    // Both Unity shows start from currentActivity, so the ad appears over the last
                    // loading activity.
                    UnityAds.show(currentActivity, cataloguePlacementId);
                } else {
                    prefs.edit().putString("levi", subKey).apply();
                    UnityAds.show(currentActivity, preloadPlacementId);
                }
            } else {
                if (prefs.getBoolean("jars", false)) {
                    Toast.makeText(appContext, prefs.getString("booked", blank), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // A null adNetwork and SDK failures end here and are only logged and, when "jars" is
            // set, toasted.
            Log.e("irene", e.getMessage());
            if (prefs.getBoolean("jars", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
