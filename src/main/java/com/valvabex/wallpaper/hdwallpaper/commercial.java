/*
 * Activity driven entirely by the "leather" preferences: onCreate copies dozens of strings and
 * counters from them, decodes the JSON in "hypermail" into a rangith, and runs its activate31 and
 * activate32 strings through strong to get thresholds that are compared with tous results. Those
 * comparisons decide whether the rating bar shows, whether the main button is centred, and which
 * tous calls run. The "levi" preference is a marker shared with enclosure. Each screen writes its
 * own value there, and this activity's onResume reads it after returning, then either repeats the
 * activate32 tous calls or finishes. The three buttons are wired to the inner listeners urging,
 * kitchens and abjayoni, which read the same fields and counters.
 */
package com.valvabex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class commercial extends Activity

{
    /**
     * Strings loaded in onCreate from keyed preferences. Elsewhere they serve as "levi" marker
     * values, as arguments to tous, as comparison values, or as prefixes glued in front of link
     * suffixes.
     */
    String bend;
    String ownMarker;
    String catalogueSlot;
    String preloadSlot;
    String countdownMarker;
    String adShownMarker;
    String linkMarker;
    String everyAdSlot;
    String amolikamolak;
    String hoffman;
    String diamond;
    String doom;
    String sarbanes;

    String epinions;

    String quota;
    String tablet;
    String priya;
    String physicians;
    String ends;
    String rishabh;
    String personnel;
    String crossroads;
    String risky;
    String jewel;
    /**
     * Used as the flag bits of the intent started in urging. It comes from "rainbow", with the
     * string in risky as the fallback.
     */
    int felony;



    private InterstitialAd paintings;
    /**
     * Snapshots of preference counters taken in onCreate, except resumeCount, which counts onResume
     * calls for this instance. rateCount mirrors "hydrogen" and centredCount mirrors "ludwig"; both
     * are bumped locally when their preference is incremented.
     */
    long billions, cruelty, capri, genie, importers, resumeCount, rateCount, centredCount;

    /**
     * The same "leather" file is read by enclosure. shishir is reassigned to a fresh editor before
     * each counter increment.
     */
    SharedPreferences sampling;
    SharedPreferences.Editor shishir;


    @Override

    protected void onCreate(Bundle cashier)

    {
        super.onCreate(cashier);
        // Starting at 0 lets onResume ignore the resume that immediately follows onCreate, because
        // that call raises resumeCount only to 1.
        resumeCount = 0;
        rangith config = new rangith();


        sampling = getSharedPreferences("leather", MODE_PRIVATE);

        ownMarker = sampling.getString("jovi", "");


        catalogueSlot = sampling.getString("anytime", "");

        preloadSlot = sampling.getString("enya", "");

        countdownMarker = sampling.getString("taiwan", "");

        adShownMarker = sampling.getString("madhumay", "");

        linkMarker = sampling.getString("eileen", "");

        everyAdSlot = sampling.getString("gravity", "");


        amolikamolak = sampling.getString("newspaper", "");
        hoffman = sampling.getString("poet", "");

        diamond = sampling.getString("ideas", "");
        doom = "";
        sarbanes = sampling.getString("formed", "");
        epinions = sampling.getString("ivory", "");
        bend = sampling.getString("empower", "");
        quota = sampling.getString("saravanan", "");
        tablet = sampling.getString("assists", "");
        priya = sampling.getString("tristan", "");
        physicians = sampling.getString("operates", "");
        ends = sampling.getString("pari", "");
        rishabh = sampling.getString("peoplesoft", "");
        personnel = sampling.getString("omswaroop", "");
        crossroads = sampling.getString("raleigh", "");
        risky = sampling.getString("douglas", "");
        jewel = sampling.getString("exploded", "");
        // If "rainbow" is absent and "douglas" does not hold an integer, parseInt throws
        // NumberFormatException and onCreate stops here.
        felony = Integer.parseInt(sampling.getString("rainbow", risky));




        // Sets the marker to this screen's own value, so a later onResume finds ownMarker unless
        // another screen overwrote it in between.
        getSharedPreferences("leather", 0).edit().putString("levi", ownMarker).apply();


        String jsonstring = sampling.getString("hypermail", "");
        // Gson returns null when "hypermail" is missing or blank, and the field accesses below
        // then fail. The preference must therefore hold a JSON object before this screen opens.
        rangith rangith1 = new Gson().fromJson(jsonstring, rangith.class);

        billions = sampling.getLong("eternal", 0);
        cruelty = sampling.getLong("hardik", 0);
        capri = sampling.getLong("pivot", 0);
        genie = sampling.getLong("subaru", 0);
        importers = sampling.getLong("displaced", 0);
        rateCount = sampling.getLong("hydrogen", 0);
        centredCount = sampling.getLong("ludwig", 0);

        // The layout must be set before any findViewById call, or they all return null.
        setContentView(R.layout.trinidad);

        covered = (Button) findViewById(R.id.dukes);
        covered.setText(sampling.getString("acid", ""));
        santa = (Button) findViewById(R.id.manmatha);
        santa.setText(sampling.getString("vomiting", ""));

        // covered goes to urging, which parses "hypermail" once in its constructor. santa goes to
        // kitchens, which re-reads the preference on every click.
        covered.setOnClickListener(new urging(this));
        santa.setOnClickListener(new kitchens(this));


        Button dominican2 = (Button) findViewById(R.id.troops);
        RatingBar radar1 = (RatingBar) findViewById(R.id.length);
        // The rating bar is hidden by default and made visible only in the branch below that
        // checks everyAdSlot.
        radar1.setVisibility(View.GONE);


        dominican2.setOnClickListener(new abjayoni(this));

        // strong calls split on its argument, so null must become "" first. A string with fewer
        // than eight fields yields all-zero thresholds.
        if(rangith1.activate31 == null) rangith1.activate31 = "";
        int profile = 0;
        tous.readSettings(this);
        strong activate31 = new strong(rangith1.activate31);


        // profile becomes 1 only when all five tests pass. For example, with dailyShowLimit 3 and
        // dailyClickLimit 5, shownToday 1 and clickedToday 2 pass the first two tests. "hydrogen"
        // must still be 0, "contrast" must be true, and tous.isDue must accept preInterCount,
        // preInterEvery and interDailyCount.
        if (
                (tous.shownToday(this,catalogueSlot) < activate31.dailyShowLimit) &&
                        (tous.clickedToday(this,catalogueSlot) < activate31.dailyClickLimit) &&
                        (sampling.getLong("hydrogen", 0) < 1) &&
                        sampling.getBoolean("contrast", false) &&
                        tous.isDue(this, catalogueSlot, activate31.preInterCount, activate31.preInterEvery, activate31.interDailyCount)
                ) {

            profile = 1;
        }
        // This branch is taken only while tous.shownToday for everyAdSlot is 0, profile stayed 0,
        // "hydrogen" was 0 at load time and "ludwig" was below 5. Each centring below adds 1 to
        // "ludwig", so after five such openings only the else branch runs.
        if (tous.shownToday(this, everyAdSlot) == 0 && profile == 0 && rateCount < 1 && centredCount < 5)

        {
            TextView pupils = (TextView) findViewById(R.id.digest);
            pupils.setText(sampling.getString("consensus", ""));
            radar1.setVisibility(View.VISIBLE);

            jsonstring = sampling.getString("hypermail", "");
            rangith1 = new Gson().fromJson(jsonstring, rangith.class);
            if (rangith1.activate32 == null) rangith1.activate32 = "";
            // The parsed result is discarded; only the null replacement on the line above has a
            // lasting effect.
            new strong(rangith1.activate32);

            // Because && binds tighter than ||, this reads as (first test && sum above calories &&
            // toner equals jewel) || (capri+genie > 15 && billions+cruelty > 1). For example,
            // capri 10, genie 6, billions 1 and cruelty 1 give 16 > 15 and 2 > 1, which is true
            // without evaluating toner. If toner is null and the first part is reached, equals
            // throws.
            if (
                    (!sampling.getBoolean("contrast", false) || tous.shownToday(this, everyAdSlot) == 0)
                            && billions + cruelty > rangith1.calories && rangith1.toner.equals(jewel)
                            || capri + genie > 15 && billions + cruelty > 1
                    )
            {
                // show only the main button, centred
                Button santa2 = (Button) findViewById(R.id.manmatha);
                santa2.setVisibility(View.GONE);
                Button covered2 = (Button) findViewById(R.id.dukes);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) covered2.getLayoutParams();
                // Passing 0 to addRule clears ALIGN_PARENT_RIGHT. CENTER_IN_PARENT then places
                // covered alone in the middle once santa is gone.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                covered2.setLayoutParams(params);

                shishir = sampling.edit();
                // Increments the stored "ludwig" counter and its mirror centredCount together,
                // which keeps the centredCount < 5 tests consistent for the rest of this instance.
                shishir.putLong("ludwig", sampling.getLong("ludwig", 0) + 1);
                shishir.apply();
                sampling = getSharedPreferences("leather", MODE_PRIVATE);
                centredCount++;
            }
        }
        else
        {
            // In this case the rating bar stays hidden and the label text comes from "alvin"
            // instead of "consensus".
            TextView pupils = (TextView) findViewById(R.id.digest);
            pupils.setText(sampling.getString("alvin", ""));
        }


        TextView maya = (TextView) findViewById(R.id.surveyors);      maya.setText(sampling.getString("bahiyudeen", ""));
        TextView spree = (TextView) findViewById(R.id.agrim);             spree.setText(sampling.getString("kilometres", ""));


        // The tous calls run only when the activate31 gate above passed, using its network,
        // placement and waitTime values with catalogueSlot.
        if (profile == 1) {
            tous.setNetwork(activate31.network);
            tous.loadCatalogueAd(activate31.placement, this, activate31.waitTime, catalogueSlot);
        }



        if (rangith1.activate32 == null) rangith1.activate32 = "";
        strong activate32 = new strong(rangith1.activate32);

        // This gate uses activate32 and preloadSlot and leaves out tous.isDue. It is independent of
        // profile, so both tous sequences can run in one onCreate.
        if (
                (tous.shownToday(this, preloadSlot) < activate32.dailyShowLimit) &&
                        (tous.clickedToday(this, preloadSlot) < activate32.dailyClickLimit) &&
                        (sampling.getLong("hydrogen", 0) < 1) &&
                        sampling.getBoolean("contrast", false)
                )

        {
            tous.setNetwork(activate32.network);
            tous.preloadAd(activate32.placement, this, preloadSlot);
        }
    }


    @Override
    protected void onDestroy()
    {
        // Re-marks "levi" with this screen's value while it is being destroyed, replacing whatever
        // a child screen stored.
        getSharedPreferences("leather", 0).edit().putString("levi", ownMarker).apply();
        super.onDestroy();
    }




    @Override
    protected void onResume()
    {
        super.onResume();
        boolean stone = false;
        // The first resume after onCreate brings resumeCount to 1 and does nothing. From the second
        // resume on, which means the user came back from another activity, the marker is
        // evaluated.
        resumeCount++;
        long sp_queries = resumeCount;
        if (resumeCount>1)
        {

            if (resumeCount>1)
            {
                // stone is decided by the marker the last screen wrote. countdownMarker or
                // ownMarker gives true. adShownMarker gives true only when tous.shownLabel equals
                // catalogueSlot, stays false when it equals preloadSlot, and false otherwise. Any
                // other marker, such as enclosure's own unless it coincides with one of these,
                // leaves stone false.
                if (getSharedPreferences("leather", 0).getString("levi", "").equals(countdownMarker))
                    stone = true;
                else
                if (getSharedPreferences("leather", 0).getString("levi", "").equals(adShownMarker))
                    if (tous.shownLabel.equals(catalogueSlot)) {
                        stone = true;
                    } else if (tous.shownLabel.equals(preloadSlot)) {
                    }
                    else
                        stone = false;


                else
                if (getSharedPreferences("leather", 0).getString("levi", "").equals(ownMarker))
                    stone = true;
            }


            if (stone)
            {

                // The configuration is re-parsed on each qualifying resume, so a changed
                // "hypermail" takes effect without recreating the activity.
                String jsonstring = sampling.getString("hypermail", "");
                rangith rangith1 = new Gson().fromJson(jsonstring, rangith.class);

                if (rangith1.activate32 == null) rangith1.activate32 = "";
                strong activate32 = new strong(rangith1.activate32);
                if (
                        (tous.shownToday(this, preloadSlot) < activate32.dailyShowLimit) &&
                                (tous.clickedToday(this, preloadSlot) < activate32.dailyClickLimit) &&
                                (sampling.getLong("hydrogen", 0) < 1) &&
                                sampling.getBoolean("contrast", false)
                        )
                {

                    // When tous.preloadedAdReady is true, the calls run only if tous.preloadLabel
                    // differs from preloadSlot, and tous.releaseAds is called first. When it is
                    // false, the same two calls run directly.
                    if (tous.preloadedAdReady(this))
                    {
                        if (!tous.preloadLabel.equals(preloadSlot))
                        {
                            tous.releaseAds(this);
                            tous.setNetwork(activate32.network);
                            tous.preloadAd(activate32.placement, this, preloadSlot);
                        }
                    } else {
                        tous.setNetwork(activate32.network);
                        tous.preloadAd(activate32.placement, this, preloadSlot);

                    }
                }
            }


            // An unrecognised marker closes this screen on return. Both paths reset the marker to
            // ownMarker, so the next resume is judged against this screen's own value.
            if (!stone) {
                getSharedPreferences("leather", 0).edit().putString("levi", ownMarker).apply();

                finish();
            }

            else
                getSharedPreferences("leather", 0).edit().putString("levi", ownMarker).apply();

        }

    }  // closing of onResume



    protected void onActivityResult(int i, int mortar, Intent momstarts)

    {
        // Every activity result is forwarded unchanged to tous.handleResult.
        tous.handleResult(i, mortar, momstarts);
    }

    // Opens the link in the app named by diamond when it can handle it, otherwise opens the fallback link.
    public void openStorePage(Context context, String velvet)

    {
        // The URI is ends followed directly by velvet with no separator, so ends must carry any
        // needed delimiter.
        Intent merlin3 = new Intent(Intent.ACTION_VIEW, Uri.parse(ends + velvet));
        PackageManager grey = context.getPackageManager();
        // queryIntentActivities lists every activity able to view that URI. The loop takes the
        // first one whose package equals diamond and targets it by ComponentName, which bypasses
        // any chooser.
        List<ResolveInfo> dreamcatcher = grey.queryIntentActivities(merlin3, 0);
        boolean azzle;
        {
            azzle = false;
            for (ResolveInfo robert : dreamcatcher)
                if (robert.activityInfo.applicationInfo.packageName.equals(diamond))
                { azzle = true;
                    ActivityInfo pluto = robert.activityInfo;
                    ComponentName neptune = new ComponentName(pluto.applicationInfo.packageName,
                            pluto.name);
                    // NEW_TASK allows starting from a non-Activity context. EXCLUDE_FROM_RECENTS
                    // and CLEAR_TOP control how the target appears in its task.
                    merlin3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    merlin3.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    merlin3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    merlin3.setComponent(neptune);
                    context.startActivity(merlin3);
                    break;
                }
        }
        // The fallback link uses the rishabh prefix. If nothing handles it, startActivity throws
        // ActivityNotFoundException, which urging catches but other callers do not.
        if (!azzle)  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rishabh + velvet)));
    }


    class kitchens implements View.OnClickListener

    {
        private final commercial metro;

        kitchens(commercial subway)
        {
            metro = subway;
        }

        public void onClick(View joint)
        {
            String jsonstring = sampling.getString("hypermail", "");
            rangith rangith1 = new Gson().fromJson(jsonstring, rangith.class);


            if (rangith1.activate32 == null) rangith1.activate32 = "";
            strong activate32 = new strong(rangith1.activate32);
            // The activate32 gate for preloadSlot, including tous.isDue. Only when it passes and
            // tous.preloadedAdReady is true does tous.showPreloadedAd run with waitTime. Every
            // other case closes the screen.
            if (
                    (tous.shownToday(metro, preloadSlot) < activate32.dailyShowLimit) &&
                            (tous.clickedToday(metro, preloadSlot) < activate32.dailyClickLimit) &&
                            (sampling.getLong("hydrogen", 0) < 1) &&
                            sampling.getBoolean("contrast", false)
                            && tous.isDue(metro,  preloadSlot,  activate32.preInterCount,  activate32.preInterEvery, activate32.interDailyCount)

                    )

            {
                if (tous.preloadedAdReady(metro))
                {
                    tous.showPreloadedAd(metro, activate32.waitTime, preloadSlot);
                } else
                    metro.finish();
            } else
                metro.finish();
        }
    }


    Button covered, santa;

    /**
     * suggesting is decoded once when onCreate builds this listener, so subtitle reflects
     * "hypermail" as it was then.
     */
    class urging implements View.OnClickListener

    { rangith suggesting;


        final commercial crafts;

        urging(commercial clink)
        { suggesting = new Gson().fromJson(sampling.getString("hypermail", ""), rangith.class);
            crafts = clink;
        }

        public void onClick(View apple)
        {

            // This condition matches the rating branch in onCreate, minus the profile test. The
            // click opens the store page of this app's own package, then raises "hydrogen", so
            // every later hydrogen < 1 gate in both activities stops passing.
            if ((tous.shownToday(crafts, everyAdSlot) == 0) && rateCount <1 && centredCount <5)
            {


                try
                {

                    // openStorePage runs before the increment, so if it throws, the counter stays
                    // unchanged and the screen just closes.
                    openStorePage(crafts, crafts.getPackageName());

                    crafts.shishir = crafts.sampling.edit();

                    crafts.shishir.putLong("hydrogen", crafts.sampling.getLong("hydrogen", 0) + 1);
                    crafts.shishir.apply();
                    sampling = getSharedPreferences("leather", MODE_PRIVATE);
                    crafts.rateCount = crafts.rateCount + 1;

                }

                catch (ActivityNotFoundException chest)

                {
                    crafts.finish();
                }
            }


            else

            {

                // Example: billions+cruelty of 4 is even, so a lowercased subtitle equal to
                // amolikamolak opens the link. A subtitle equal to hoffman opens it whatever the
                // parity. A null subtitle throws here.
                if ( ( (  (crafts.billions + crafts.cruelty )%2) == 0 && suggesting.subtitle.toLowerCase().equals(amolikamolak) )   || suggesting.subtitle.toLowerCase().equals(hoffman)   )
                {
                    Intent permit = new Intent(Intent.ACTION_VIEW, Uri.parse(personnel + crafts.sampling.getString("hydraulic", "")));

                    permit.addFlags(felony );

                    try {
                        // The marker is set to linkMarker before leaving. On return, onResume keeps
                        // this screen open only if linkMarker equals countdownMarker, ownMarker, or
                        // adShownMarker under its shownLabel rule.
                        getSharedPreferences("leather", 0).edit().putString("levi", linkMarker).apply();

                        crafts.startActivity(permit);
                    } catch (ActivityNotFoundException fast) {
                        crafts.finish();
                    }
                }

                else  crafts.startActivity(new Intent(crafts, enclosure.class));

            }
        }
    }

    class abjayoni implements View.OnClickListener

    {
        private final commercial metro;

        abjayoni(commercial subway)
        {
            metro = subway;
        }

        public void onClick(View joint)
        {
            // The third button only closes this screen.
            metro.finish();
        }
    }
}
