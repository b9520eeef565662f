/*
 * Plays one video from the list shared by ListofVideoActivity and lets the user switch clips,
 * download the current one and share it. The list field refers to that same static list, so the
 * "current" flags set here are written into its items, and the adapter redraws from them. c_pos is
 * the state the other parts share: the row-click callback sets it, and both the download button
 * and the permission result read it to pick the URL and title. The player callbacks drive a
 * loading overlay and reveal the download button once a clip is prepared. The download runs in an
 * AsyncTask that saves to external storage, registers the file with MediaStore and then offers a
 * share dialog.
 */
package com.zalnono.missyouvideostatus2018.Activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnono.missyouvideostatus2018.Adapter.Customadapter;
import com.zalnono.missyouvideostatus2018.Dialogbox.CustomDialogClass;
import com.zalnono.missyouvideostatus2018.Helper.loadads;
import com.zalnono.missyouvideostatus2018.Model.model;
import com.zalnono.missyouvideostatus2018.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.tapadoo.alerter.Alerter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class PlayVdoActivity extends AppCompatActivity implements BetterVideoCallback{

    RecyclerView rv_cat_list;
    Customadapter.CatAdapterbigCallback callback;
    Customadapter adapter;

    /**
     * Replaced by the shared list in onCreate before any row can be clicked; the callback reads
     * this field when it fires, so it sees the shared list.
     */
    ArrayList<model> al_cat_list = new ArrayList<>();
    BetterVideoPlayer bvp;
    String category = "", img_nm = "";
    int imgid;
    /**
     * c_pos is the index of the clip now loaded in the player; it is set from the "position" extra
     * and then by each row click.
     */
    int c_pos = 0, download_pos = 0;
    TextView tv_currentplay;
    /**
     * A counter shared by row clicks and download clicks, which both increment it and wrap it to 0
     * once it passes 2; only the row-click path shows an ad when it wraps, so a download click
     * that wraps it uses up that turn without an ad.
     */
    int adpos = 0;
    /**
     * Stays false for the clip opened with the activity, so onPreparing shows the loading overlay
     * only after the user has picked another row.
     */
    boolean isload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vdo);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        rv_cat_list = findViewById(R.id.rv_cat_list);
        rv_cat_list.setHasFixedSize(true);
        rv_cat_list.setLayoutManager(new LinearLayoutManager(this));

        bvp = findViewById(R.id.bvp);
        tv_currentplay = findViewById(R.id.tv_currentplay);
        bvp.setLoadingStyle(2);

        category = getIntent().getStringExtra("category");
        img_nm = getIntent().getStringExtra("img_nm");
        imgid = getIntent().getIntExtra("imgid", 0);
        tv_currentplay.setSelected(true);
        // Hidden until onPrepared, so a download can't start before the first clip has loaded.
        findViewById(R.id.rl_download).setVisibility(View.GONE);
        ImageView iv_load = findViewById(R.id.iv_load);
        Glide.with(PlayVdoActivity.this).load(R.mipmap.loader).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_load);

        callback = new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(final int position) {
                isload = true;
                c_pos = position;
                // Clears the clip that is playing before the new URL is set, so the click path can
                // load a source while the player is already running.
                bvp.reset();
                bvp.setSource(Uri.parse(al_cat_list.get(position).getUrl()));
                bvp.start();
                bvp.showControls();
                bvp.setAutoPlay(true);
                bvp.setLoadingStyle(2);
                // trailing spaces keep the marquee title scrolling smoothly
                tv_currentplay.setText(al_cat_list.get(position).getTitle() + "                                                               ");

                // Exactly one row, the clicked one, ends up flagged current; notifyDataSetChanged
                // then redraws every row so the old highlight goes away.
                for (int j = 0; j < al_cat_list.size(); j++) {
                    if (position == j) {
                        al_cat_list.get(j).setIscurrentclick(true);
                    } else {
                        al_cat_list.get(j).setIscurrentclick(false);
                    }
                }
                adapter.notifyDataSetChanged();

                // show an interstitial every third selection
                adpos++;
                // Worked from 0: the first two clicks bring adpos to 1 and 2, and the third makes
                // it 3, which resets it and shows the interstitial.
                if (adpos > 2) {
                    adpos = 0;
                    loadads.getInstance().displayInterstitial(PlayVdoActivity.this, new loadads.MyCallback() {
                        @Override
                        public void callbackCall(String result) {

                        }
                    });
                }
            }
        };

        al_cat_list = ListofVideoActivity.al_cat_list;
        adapter = new Customadapter(PlayVdoActivity.this, al_cat_list, callback);
        rv_cat_list.setAdapter(adapter);
        bvp.setCallback(this);


        // The start index arrives as a string extra; a missing or non-numeric value makes parseInt
        // throw NumberFormatException, and an index outside the list fails at the get below.
        c_pos = Integer.parseInt(getIntent().getStringExtra("position"));
        for (int j = 0; j < al_cat_list.size(); j++) {
            al_cat_list.get(j).setIscurrentclick(j == c_pos);
        }
        // Unlike the click path there is no start() call here; playback of the first clip relies
        // on autoplay.
        bvp.setSource(Uri.parse(al_cat_list.get(c_pos).getUrl()));
        tv_currentplay.setText(al_cat_list.get(c_pos).getTitle() + "                                               ");
        bvp.setAutoPlay(true);
        bvp.setLoadingStyle(2);
        bvp.enableSwipeGestures();

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.rl_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adpos++;
                if (adpos > 2) {
                    adpos = 0;
                }
                // If either storage permission is missing, a request goes out with code 801 and
                // the download resumes in onRequestPermissionsResult; otherwise the download
                // starts at once with the URL and title, in that order, as doInBackground expects.
                String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!loadads.getInstance().hasPermissions(PlayVdoActivity.this, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(PlayVdoActivity.this, PERMISSIONS, 801);
                } else {
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                }
            }
        });

        findViewById(R.id.rl_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onStarted(BetterVideoPlayer player) {

    }

    @Override
    public void onPaused(BetterVideoPlayer player) {

    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
        // Shown only for clips loaded by a row click (see isload); onPrepared hides it again.
        if(isload) {
            findViewById(R.id.rl_load).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        // Hides the overlay and reveals the download button, which stays visible for later clips.
        findViewById(R.id.rl_load).setVisibility(View.GONE);
        findViewById(R.id.rl_download).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {

    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 801 is the first request: if it is denied, the user is asked once more with 802 and
        // shown an alert. Code 802 only alerts on a second denial and asks no more. Only
        // grantResults[0] is checked, and an empty array (a cancelled request) does nothing.
        switch (requestCode) {
            case 801: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(PlayVdoActivity.this, PERMISSIONS, 802);
                    Alerter.create(PlayVdoActivity.this)
                            .setTitle("Message")
                            .setText("You must accept permissions!")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .show();
                }
                break;
            }

            case 802: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Alerter.create(PlayVdoActivity.this)
                            .setTitle("Message")
                            .setText("You must accept permissions!")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .show();
                }
                break;
            }
        }
    }

    /**
     * Downloads a clip given as (url, title). The outcome is left in the fields and not in the
     * return value: videoFile is null after any failure, and issaved is true when the file was
     * already on disk.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        File videoFile;
        boolean issaved = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A 0–100 horizontal bar driven by the percentages from doInBackground; back can
            // cancel the dialog, but tapping outside cannot.
            pDialog = new ProgressDialog(PlayVdoActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The server's reported length is used only as the denominator for the progress
                // percentage.
                int lengthOfFile = connection.getContentLength();

                // The bytes come from a second stream opened on the URL; the connection above is
                // used only to read the length.
                input = new BufferedInputStream(url.openStream(), 8192);
                // The target folder is <external storage>/<app name>/; mkdirs creates it when
                // missing, and its result is ignored when the folder already exists.
                File root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) + File.separator);
                root.mkdirs();

                File target = new File(root, f_url[1] + ".mp4");
                // The title becomes the file name, so a title such as "../x" would resolve outside
                // the folder; any such name is rejected with an IOException, which falls through
                // to the catch block.
                if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    input.close();
                    throw new IOException("Invalid file name: " + f_url[1]);
                }
                videoFile = target;
                issaved = false;

                // An existing file of the same name is never overwritten: the stream is closed and
                // issaved marks it, so onPostExecute skips the "saved" toast but still registers
                // it and offers sharing.
                if (!videoFile.exists()) {
                    issaved = false;
                    output = new FileOutputStream(videoFile);

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Reports progress after each 1 KB chunk: with a length of 2,048,000 bytes
                        // and 1,024,000 read so far, it reports (1,024,000 × 100) / 2,048,000 =
                        // 50.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                } else {
                    input.close();
                    issaved = true;
                }
            } catch (Exception e) {
                // Any failure, including a bad name, ends up here: the streams are closed, a
                // partly written file is deleted, and the null target tells onPostExecute that
                // nothing was saved.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                // output is only non-null when this task opened the file for writing, so a file
                // that existed before the task is never deleted here.
                if (output != null) videoFile.delete();
                videoFile = null;
                Log.e("Error: ", e.toString());
            }

            // Always returns null; onPostExecute relies on videoFile and issaved.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Converts the percentage string from publishProgress back to an int for the bar.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                pDialog.dismiss();
                if (videoFile == null) {
                    Toast.makeText(PlayVdoActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The "saved" toast appears only for a file written by this run and not for one
                // already on disk.
                if (videoFile.getAbsolutePath() != null && !issaved) {
                    Toast.makeText(PlayVdoActivity.this, "Video Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
                }
                // Records the file's path and MIME type in the MediaStore video table so that
                // media apps can list it.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                new CustomDialogClass(PlayVdoActivity.this, new CustomDialogClass.OnDialogClickListener() {
                    @Override
                    public void onDialogImageRunClick(int pos) {
                        if (pos != 0) {
                            if (pos == 1) {
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                Uri videoUri = Uri.fromFile(videoFile);
                                sharingIntent.setType("video/mp4");
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                                startActivity(Intent.createChooser(sharingIntent, "Share Video"));
                            }
                        }
                    }
                }).show();
            } catch (Exception e) {
                // Any failure while registering the file or showing the dialog is only printed;
                // the progress dialog has already been dismissed by then.
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses playback when the activity leaves the foreground; the null check covers a pause
        // that comes before onCreate has found the player.
        if(bvp != null)
            bvp.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player when the activity is destroyed.
        bvp.stop();
        finish();
    }



}
