/*
 * Shows a full-screen splash while one request, keyed by the app's package name, fetches a JSON
 * object. Its "banner", "inter" and "apikey" strings are stored into an Mvar instance, and then
 * MainActivity is opened. onCreate must create MV and find the progress bar before loadKey runs,
 * because the request callbacks use both. The request runs on a new thread, and its callbacks are
 * delivered on the main thread so they can touch views and start activities. A failed request
 * still opens MainActivity, while a reply that cannot be parsed shows a toast and closes without
 * opening it.
 */
package com.pelvolix.mp3music.free_cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;
import com.pelvolix.mp3music.free_cloud.SongLib.SplashHttp;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySplash extends AppCompatActivity {

    Mvar MV;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView because window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_splash);
        MV = new Mvar();
        progressBar = findViewById(R.id.progressBar2);
        loadKey();

    }

    /**
     * The package name is the only argument sent to getkeys, so the reply depends on which app
     * build makes the call.
     */
    public void loadKey() {
        SplashHttp apiService = SplashHttp.client.create(SplashHttp.class);
        Observable<ResponseBody> call = apiService.getkeys(getApplication().getPackageName());
        // subscribeOn keeps the network call off the main thread, and observeOn brings every
        // callback below back onto it.
        call.subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public final void onCompleted() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onError(Throwable e) {
                // On a network or read failure the splash still moves on to MainActivity, but this
                // request has not set the three values.
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(MySplash.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNext(ResponseBody response) {
                // If the body cannot be read, this goes on as a failed request.
                try {
                    parsingdata(response.string());
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(e);
                }
            }
        });
    }

    /**
     * A missing key or malformed JSON throws before startActivity, so this path opens MainActivity
     * only after all three values were read. For example, {"banner":"a","inter":"b"} assigns
     * IDBNNER and IDINTER, then fails on "apikey" and goes to the toast.
     */
    public void parsingdata(String result) {
        try {
            JSONObject jObject = new JSONObject(result);

            MV.IDBNNER = jObject.getString("banner");
            MV.IDINTER = jObject.getString("inter");
            MV.APIKEY = jObject.getString("apikey");
            Intent intent = new Intent(MySplash.this, MainActivity.class);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            Log.d("ERRORJSON", e.getMessage().toString());
            Toast.makeText(MySplash.this, "Please Try Again...", Toast.LENGTH_LONG).show();
            finish();
        }
    }

}
