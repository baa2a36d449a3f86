/*
 * Declares the Retrofit calls the app makes. Each method takes the address as an @Url argument: an
 * absolute one replaces the base URL, and a relative one resolves against it. The Call<String>
 * methods need a service from getStringClient, whose scalars converter hands back raw text, while
 * the typed methods need a Gson client.
 */
package com.valratra.cnbctv18.parser.interfaces;

import com.valratra.cnbctv18.model.GdprResponse;
import com.valratra.cnbctv18.model.TrendingTickerNewDataModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every call takes its full (or base-relative) URL, so the paths live with the callers.
 */
public interface ApiInterface {
    @GET
    Call<String> getAnchorArticleResponse(@Url String url);

    @GET
    Call<String> getArticleDetailsResponse(@Url String url);

    @GET
    Call<String> getConfigResponse(@Url String url);

    @GET
    Call<String> getHomeListResponse(@Url String url);

    @GET
    Call<String> getLiveTvArticleResponse(@Url String url);

    @GET
    Call<String> getLiveTvResponse(@Url String url);

    @GET
    Call<String> getLiveTvShowListResponse(@Url String url);

    @GET
    Call<String> getLiveTvShowResponse(@Url String url);

    @GET
    Call<String> getMenuResponse(@Url String url);

    @GET
    Call<String> getPhotoArticleResponse(@Url String url);

    @GET
    Call<String> getSearchResponse(@Url String url);

    @GET
    Call<String> getSettingResponse(@Url String url);

    @GET
    Call<String> getStockerListResponse(@Url String url);

    @GET
    Call<String> getVideoDetailsResponse(@Url String url);

    @GET
    Call<String> getVideoUrlsResponse(@Url String url);

    @GET
    Call<String> getWatchLatestEpiResponse(@Url String url);

    @GET
    Call<String> sendNotificationRegistarionId(@Url String url);

    /**
     * Gson maps a top-level JSON array in the reply onto this List.
     */
    @GET
    Call<List<TrendingTickerNewDataModel>> getTrendingTickerResponse(@Url String url);

    @GET
    Call<GdprResponse> fetchGDPRDataFromServer(@Url String url);

    @POST
    Call<String> postUser(@Url String url, @QueryMap Map<String, String> queryParams);

    /**
     * A LinkedHashMap keeps insertion order, so parameters go out in the order they were put.
     */
    @POST
    Call<GdprResponse> postGDPRdata(@Url String url, @QueryMap LinkedHashMap<String, String> queryParams);
}
