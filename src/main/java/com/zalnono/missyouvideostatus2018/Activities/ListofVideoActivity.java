/*
 * Fetches a video list from the remote API into the shared static al_cat_list and shows it in a
 * RecyclerView with a banner ad and a loading overlay. Tapping a row first shows an interstitial
 * through loadads and only in its callback opens PlayVdoActivity with the row position as a
 * string. The activity also holds permission handling and the DownloadFileFromURL task, which
 * saves the video at c_pos under a folder named after the app on external storage. It registers
 * the file with MediaStore and offers to share it. The embedded player starts hidden; its
 * onPrepared swaps the loading overlay for the download button.
 */
package com.zalnono.missyouvideostatus2018.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import com.zalnono.missyouvideostatus2018.Rest.ApiClient;
import com.zalnono.missyouvideostatus2018.Rest.ApiInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListofVideoActivity extends AppCompatActivity implements BetterVideoCallback {

    /**
     * Public and static, so other classes can reach it and its contents survive this instance;
     * onCreate clears it before each fetch and getvdo appends to it.
     */
    public static ArrayList<model> al_cat_list = new ArrayList<>();
    RecyclerView rv_cat_list;
    BetterVideoPlayer bvp;
    Customadapter adapter;
    String category = "";
    TextView tv_currentplay;
    String img_nm = "";
    Customadapter.CatAdapterbigCallback callback;
    /**
     * Index into al_cat_list of the video that the permission results download.
     */
    int c_pos = 0;
    int adpos = 0;
    int download_pos = 0;
    boolean isload = false;
    int imgid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vdo);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        TextView title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        rv_cat_list = findViewById(R.id.rv_cat_list);
        rv_cat_list.setHasFixedSize(true);
        rv_cat_list.setLayoutManager(new LinearLayoutManager(this));
        bvp = findViewById(R.id.bvp);
        bvp.setVisibility(View.GONE);
        tv_currentplay = findViewById(R.id.tv_currentplay);
        tv_currentplay.setVisibility(View.GONE);
        // The string extras come back null and imgid falls back to 0 when the starting intent does
        // not carry them.
        category = getIntent().getStringExtra("category");
        img_nm = getIntent().getStringExtra("img_nm");
        imgid = getIntent().getIntExtra("imgid", 0);

        findViewById(R.id.rl_download).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setVisibility(View.GONE);

        ImageView iv_load = findViewById(R.id.iv_load);
        Glide.with(this).load(R.mipmap.loader)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_load);

        // The position is sent as a String extra, so the receiving screen has to parse it back to
        // a number.
        callback = new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(final int position) {
                // PlayVdoActivity opens only when loadads calls callbackCall; if that callback
                // never fires, the tap does nothing.
                loadads.getInstance().displayInterstitial(ListofVideoActivity.this, new loadads.MyCallback() {
                    @Override
                    public void callbackCall(String result) {
                        Intent intent=new Intent(ListofVideoActivity.this,PlayVdoActivity.class);
                        intent.putExtra("position",String.valueOf(position));
                        startActivity(intent);
                    }
                });
            }

        };
        adapter = new Customadapter(ListofVideoActivity.this, al_cat_list, callback);
        rv_cat_list.setAdapter(adapter);
        // Cleared after the adapter is built on the same list but before getvdo, so reopening the
        // screen does not keep rows from an earlier fetch in the static list.
        al_cat_list.clear();
        getvdo();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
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
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        // Once the player is ready, the loading overlay gives way to the download button.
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
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 801 is the first request: a grant starts the download, and a denial asks again
        // under 802 and shows an alert. Under 802 a denial only shows the alert, so the user is
        // re-prompted at most once. An empty grantResults, as on a cancelled request, does nothing
        // in either case.
        switch (requestCode) {
            case 801: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The task takes the URL and the title of the c_pos entry; the title becomes
                    // the saved file's base name.
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(ListofVideoActivity.this, PERMISSIONS, 802);
                    Alerter.create(ListofVideoActivity.this)
                            .setTitle("Message")
                            .setText("You must accept permissions!")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .show();
                }
            }
            break;
            case 802: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadFileFromURL().execute(al_cat_list.get(c_pos).getUrl(), al_cat_list.get(c_pos).getTitle());
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Alerter.create(ListofVideoActivity.this)
                            .setTitle("Message")
                            .setText("You must accept permissions!")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .show();
                }
            }
            break;
        }
    }
    public void getvdo() {
        findViewById(R.id.rl_load).setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<JsonElement> call;
        // The request uses fixed arguments; the category extra read in onCreate plays no part in
        // it.
        call = apiService.getVdo("miss_you", "YOUR_API_KEY");
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        JSONObject jsnObj;
                        // The Gson JsonElement body is written back to a string and re-parsed with
                        // org.json to walk the "data" array. Each element's video_name and
                        // video_url become one model with iscurrentclick false.
                        String json = gson.toJson(response.body());
                        JSONObject jObj = new JSONObject(json);
                        JSONArray dataArray = jObj.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            jsnObj = dataArray.getJSONObject(i);
                            model obj = new model();
                            obj.setTitle(jsnObj.getString("video_name"));
                            obj.setUrl(jsnObj.getString("video_url"));
                            obj.setIscurrentclick(false);
                            // Appends, so the list holds only this response's rows because
                            // onCreate cleared it beforehand.
                            al_cat_list.add(obj);
                        }
                        // Hands the filled list to the adapter so the rows appear; the overlay is
                        // hidden only after that.
                        adapter.setitem(al_cat_list, true);
                        findViewById(R.id.rl_load).setVisibility(View.GONE);
                    } catch (Exception e) {
                        findViewById(R.id.rl_load).setVisibility(View.GONE);
                        Toast.makeText(ListofVideoActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-success HTTP status and a network failure (onFailure) both just hide
                    // the loader, with no message and no retry.
                    findViewById(R.id.rl_load).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                findViewById(R.id.rl_load).setVisibility(View.GONE);
            }
        });

    }
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player when the activity goes away.
        bvp.stop();
        finish();
    }


    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * True when the target file already existed and nothing was downloaded; onPostExecute then
         * skips the "saved" toast.
         */
        boolean issaved = false;
        ProgressDialog pDialog;
        /**
         * Null after a failure, which is how onPostExecute tells a failed download from a finished
         * one.
         */
        File videoFile;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Horizontal bar from 0 to 100 fed by onProgressUpdate; back can dismiss it but a
            // touch outside cannot.
            pDialog = new ProgressDialog(ListofVideoActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {

                // f_url[0] is the video URL and f_url[1] the base file name, in the order the
                // permission handler passes them.
                URL url = new URL(f_url[0]);
                // This first connection is used only to read the content length; url.openStream
                // below opens a separate one for the bytes.
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Target folder is <external storage>/<app_name>/, created if missing.
                File root = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
                root.mkdirs();
                // The canonical-path check rejects titles that resolve outside the folder.
                // Example: with root /sdcard/App, the title "../x" resolves to /sdcard/x.mp4,
                // which does not start with /sdcard/App/, so the IOException sends control to the
                // catch and videoFile becomes null.
                File target = new File(root, f_url[1] + ".mp4");
                String rootPath = root.getCanonicalPath() + File.separator;
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    input.close();
                    throw new IOException("Invalid file name: " + f_url[1]);
                }
                videoFile = target;
                issaved = false;
                // A file already present is not fetched again; the stream is closed and issaved
                // marks the reuse.
                if (!videoFile.exists()) {
                    // Output stream to write file
                    output = new FileOutputStream(videoFile);

                    // Copies in 1 KB chunks, publishing progress after each one.
                    byte data[] = new byte[1024];

                    // total is a long so total * 100 does not overflow int for files over about 21
                    // MB.
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } else {
                    input.close();
                    issaved = true;
                }
            } catch (Exception e) {
                // Any failure closes the streams and deletes a partly written file; the null
                // target tells onPostExecute that nothing was saved.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                // The existing-file branch never opens output, so an earlier copy is never deleted
                // here.
                if (output != null) videoFile.delete();
                videoFile = null;
                Log.e("Error: ", e.toString());
            }
            // The return value is unused; results travel to onPostExecute through videoFile and
            // issaved.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            try {
                // Dismissed first, so the dialog closes on failure as well as on success.
                pDialog.dismiss();
                if (videoFile == null) {
                    Toast.makeText(ListofVideoActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The toast appears only for a fresh download; an existing file still goes through
                // the MediaStore insert and the share dialog below.
                if (videoFile.getAbsolutePath() != null && !issaved) {
                    Toast.makeText(ListofVideoActivity.this, "Video Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
                }
                // Inserting the path and MIME type into MediaStore makes the video visible to
                // media apps; this runs on every successful call, including for files saved
                // earlier.
                ContentValues values = new ContentValues();

                values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        values);

                CustomDialogClass cdd = new CustomDialogClass(ListofVideoActivity.this, new CustomDialogClass.OnDialogClickListener() {
                    @Override
                    public void onDialogImageRunClick(int position) {
                        switch (position) {
                            case 0:
                                break;
                            case 1://Share
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                Uri videoUri = Uri.fromFile(videoFile);
                                sharingIntent.setType("video/mp4");
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                                startActivity(Intent.createChooser(sharingIntent, "Share Video"));
                                break;
                        }
                    }
                });
                cdd.show();

            } catch (Exception e) {
                // Any exception while finishing up is only printed to the log.
                e.printStackTrace();
            }
        }
    }
}
