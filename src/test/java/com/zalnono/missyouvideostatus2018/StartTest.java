/*
 * Robolectric tests of app start, plus helpers that the other test classes import. home runs the
 * splash screen and builds the home activity it opened. next turns an activity's last started
 * intent into a live activity, and waitFor pumps the main looper until asynchronous work lands.
 * The test here checks that each home button starts its own list.
 */
package com.zalnono.missyouvideostatus2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalnono.missyouvideostatus2018.Activities.ListActivity;
import com.zalnono.missyouvideostatus2018.Activities.ListofVideoActivity;
import com.zalnono.missyouvideostatus2018.Activities.Splashscreen;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Builds the activity that {@code from} started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The intent was taken with getNextStartedActivity, which consumes it, so a second call
        // sees the following start. setup takes the activity through create, start and resume with
        // that intent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, as the app's background work answers. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about ten seconds. Idling the looper runs tasks posted
        // to the main thread, such as the network callbacks that ApiClient's executor posts there.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static MainActivity home() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        assertTrue(splash.isFinishing());
        return next(splash, MainActivity.class);
    }

    @Test
    public void splashOpensHomeWhoseButtonsOpenBothLists() {
        MainActivity home = home();
        home.findViewById(R.id.btn_text).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_video).performClick();
        assertEquals(ListofVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
