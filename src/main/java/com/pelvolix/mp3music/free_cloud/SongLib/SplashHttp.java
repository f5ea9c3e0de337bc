package com.pelvolix.mp3music.free_cloud.SongLib;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The key server: ad unit ids and the API key for a package name. The base url comes from the JVM
 * property api.url.
 */
public interface SplashHttp {
    Retrofit client = new Retrofit.Builder()
            .baseUrl(System.getProperty("api.url", "http://localhost:8089/"))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    @GET("keys")
    Observable<ResponseBody> getkeys(@Query("package") String packageName);
}
