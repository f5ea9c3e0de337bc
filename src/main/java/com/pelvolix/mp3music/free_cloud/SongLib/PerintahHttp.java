/*
 * Declares the track search as a GET on "tracks" over the Retrofit client that SplashHttp builds.
 * The search test sees it sent as client_id, q, limit=100, page=1 and format=json.
 */
package com.pelvolix.mp3music.free_cloud.SongLib;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The track catalogue, on the same server as SplashHttp.
 */
public interface PerintahHttp {
    Retrofit client = SplashHttp.client;

    @GET("tracks")
    Observable<ResponseBody> pencarian(@Query("client_id") String apikey, @Query("q") String q,
                                       @Query("limit") String limit, @Query("page") String page,
                                       @Query("format") String format);
}
