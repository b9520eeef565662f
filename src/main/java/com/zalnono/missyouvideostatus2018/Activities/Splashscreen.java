/*
 * Shows the splash layout, loads an interstitial and tries to display it, and opens MainActivity
 * only from the ad callback, then finishes so that back does not return to the splash. On API
 * levels above Gingerbread it first relaxes StrictMode on this thread so that network and disk
 * work are allowed there.
 */
package com.zalnono.missyouvideostatus2018.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;

import com.zalnono.missyouvideostatus2018.Helper.loadads;
import com.zalnono.missyouvideostatus2018.MainActivity;
import com.zalnono.missyouvideostatus2018.R;

public class Splashscreen extends AppCompatActivity{
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashlayout);
        context = Splashscreen.this;

        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        loadads.getInstance().loadinterstitialads(context);
        loadads.getInstance().displayInterstitial(context, new loadads.MyCallback() {
            @Override
            public void callbackCall(String result) {
                Intent i = new Intent(context, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
}
