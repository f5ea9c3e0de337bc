/*
 * Searches a remote song API for a query and shows the hits as a list. caridata is the entry
 * point: it makes a new list and adapter, starts carilagu and attaches the adapter. carilagu sends
 * the request with RxJava and keeps its Subscription in search, so a newer search or onDestroyView
 * drops one still running, and hands the body to parsingdata, which keeps only tracks with a
 * usable stream URL. caridata must run after onCreateView, because it uses the views found there.
 */
package com.pelvolix.mp3music.free_cloud.SongFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelvolix.mp3music.free_cloud.R;
import com.pelvolix.mp3music.free_cloud.SongAdapter.CardViewDataAdapter;
import com.pelvolix.mp3music.free_cloud.SongAdapter.FeddProperties;
import com.pelvolix.mp3music.free_cloud.SongLib.Mvar;
import com.pelvolix.mp3music.free_cloud.SongLib.PerintahHttp;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Fragment_Song extends Fragment {
    RecyclerView rv;
    private String title;
    private int page;
    private ArrayList<FeddProperties> songs;
    private ProgressBar progressBar;
    private RecyclerView.Adapter mAdapter;
    TextView emptytext;
    Mvar MV;
    private Subscription search;

    /**
     * Stores id under "someid" and title under "sometitle"; onCreate reads them back into page and
     * title.
     */
    public static Fragment_Song newInstance(int id, String title) {
        Fragment_Song fragmentFirst = new Fragment_Song();
        Bundle args = new Bundle();
        args.putInt("someid", id);
        args.putString("sometitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someid", 0);
        title = getArguments().getString("sometitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song, container, false);

        // Here the list is kept in the rv field, not a local, because caridata later sets a new
        // adapter on it.
        rv = rootView.findViewById(R.id.my_recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());


        MV = new Mvar();
        emptytext = rootView.findViewById(R.id.emptyElement);
        progressBar = rootView.findViewById(R.id.progress_bar);
        loadAds(rootView);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A search still running must not touch the views or the activity after they are gone.
        if (search != null) search.unsubscribe();
        super.onDestroyView();
    }

    public void loadAds(View view) {
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(MV.IDBNNER);

        LinearLayout layout = view.findViewById(R.id.bannerspace);

        layout.addView(mAdView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("95F63BAAECAC330097E47EABCFF21457")
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the empty message and gives the list a new empty songs list and adapter for this
     * query. The request fills songs later on the main thread, and onCompleted then tells this
     * adapter to redraw, so attaching the adapter after starting the request is fine.
     */
    public void caridata(String data) {
        emptytext.setVisibility(View.GONE);

        songs = new ArrayList<FeddProperties>();
        mAdapter = new CardViewDataAdapter(getActivity(), songs);
        carilagu(data);


        rv.setAdapter(mAdapter);
    }

    public void carilagu(String cari) {

        progressBar.setVisibility(View.VISIBLE);

        PerintahHttp apiService = PerintahHttp.client.create(PerintahHttp.class);
        // Passes the API key from Mvar and the query text; the other three arguments are the same
        // for every search.
        Observable<ResponseBody> call = apiService.pencarian(MV.APIKEY, cari, "100", "1", "json");

        // The request runs on a new thread and results come back on the main thread, so the
        // callbacks may touch views. A search still running is dropped, so its late response
        // cannot fill the new search's list.
        if (search != null) search.unsubscribe();
        search = call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {


                    @Override
                    public final void onCompleted() {
                        // The stream ends after onNext, so parsingdata has already filled songs
                        // when the adapter is told to redraw here.
                        progressBar.setVisibility(View.GONE);

                        Log.d("RESPON", "BERHASIL");
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // On failure the spinner is hidden, the list stays empty and the user is
                        // told to try again.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Please Try Again...", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ResponseBody response) {

                        try {
                            // Reads the whole body as one string. An IOException leaves the list
                            // unchanged and goes on as a failed request.
                            parsingdata(response.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }


                    }
                });
    }

    /**
     * Parses the body as a JSON array of track objects, each holding a user object. A track is
     * kept only when stream_url is longer than 5 characters; its image is artwork_url, or the
     * user's avatar_url when artwork_url is 5 characters or shorter, with "large.jpg" replaced by
     * "t300x300.jpg", so ".../a-large.jpg" becomes ".../a-t300x300.jpg".
     */
    public void parsingdata(String result) {


        FeddProperties feed;
        try {

            // The list is cleared before parsing, so a body that is not a JSON array leaves it
            // empty rather than holding old rows.
            songs.clear();
            JSONArray jArray = new JSONArray(result);

            for (int i = 0; i < jArray.length(); i++) {
                feed = new FeddProperties();
                try {
                    JSONObject oneObject = jArray.getJSONObject(i);
                    JSONObject userobj = oneObject.getJSONObject("user");
                    String gambar;
                    // org.json's getString returns a JSON null as the text "null", 4 characters,
                    // so a null artwork_url falls to the avatar and a null stream_url drops the
                    // track.
                    if (oneObject.getString("stream_url").length() > 5) {
                        if (oneObject.getString("artwork_url").length() > 5) {
                            gambar = oneObject.getString("artwork_url").replace("large.jpg", "t300x300.jpg");
                        } else {
                            gambar = userobj.getString("avatar_url").replace("large.jpg", "t300x300.jpg");
                        }
                        feed.setTitle(oneObject.getString("title"));
                        feed.setArtist(userobj.getString("username"));
                        feed.setThumbnail(gambar);
                        feed.setXgmb(gambar);
                        feed.setXstream(oneObject.getString("stream_url"));

                        songs.add(feed);
                    }


                } catch (JSONException e) {
                    Log.d("ERORJSON", e.getMessage());

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.d("ERRORJSON", e.getMessage().toString());
            Toast.makeText(getActivity(),
                    "Please Try Again...", Toast.LENGTH_LONG).show();

        }
        // The spinner is hidden here as well as in onCompleted, after either a full parse or a
        // failed one.
        progressBar.setVisibility(View.GONE);
    }
}
