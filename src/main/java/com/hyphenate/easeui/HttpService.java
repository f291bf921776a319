/*
 * Retrofit endpoints: IP is the server base from the yunshisheng.server property or its default;
 * tCenter fetches a phone's data as a raw body.
 */
package com.hyphenate.easeui;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HttpService {

    String IP = System.getProperty("yunshisheng.server", "http://www.service-host.example");

    @GET("/public/api/home/tCenter")
    Call<ResponseBody> tCenter(@Query("phone") String phone);
}
