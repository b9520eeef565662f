/*
 * Shows the entries of ListActivity.al_sar in a ViewPager, starting at ListActivity.posofsar, with
 * padded edges so the pages on either side stay partly visible. A page transformer fades and
 * shrinks each page by its distance from the centre. page_pos follows the selected page, and the
 * share button uses it to send that entry's text, with the HTML rendered as styled text, together
 * with a Play Store link built from the package name.
 */
package com.zalnono.missyouvideostatus2018.Activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;

import com.zalnono.missyouvideostatus2018.Adapter.ViewPagerAdapter;
import com.zalnono.missyouvideostatus2018.Model.ModelItem;
import com.zalnono.missyouvideostatus2018.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SarPagerActivity extends AppCompatActivity {

    ViewPager vp_sar;
    ViewPagerAdapter vpAdapter;
    /**
     * Starts at the same index passed to setCurrentItem, so sharing before any swipe uses the page
     * shown first.
     */
    int page_pos = ListActivity.posofsar;
    int swipe = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sar_pager);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        vp_sar = findViewById(R.id.vp_sar);
        vp_sar.setClipToPadding(false);
        // 120 px of padding on each side, with clipToPadding off, lets the neighbouring pages show
        // at the edges, and a 40 px gap separates them.
        vp_sar.setPadding(120,0,120,0);
        vp_sar.setPageMargin(40);

        vpAdapter = new ViewPagerAdapter(SarPagerActivity.this, ListActivity.al_sar, new ViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemShare(ModelItem item) {

            }
        });

        vp_sar.setAdapter(vpAdapter);
        vp_sar.setCurrentItem(ListActivity.posofsar);

        Point screen = new Point();
        getWindowManager().getDefaultDisplay().getSize(screen);
        // An offset subtracted from each page's position before scaling; on a 1080 px wide screen
        // it is 100 / 880 ≈ 0.114.
        float sxPos = 100 / (float) (screen.x - 200);

        // fade and shrink side pages depending on their distance from the centre
        vp_sar.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = vp_sar.getMeasuredWidth() - vp_sar.getPaddingLeft() - vp_sar.getPaddingRight();
                int paddingLeft = vp_sar.getPaddingLeft();
                // The view's offset from the scrolled, padded left edge, in page widths: a centred
                // page gives 0, so its alpha is 0.5 + 1; a page one width away gives 1, so its
                // alpha is 0.5.
                float transformPos = (float) (view.getLeft() - (vp_sar.getScrollX() + paddingLeft)) / pageWidth;
                float normalizedposition = Math.abs(Math.abs(transformPos) - 1);
                view.setAlpha(0.5f + normalizedposition);

                float pos = Math.abs(position - sxPos);
                // Scale falls linearly from 1 at distance 0 to 0.7 at distance 1 and then stays
                // there; a distance of 0.5 gives 1 − 0.15 = 0.85.
                if (pos >= 1) {
                    view.setScaleY(0.7f);
                } else {
                    view.setScaleY(1 + (pos * -0.3f));
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, link);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(ListActivity.al_sar.get(page_pos).getStr_sar()));
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
        });

        vp_sar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page_pos = position;
                swipe++;
                if (swipe > 2) {
                    swipe = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
