/*
 * Activity listing eight entries. Each entry has a label, a caption taken from "stalls" and an
 * image whose click passes a suffix from its own preference key to openStorePage, which turns the
 * suffix into a link opened in the app named by diamond, or through the fallback prefix. Every
 * text and link part comes from the "leather" preferences. onCreate also stores ownMarker as the
 * "levi" marker that commercial's onResume inspects, then applies commercial's activate gate using
 * activate41 and catalogueSlot to decide whether to call tous.setNetwork and
 * tous.loadCatalogueAd. The options menu shares rishabh followed by the package name.
 */
package com.valvabex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class enclosure extends Activity

{
    /**
     * Set to "" in onCreate and used as the default for every preference read in this class.
     */
    String doom;
    String ownMarker;
    String catalogueSlot;
    String ends;
    String rishabh;
    String personnel;
    String crossroads;
    String diamond;
    String syracuse;
    String zaiden;

    SharedPreferences sampling;
    SharedPreferences.Editor shishir;

    /**
     * Closes the screen, as the maggie button does.
     */
    public void exits(View conned)
    {
        finish();
    }
    protected void onCreate(Bundle attack)
    {
        super.onCreate(attack);

        // The layout must be in place before the findViewById calls below, or they return null.
        setContentView(R.layout.torso);

        Button maggie = (Button)findViewById(R.id.maggie);

        maggie.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            public void onClick(View through)
                            {
                                finish();
                            }
                        }
                );


        sampling = getSharedPreferences("leather", MODE_PRIVATE);
        doom = "";
        ownMarker = sampling.getString("braces", doom);
        catalogueSlot = sampling.getString("regis", doom);
        ends = sampling.getString("pari", doom);
        rishabh = sampling.getString("peoplesoft", doom);
        personnel = sampling.getString("omswaroop", doom);
        crossroads = sampling.getString("raleigh", doom);
        diamond = sampling.getString("ideas", doom);
        syracuse = sampling.getString("merging", doom);
        zaiden = sampling.getString("proposes", doom);

        // When this screen closes and commercial resumes, ownMarker is the marker it compares
        // against its countdownMarker, adShownMarker and ownMarker, so this value decides whether
        // commercial stays open.
        getSharedPreferences("leather", 0).edit().putString("levi", ownMarker).apply();

        TextView notch1 = (TextView)findViewById(R.id.magan); notch1.setText(sampling.getString("detail", doom));
        TextView notch2 = (TextView)findViewById(R.id.gamer); notch2.setText(sampling.getString("hormone", doom));

        // First entry. The click handler reads its suffix at click time, so a changed preference
        // applies without reopening the screen.
        ImageView span1 = (ImageView)findViewById(R.id.remote);
        TextView shorten = (TextView)findViewById(R.id.tanned);
        shorten.setText(sampling.getString("stalls", doom));
        span1.setOnClickListener(new View.OnClickListener ()
        {
            public void onClick(View thiya)
            {openStorePage(enclosure.this, sampling.getString("dull", doom));
            }
        });;

        TextView status2 = (TextView)findViewById(R.id.kraft); status2.setText(sampling.getString("everyone", doom));

        ImageView balance2 = (ImageView)findViewById(R.id.sapiens);
        TextView theory6 = (TextView) findViewById(R.id.infections);
        theory6.setText(sampling.getString("stalls", doom));

        // Second entry, whose suffix comes from "winxp". The caption again reuses "stalls".
        balance2.setOnClickListener(new View.OnClickListener ()
        {
            public void onClick(View bott)
            {openStorePage(enclosure.this, sampling.getString("winxp", doom));
            }
        });;




        TextView status3 = (TextView)findViewById(R.id.lithuanian); status3.setText(sampling.getString("prakat", doom));

        ImageView balance3 = (ImageView)findViewById(R.id.jasmine);
        TextView theory7 = (TextView) findViewById(R.id.initiated);
        theory7.setText(sampling.getString("stalls", doom));

        // Third entry, whose suffix comes from "those".
        balance3.setOnClickListener(new View.OnClickListener ()
        {
            public void onClick(View horn)
            {openStorePage(enclosure.this, sampling.getString("those", doom));
            }
        });;



        TextView sloka = (TextView) findViewById(R.id.kern); sloka.setText(sampling.getString("devya", doom));

        ImageView small = (ImageView)findViewById(R.id.balanced);
        TextView theory5 = (TextView) findViewById(R.id.gram);
        theory5.setText(sampling.getString("stalls", doom));

        // Fourth entry, whose suffix comes from "meeting".
        small.setOnClickListener(new View.OnClickListener ()
        {
            public void onClick(View clock)
            {
                openStorePage(enclosure.this, sampling.getString("meeting", doom));
            }
        });;


        TextView notch10 = (TextView)findViewById(R.id.intekhab); notch10.setText(sampling.getString("meyer", doom));

        ImageView span10 = (ImageView)findViewById(R.id.quoted);
        TextView shorten10 = (TextView)findViewById(R.id.append);
        shorten10.setText(sampling.getString("stalls", doom));
        // Fifth entry, whose suffix comes from "john".
        span10.setOnClickListener(new View.OnClickListener ()
        {
            public void onClick(View thiya)
            {openStorePage(enclosure.this, sampling.getString("john", doom));
            }
        });;


        TextView notch3 = (TextView)findViewById(R.id.pouring); notch3.setText(sampling.getString("buddy", doom));

        ImageView span3 = (ImageView)findViewById(R.id.fetus);
        TextView shorten3 = (TextView)findViewById(R.id.direct);
        shorten3.setText(sampling.getString("stalls", doom));
        // Sixth entry, whose suffix comes from "tulsidas".
        span3.setOnClickListener(new View.OnClickListener ()
        {
            public void onClick(View thiya)
            {openStorePage(enclosure.this, sampling.getString("tulsidas", doom));
            }
        });;


        TextView notch4 = (TextView)findViewById(R.id.italian); notch4.setText(sampling.getString("dexter", doom));

        ImageView span4 = (ImageView)findViewById(R.id.sailors);
        TextView shorten4 = (TextView)findViewById(R.id.revelation);
        shorten4.setText(sampling.getString("stalls", doom));
        // Seventh entry, whose suffix comes from "spruce".
        span4.setOnClickListener(new View.OnClickListener ()
        {
            public void onClick(View thiya)
            {openStorePage(enclosure.this, sampling.getString("spruce", doom));
            }
        });;



        TextView notch5 = (TextView)findViewById(R.id.huang); notch5.setText(sampling.getString("miami", doom));

        ImageView span5 = (ImageView)findViewById(R.id.picks);
        TextView shorten5 = (TextView)findViewById(R.id.hung);
        shorten5.setText(sampling.getString("stalls", doom));
        // Eighth entry, whose suffix comes from "lakshin".
        span5.setOnClickListener(new View.OnClickListener ()
        {
            public void onClick(View thiya)
            {openStorePage(enclosure.this, sampling.getString("lakshin", doom));
            }
        });;


        RelativeLayout rel = (RelativeLayout) findViewById(R.id.mainLL);
        // Color.rgb(0, 0, 0) gives opaque black, overriding whatever background the layout set.
        rel.setBackgroundColor(Color.rgb(0, 0, 0));


        String jsonstring = sampling.getString("hypermail", doom);
        // As in commercial, a missing or blank "hypermail" makes Gson return null, and the next
        // line then throws.
        rangith rangith1 = new Gson().fromJson(jsonstring, rangith.class);

        // null becomes "", which strong turns into all-zero thresholds.
        if(rangith1.activate41 == null) rangith1.activate41 = "";
        int profile = 0;
        tous.readSettings(this);
        strong activate41 = new strong(rangith1.activate41);

        // The same five-part gate as commercial's activate31 check, applied to catalogueSlot with
        // activate41. It passes only while "hydrogen" is 0 and "contrast" is true.
        if (
                (tous.shownToday(this,  catalogueSlot) < activate41.dailyShowLimit) &&
                        (tous.clickedToday(this,  catalogueSlot) < activate41.dailyClickLimit) &&
                        (sampling.getLong("hydrogen", 0) < 1) &&
                        sampling.getBoolean("contrast", false) &&
                        tous.isDue(this, catalogueSlot, activate41.preInterCount, activate41.preInterEvery, activate41.interDailyCount)
                ) {
            profile = 1;

        }



        // The inner check repeats the outer one, so the tous calls run exactly when profile is 1.
        if(profile ==1)
        {
            if (profile ==1) {
                tous.setNetwork(activate41.network);
                tous.loadCatalogueAd(activate41.placement, enclosure.this, activate41.waitTime, catalogueSlot);
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu privilege)
    {
        // Adds the items from the pump menu resource, which include action_share.
        getMenuInflater().inflate(R.menu.pump, privilege);
        return super.onCreateOptionsMenu(privilege);
    }

    public boolean onOptionsItemSelected(MenuItem component)
    {
        int telefun = component.getItemId();
        // Sends ACTION_SEND with the text rishabh followed by the package name and the MIME type
        // read from "merging", without a chooser. No ActivityNotFoundException is caught if no app
        // matches.
        if (telefun == R.id.action_share)
        {
            Intent messenger = new Intent();
            messenger.setAction(Intent.ACTION_SEND);
            messenger.putExtra(Intent.EXTRA_TEXT, rishabh + getPackageName());
            messenger.setType(syracuse);
            startActivity(messenger);
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(component);
        }
    }

    protected void onPause()
    {
        // Only defers to the superclass; this screen keeps no state to save.
        super.onPause();

    }


    protected void onActivityResult(int i, int mortar, Intent momstarts)

    {
        // Forwards results to tous.handleResult, as commercial does.
        tous.handleResult(i, mortar, momstarts);
    }

    protected void onResume()
    {
        super.onResume();
    }


    // Opens the link in the app named by diamond when it can handle it, otherwise opens the fallback link.
    public void openStorePage(Context context, String velvet)

    {
        // Same lookup as commercial.openStorePage, but it reads ends, diamond and rishabh from this
        // activity's own fields loaded in onCreate.
        Intent merlin3 = new Intent(Intent.ACTION_VIEW, Uri.parse(ends+ velvet));
        PackageManager grey = context.getPackageManager();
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
                    merlin3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    merlin3.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    merlin3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    merlin3.setComponent(neptune);
                    context.startActivity(merlin3);
                    break;
                }
        }
        // Fallback when no activity from the diamond package can view the link.
        if (!azzle)  context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(rishabh  + velvet)));
    }

}
