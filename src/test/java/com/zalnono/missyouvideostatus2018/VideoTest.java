/*
 * Drives the video path against a local HTTP server that starts before each test on a free port.
 * The served folder holds one category with two videos, and ApiClient.BASE_URL points at that
 * server so the app's requests go there. Helpers open the video list once its loader hides, find a
 * bound row, tell whether a row is marked and open the player from a row. The tests cover listing,
 * error bodies, playback marking, saving and sharing, a dropped transfer, denied permissions and a
 * title with parent-directory steps.
 */
package com.zalnono.missyouvideostatus2018;

import static com.zalnono.missyouvideostatus2018.StartTest.next;
import static com.zalnono.missyouvideostatus2018.StartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.sun.net.httpserver.HttpServer;
import com.zalnono.missyouvideostatus2018.Activities.ListofVideoActivity;
import com.zalnono.missyouvideostatus2018.Activities.PlayVdoActivity;
import com.zalnono.missyouvideostatus2018.Dialogbox.CustomDialogClass;
import com.zalnono.missyouvideostatus2018.Rest.ApiClient;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;
    /**
     * 5000 zero bytes; the download tests compare the saved file with this exact array to show the
     * whole video arrived.
     */
    byte[] rain = new byte[5000];

    @Before
    public void startServer() throws Exception {
        File videos = folder.newFolder("miss_you");
        Files.write(new File(videos, "rain.mp4").toPath(), rain);
        Files.write(new File(videos, "alone.mp4").toPath(), "alone".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, which the next line reads back from the
        // server's address.
        server = VideoServer.start(folder.getRoot(), 0);
        ApiClient.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static ListofVideoActivity videoList() throws Exception {
        MainActivity home = StartTest.home();
        home.findViewById(R.id.btn_video).performClick();
        final ListofVideoActivity list = next(home, ListofVideoActivity.class);
        // The list is ready only when its loader view is gone, which happens once the request has
        // answered, whether or not it succeeded.
        waitFor(() -> list.findViewById(R.id.rl_load).getVisibility() == View.GONE);
        return list;
    }

    static TextView row(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_cat_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The row's root view is the title TextView itself, so this cast gives the title directly.
        return (TextView) rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean marked(Activity activity, int position) {
        Drawable background = row(activity, position).getBackground();
        // Unmarked rows get Color.TRANSPARENT, whose value is 0, so any non-zero colour means the
        // row is marked.
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() != 0;
    }

    static PlayVdoActivity play(int position) throws Exception {
        ListofVideoActivity list = videoList();
        row(list, position).performClick();
        // peek leaves the intent recorded so next can still consume it; the position travels as a
        // string extra.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertEquals(String.valueOf(position), intent.getStringExtra("position"));
        return next(list, PlayVdoActivity.class);
    }

    @Test
    public void listShowsEveryVideoOfTheCategory() throws Exception {
        ListofVideoActivity list = videoList();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_cat_list)).getAdapter().getItemCount());
        assertEquals("alone", row(list, 0).getText().toString());
        // Rows appear as alone then rain, so position 1 is rain in the tests below.
        assertEquals("rain", row(list, 1).getText().toString());
    }

    @Test
    public void bodyWithoutDataToastsItsErrorAndFailedCallOnlyHidesTheLoader() throws Exception {
        HttpServer odd = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        odd.createContext("/", exchange -> {
            // Declares a two-byte body to match the "{}" written next, which parses but carries no
            // data field.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        odd.start();
        ApiClient.BASE_URL = "http://localhost:" + odd.getAddress().getPort() + "/";
        ListofVideoActivity list = videoList();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("data"));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_cat_list)).getAdapter().getItemCount());

        // With this server stopped, its port refuses connections and the call fails outright. That
        // path hides the loader and shows no toast.
        odd.stop(0);
        ShadowToast.reset();
        list = videoList();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_cat_list)).getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tappedVideoPlaysAndAnotherRowMovesTheMark() throws Exception {
        PlayVdoActivity player = play(1);
        BetterVideoPlayer bvp = player.findViewById(R.id.bvp);
        TextView current = player.findViewById(R.id.tv_currentplay);
        assertTrue(bvp.getSource().toString().endsWith("/miss_you/rain.mp4"));
        assertEquals("rain", current.getText().toString().trim());
        assertTrue(marked(player, 1));

        // Tapping a row in the player's own list switches the source and title without starting a
        // new activity, and the mark moves from row 1 to row 0.
        row(player, 0).performClick();
        assertTrue(bvp.getSource().toString().endsWith("/miss_you/alone.mp4"));
        assertEquals("alone", current.getText().toString().trim());
        assertTrue(marked(player, 0));
        assertFalse(marked(player, 1));
    }

    @Test
    public void downloadSavesRecordsAndSharesAndSkipsAFileAlreadyThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric's media store refuses _data, which the phone's takes from an app targeting 27.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        PlayVdoActivity player = play(1);
        // The app saves into a folder under external storage, naming the file from the title plus
        // .mp4.
        File saved = new File(Environment.getExternalStorageDirectory(), "Miss You Video Status/rain.mp4");
        player.findViewById(R.id.rl_download).performClick();
        // The saved dialog appears only after the background download ends, so the checks below
        // wait for it first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertArrayEquals(rain, Files.readAllBytes(saved.toPath()));
        assertEquals("Video Saved In Miss You Video Status Folder", ShadowToast.getTextOfLatestToast());
        // The first media-store insert must carry the saved file's absolute path in its data
        // column.
        assertEquals(saved.getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Video.Media.DATA));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        // Choice 1 in the dialog starts a chooser whose inner intent carries the file URI as an
        // mp4 stream.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Overwriting the file with one byte marks it, so a second download that rewrote the file
        // would change its contents.
        Files.write(saved.toPath(), new byte[]{1});
        ShadowToast.reset();
        ShadowDialog.reset();
        player.findViewById(R.id.rl_download).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(saved.toPath()));
        // The dialog still appears for the existing file, but no saved toast is shown and the
        // single byte stays.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void droppedDownloadLeavesNoFileAndTheNextTrySavesTheWholeVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        HttpServer dropping = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        dropping.createContext("/", exchange -> {
            // Length 0 makes the HTTP server stream the body without a fixed length. Throwing
            // after 2000 of the 5000 bytes drops the connection in the middle of the body.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(rain, 0, 2000);
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        dropping.start();
        PlayVdoActivity player = play(1);
        // The player reads the URL from the list's static model list, so swapping it here sends
        // the download to the dropping server. The old URL is kept so the retry can restore it.
        String url = ListofVideoActivity.al_cat_list.get(1).getUrl();
        ListofVideoActivity.al_cat_list.get(1).setUrl("http://localhost:" + dropping.getAddress().getPort() + "/rain.mp4");
        File saved = new File(Environment.getExternalStorageDirectory(), "Miss You Video Status/rain.mp4");
        player.findViewById(R.id.rl_download).performClick();
        // Waits until the latest dialog has been dismissed, which marks the end of the failed
        // attempt.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        dropping.stop(0);
        // A partial transfer must leave behind no file and no media insert, only a failure toast.
        assertFalse(saved.exists());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());

        ListofVideoActivity.al_cat_list.get(1).setUrl(url);
        player.findViewById(R.id.rl_download).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertArrayEquals(rain, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void deniedPermissionAsksAgainAndShowsTheMessage() throws Exception {
        PlayVdoActivity player = play(0);
        player.findViewById(R.id.rl_download).performClick();
        // Without granted storage permissions, the download tap requests them under code 801
        // instead of downloading.
        assertEquals(801, shadowOf(player).getLastRequestedPermission().requestCode);
        player.onRequestPermissionsResult(801, shadowOf(player).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions denied, the activity asks again under a different code and adds a
        // message view as the last child of the content frame.
        assertEquals(802, shadowOf(player).getLastRequestedPermission().requestCode);
        ViewGroup content = player.findViewById(android.R.id.content);
        TextView banner = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Message\nYou must accept permissions!", banner.getText().toString());
    }

    @Test
    public void titleLeavingTheFolderWritesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PlayVdoActivity player = play(0);
        // The title becomes the file name, so this one would resolve one folder above the save
        // folder, directly under external storage.
        ListofVideoActivity.al_cat_list.get(0).setTitle("../escape");
        player.findViewById(R.id.rl_download).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escape.mp4").exists());
        // Besides the missing file, no saved dialog may appear, so the attempt must end as a
        // failure.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
    }
}
