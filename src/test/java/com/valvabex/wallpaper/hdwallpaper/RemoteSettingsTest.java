/*
 * Checks the config exchange with the Firebase database under settings/hdwallpaper. A first run
 * writes its default config there. A remote version that differs from the stored one is fetched,
 * stored and applied on launch. AppTest empties the settings node before each test, and online()
 * reports a connected network before each test here.
 */
package com.valvabex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class RemoteSettingsTest extends AppTest {
    static final String NODE = "settings/hdwallpaper";

    @Before
    public void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network as the active one, for code that checks connectivity
        // before reaching the database.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static also readRemote() {
        // A one-element array lets the listener hand back its value; it stays null if the read is
        // cancelled or never delivered.
        also[] answer = new also[1];
        FirebaseDatabase.getInstance().getReference(NODE).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                answer[0] = snapshot.getValue(also.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets the main looper deliver the answer before it is read.
        idle();
        return answer[0];
    }

    @Test
    public void firstRunPushesTheDefaultConfig() throws Exception {
        launch();
        also remote = readRemote();
        // 10 is also the version the app stores locally under "shrink", as LaunchTest shows.
        assertEquals(10, remote.interested);
        assertEquals("rate", remote.nithik.toner);
        assertEquals(10, remote.nithik.miniature);
    }

    @Test
    public void aDifferentRemoteVersionIsFetchedStoredAndApplied() throws Exception {
        also remote = new also();
        remote.interested = 11;
        remote.nithik = storeRules(AdsTest.ADMOB_NOW);
        remote.nithik.toner = "remote";
        // storeRules also wrote the local prefs; clearing them leaves the remote node as the only
        // source of this config.
        prefs().edit().clear().commit();
        FirebaseDatabase.getInstance().getReference(NODE).setValue(remote);

        colour gallery = launch().get();
        assertEquals(11, prefs().getLong("shrink", 0));
        assertEquals("remote", new Gson().fromJson(prefs().getString("hypermail", ""), rangith.class).toner);
        // The remote config's gallery slot holds ADMOB_NOW, so the gallery ad shows on launch.
        assertEquals(1, tous.shownToday(gallery, "gallerycatalogue"));
    }
}
