/*
 * Home screen with two buttons: one opens the video list and the other opens the text status list.
 * Neither tap finishes this activity, so going back from either list returns here.
 */
package com.zalnono.missyouvideostatus2018;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalnono.missyouvideostatus2018.Activities.ListActivity;
import com.zalnono.missyouvideostatus2018.Activities.ListofVideoActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The handlers are attached after setContentView because findViewById needs the inflated
        // layout.
        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ListofVideoActivity.class));
            }
        });
        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ListActivity.class));
            }
        });
    }
}
