package com.zalnono.missyouvideostatus2018.Rest;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Both calls post the same form field and header to the same endpoint, so they send identical
 * requests; the body is a Gson JsonElement.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("God/allvideo_status.php")
    Call<JsonElement> getVdo(@Field("category")String category,@Header("key")String key);

    @FormUrlEncoded
    @POST("God/allvideo_status.php")
    Call<JsonElement> getVdo2(@Field("category")String category,@Header("key")String key);
}
