/*
 * Checks the text-status path from home to list to card pager, and also the date helper. The list
 * must show the stored statuses newest id first, share a row's text through a chooser, and open
 * the pager at the tapped row; the pager then shares its current card. sharedText unpacks the
 * chooser and checks the share subject that both screens add.
 */
package com.zalnono.missyouvideostatus2018;

import static com.zalnono.missyouvideostatus2018.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.zalnono.missyouvideostatus2018.Activities.ListActivity;
import com.zalnono.missyouvideostatus2018.Activities.SarPagerActivity;
import com.zalnono.missyouvideostatus2018.Database.DatabaseHandler;
import com.zalnono.missyouvideostatus2018.Model.ModelItem;
import com.zalnono.missyouvideostatus2018.Timeline.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    static Intent sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, so the text and subject are read from the inner
        // intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.zalnono.missyouvideostatus2018",
                share.getStringExtra(Intent.EXTRA_SUBJECT));
        return share;
    }

    @Test
    public void listShowsStatusesLastFirstSharesOneAndOpensItsCard() {
        MainActivity home = StartTest.home();
        home.findViewById(R.id.btn_text).performClick();
        ListActivity list = next(home, ListActivity.class);
        List<ModelItem> stored = new DatabaseHandler(list).GetItemList();
        // The bundled asset holds twelve statuses, so every index used below falls between 0 and
        // 11.
        assertEquals(12, stored.size());

        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Measuring and laying out the RecyclerView by hand makes it bind rows, because no window
        // draws it in this test; without this, findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        assertEquals(12, rv.getAdapter().getItemCount());
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status);
        String last = Html.fromHtml(stored.get(11).getStr_sar()).toString();
        // Row 0 shows stored index 11 because the list reverses the ascending-id order of
        // GetItemList.
        assertEquals(last, first.getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share).performClick();
        assertEquals(last, sharedText(list).getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        SarPagerActivity cards = next(list, SarPagerActivity.class);
        ViewPager pager = cards.findViewById(R.id.vp_sar);
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(3);
        cards.findViewById(R.id.iv_share).performClick();
        // Pager page 3 holds stored index 11 - 3 = 8, following the same reversed order as the
        // list.
        assertEquals(Html.fromHtml(stored.get(8).getStr_sar()).toString(),
                sharedText(cards).getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        cards.findViewById(R.id.iv_back).performClick();
        assertTrue(cards.isFinishing());
    }

    @Test
    public void datesAreReformattedOrToldRelativelyAndABadDateGivesNothing() {
        assertEquals("05 Jan", DateTimeUtils.parseDateTime("2018-01-05", "yyyy-MM-dd", "dd MMM"));
        String threeHoursAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(ShadowSystem.currentTimeMillis() - 3 * 3600 * 1000L));
        assertEquals("3 hours ago", DateTimeUtils.getRelativeTimeSpan(threeHoursAgo, "yyyy-MM-dd HH:mm"));
        // Text that does not match the input pattern yields an empty string rather than an
        // exception, and this holds for both helpers.
        assertEquals("", DateTimeUtils.parseDateTime("5 January", "yyyy-MM-dd", "dd MMM"));
        assertEquals("", DateTimeUtils.getRelativeTimeSpan("soon", "yyyy-MM-dd HH:mm"));
    }
}
