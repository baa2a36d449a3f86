/*
 * Every Retrofit built here shares one OkHttpClient, so each request passes the same interceptor.
 * The interceptor rereads the server setting on every call, moves requests for the app's own host
 * onto that server, and escapes query characters the server rejects. The three factory methods
 * differ only in how bodies are converted.
 */
package com.valratra.cnbctv18.parser;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds a Retrofit per request over one shared OkHttpClient. When the system property news.server
 * is set (for example "http://localhost:8123"), every request to the app's own server host is sent
 * to that scheme, host and port instead, with path and query kept. Without it nothing changes.
 */
public class RetrofitClient {

    /**
     * Used only by build when it gets an empty base URL.
     */
    private static final String BASE_URL = "https://www.newsapp.example/";

    /**
     * Also used by ParserUtil, so its plain GETs follow the same news.server setting.
     */
    static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on each request rather than once, so setting or clearing the property applies
            // from the next request on.
            String server = System.getProperty("news.server");
            HttpUrl url = request.url();
            if (server != null && !server.isEmpty()) {
                // HttpUrl.get throws IllegalArgumentException for a value that is not a
                // well-formed http or https URL, and that exception ends the request. For a server
                // value with port 8123, an https request to the app's host on port 443 leaves on
                // port 8123 with the server's scheme.
                HttpUrl target = HttpUrl.get(server);
                if (url.host().matches("(www\\.)?news-?app\\.example")) {
                    url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                }
                // The configured server takes only strictly encoded queries (the tracking hit carries raw JSON).
                if (url.host().equals(target.host()) && url.port() == target.port() && url.encodedQuery() != null) {
                    StringBuilder query = new StringBuilder();
                    // Only these nine characters are escaped. For example, an open brace, code
                    // 0x7B, becomes %7B and a double quote becomes %22; existing %xx sequences
                    // pass through unchanged.
                    for (char c : url.encodedQuery().toCharArray()) {
                        query.append("{}|\\^[]`\"".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
                    }
                    // encodedQuery takes the text as already encoded, so the inserted %7B is not
                    // escaped a second time into %257B.
                    url = url.newBuilder().encodedQuery(query.toString()).build();
                }
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }).build();

    /**
     * Bodies come back as plain strings, for Call&lt;String&gt;.
     */
    public static Retrofit getStringClient(String baseUrl) {
        return build(baseUrl, ScalarsConverterFactory.create());
    }

    /**
     * Gson-backed, for calls typed to model classes such as a list of TrendingTickerNewDataModel.
     */
    public static Retrofit getListClient(String baseUrl) {
        return build(baseUrl, GsonConverterFactory.create());
    }

    /**
     * Gson-backed like getListClient, for single-object replies such as GdprResponse.
     */
    public static Retrofit getClient(String baseUrl) {
        return build(baseUrl, GsonConverterFactory.create());
    }

    /**
     * An empty base URL is replaced by the app's server, because Retrofit rejects it. The calls
     * that pass "" give absolute URLs, which replace the base anyway.
     */
    private static Retrofit build(String baseUrl, Converter.Factory factory) {
        // Retrofit rejects a base URL with a path that does not end in a slash, so non-empty bases
        // must keep their trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.isEmpty() ? BASE_URL : baseUrl)
                .client(client)
                .addConverterFactory(factory)
                .build();
    }
}
