/*
 * Runs a plain blocking GET and returns the body text through the same client, and so the same
 * redirect rules, as the Retrofit calls.
 */
package com.valratra.cnbctv18.parser;

import android.content.Context;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class ParserUtil {

    /**
     * The context is not needed for a plain GET.
     */
    public ParserUtil(Context context) {
    }

    /**
     * Blocking GET through RetrofitClient's shared client, so it must run off the main thread.
     * Returns the body whatever the status; a network failure throws.
     */
    public String fetchJSONResponse(String url) throws IOException {
        // Try-with-resources closes the response, which frees its connection even when reading the
        // body throws.
        try (Response response = RetrofitClient.client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
