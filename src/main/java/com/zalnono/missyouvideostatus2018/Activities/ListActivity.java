/*
 * Shows the items saved in the local database, newest-first by reversing the order the database
 * returns, in a list under a banner ad. The adapter's share callback sends an item's HTML text
 * through the system chooser with the store link as subject. The other callback records the tapped
 * position in the static posofsar before opening SarPagerActivity. The static al_sar is replaced
 * by a fresh database read on every onCreate, so it always matches the latest list shown.
 */
package com.zalnono.missyouvideostatus2018.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalnono.missyouvideostatus2018.Adapter.SarListAdapter;
import com.zalnono.missyouvideostatus2018.Database.DatabaseHandler;
import com.zalnono.missyouvideostatus2018.Model.ModelItem;
import com.zalnono.missyouvideostatus2018.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity instance; onCreate reassigns it to the list read from
     * the database rather than adding to it.
     */
    static List<ModelItem> al_sar = new ArrayList<>();
    RecyclerView rv_vdo;
    TextView tv1;
    /**
     * Index into the reversed al_sar of the row last opened through onadditem; static so it keeps
     * its value after this screen is gone.
     */
    static int posofsar = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        rv_vdo = findViewById(R.id.rv_list);
        tv1 = findViewById(R.id.tv1);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        DatabaseHandler db = new DatabaseHandler(this);
        al_sar=db.GetItemList();

        // Reverses in place before the adapter gets the list, so positions handed to callbacks
        // refer to the reversed order: a database result [A, B, C] shows C first and position 0
        // means C.
        Collections.reverse(al_sar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        SarListAdapter adapter = new SarListAdapter(al_sar, ListActivity.this, new SarListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ModelItem item) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                String shareSubText = "https://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
                // Html.fromHtml turns the stored markup into styled text, so the shared text
                // carries formatting rather than raw tags.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(item.getStr_sar()));
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }

            @Override
            public void onadditem(int pos) {
                posofsar=pos;
                Intent intent=new Intent(ListActivity.this,SarPagerActivity.class);
                startActivity(intent);
            }

            @Override
            public void ondecreasecount(ModelItem qty) {

            }
        });
        rv_vdo.setAdapter(adapter);
        rv_vdo.setLayoutManager(layoutManager);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


}
