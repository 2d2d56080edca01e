/*
 * Full-screen countdown screen that tous starts before showing an interstitial. It shows the
 * "winters" message in white in the middle of an empty layout, waits "enters" milliseconds, then
 * finishes with RESULT_OK so that handleResult shows the pending ad.
 */
package com.valvabex.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class violin extends Activity {
    /**
     * Wait in milliseconds from the "enters" extra; 0 when the screen was started without extras.
     */
    long waitMillis;
    /**
     * resultKey names the empty extra put on the result intent and comes from the "tentative"
     * preference.
     */
    String message, resultKey;
    Bundle extras;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // Without extras the wait is 0, so no timer starts and the screen stays until the user
        // leaves it, returning RESULT_CANCELED. A missing "winters" extra makes message null,
        // which setText shows as empty.
        if (extras == null) {
            waitMillis = 0;
            message = "";
        } else {
            waitMillis = extras.getLong("enters");
            message = extras.getString("winters");
        }

        prefs = this.getSharedPreferences("leather", 0);
        resultKey = prefs.getString("tentative", "");
        // Runs on every creation, including recreation after a rotation, which also restarts the
        // full wait.
        prefs.edit().putString("levi", prefs.getString("taiwan", "")).apply();

        // requestWindowFeature must come before setContentView, which is why the window is set up
        // before any view is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView textView = new TextView(this);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams
            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(rlp);
        textView.setText(message);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is the value RelativeLayout uses as TRUE for verb rules such as CENTER_IN_PARENT.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        layout.addView(textView, lp);

        setContentView(layout);

        // After the wait, report success so the caller shows the pending ad.
        if (waitMillis > 0) {
            // Interval equals total, so onTick does nothing useful and only onFinish matters. The
            // timer is cancelled in onDestroy, so it does not fire after the user leaves.
            timer = new CountDownTimer(waitMillis, waitMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    violin.this.setResult(RESULT_OK, intent);
                    violin.this.finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // timer is null when the wait was 0 or less, hence the check.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
