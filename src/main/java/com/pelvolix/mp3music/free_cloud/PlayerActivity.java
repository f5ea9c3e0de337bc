/*
 * Builds a streaming playlist from MV.LISTMUSIC, hands it to a JcPlayerView and shows the same
 * list in a RecyclerView through AudioAdapter. It also loads a banner ad and an interstitial ad
 * using unit IDs read from Mvar. loaddata must run first in onCreate, because adapterSetup reads
 * the playlist the player holds. The activity listens for paths the player cannot open and reports
 * them in a toast. It creates the player notification when paused and kills the player when
 * destroyed.
 */
package com.pelvolix.mp3music.free_cloud;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.jean.jcplayer.JcAudio;
import com.example.jean.jcplayer.JcPlayerService;
import com.example.jean.jcplayer.JcPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvolix.mp3music.free_cloud.SongAdapter.AudioAdapter;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;

import java.util.ArrayList;

public class PlayerActivity extends AppCompatActivity implements JcPlayerService.OnInvalidPathListener {

    Mvar MV;
    private JcPlayerView player;
    private AudioAdapter audioAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_main);
        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);
        MV = new Mvar();

        loaddata();
        loadAds();
        loadIntersial();

    }

    /**
     * The banner is built in code, given SMART_BANNER size and the unit ID from MV.IDBNNER, and
     * added to the bannerspace layout before its request is sent.
     */
    public void loadAds() {
        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(MV.IDBNNER);

        LinearLayout layout = findViewById(R.id.bannerspace);

        // Add the adView to it
        layout.addView(adView);

        // addTestDevice marks one device ID so that device receives test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice( "95F63BAAECAC330097E47EABCFF21457")
                .build();
        adView.loadAd(adRequest);
    }

    // Interstitial Ads
    public void loadIntersial(){
        // Prepare the Interstitial Ad
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(MV.IDINTER);
        // mInterstitialAd is final so this anonymous listener can reach it when the load finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it has loaded
                mInterstitialAd.show();

            }
        });

        // Prepare an Interstitial Ad Request
        AdRequest adIRequest = new AdRequest.Builder()

                .addTestDevice( "95F63BAAECAC330097E47EABCFF21457")
                .build();

        // Call load Ad with the Ad Request set up
        mInterstitialAd.loadAd(adIRequest);
    }
    /**
     * Each entry of MV.LISTMUSIC is a map read with the MV.PL_TITLE and MV.PL_URL keys. The API
     * key is appended as a client_id query parameter, so ".../stream" with key "k" becomes
     * ".../stream?client_id=k". initPlaylist is called after each add with the growing list. If
     * LISTMUSIC is empty, the player is never given a playlist.
     */
    public void loaddata(){
        ArrayList<JcAudio> jcAudios = new ArrayList<>();

        for (int i=0;i<MV.LISTMUSIC.size();i++){
            String title = MV.LISTMUSIC.get(i).get(MV.PL_TITLE);
            String sub      = MV.LISTMUSIC.get(i).get(MV.PL_URL);
            String url = sub+"?client_id="+MV.APIKEY;
            jcAudios.add(JcAudio.createFromURL(title, url));
            player.initPlaylist(jcAudios);
        }
        // adapterSetup runs after the playlist is set, so the list it reads from getMyPlaylist
        // matches what the player holds.
        player.registerInvalidPathListener(this);
        adapterSetup();
    }

    /**
     * Plays the given entry and then creates the player notification for it.
     */
    public void playAudio(JcAudio i) {
        player.playAudio(i);
        player.createNotification();
    }

    protected void adapterSetup() {
        audioAdapter = new AudioAdapter(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(audioAdapter);
        audioAdapter.setupItems(player.getMyPlaylist());
    }

    @Override
    public void onPause() {

        super.onPause();
        // Creating the notification on pause leaves the player controls reachable after the
        // activity leaves the screen.
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.kill();
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

}
