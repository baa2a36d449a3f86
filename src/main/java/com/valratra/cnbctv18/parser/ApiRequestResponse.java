/*
 * Wraps backend endpoints in asynchronous Retrofit calls and reports each outcome to an
 * OnResponseReceiveEvent listener, as getSuccess with a parsed model or as getFailure. Most
 * methods request a body as a raw String, parse it with Gson into the model type they were written
 * for, and treat a null model or any exception as failure. Several methods add a version suffix to
 * the request path, taken from Utils, when they are given a non-null Context. The listing, menu
 * and shows-list paths also store the raw JSON through CnbcTvDBManager after they report success,
 * but only when both storage permissions are granted. The trending-ticker and both GDPR methods
 * get bodies that the client has already converted.
 */
package com.valratra.cnbctv18.parser;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.database.CnbcTvDBManager;
import com.valratra.cnbctv18.model.AnchorArticleModel;
import com.valratra.cnbctv18.model.AppIndexingExtraModel;
import com.valratra.cnbctv18.model.ArticleDetailsModel;
import com.valratra.cnbctv18.model.BaseListingModel;
import com.valratra.cnbctv18.model.BreakingNewsModel;
import com.valratra.cnbctv18.model.ConfigModel;
import com.valratra.cnbctv18.model.EmailSubscriptionModel;
import com.valratra.cnbctv18.model.GdprResponse;
import com.valratra.cnbctv18.model.LiveTvArticleModel;
import com.valratra.cnbctv18.model.LiveTvModel;
import com.valratra.cnbctv18.model.LiveTvShowsModel;
import com.valratra.cnbctv18.model.MenuModel;
import com.valratra.cnbctv18.model.NotificationModel;
import com.valratra.cnbctv18.model.PhotoArticleModel;
import com.valratra.cnbctv18.model.QuizDetailsModel;
import com.valratra.cnbctv18.model.SettingModel;
import com.valratra.cnbctv18.model.StockCCommModel;
import com.valratra.cnbctv18.model.StockCCurrencyModel;
import com.valratra.cnbctv18.model.StockCGlobalMarketModel;
import com.valratra.cnbctv18.model.StockCMarketActionModel;
import com.valratra.cnbctv18.model.TrendingTickerModel;
import com.valratra.cnbctv18.model.TrendingTickerNewDataModel;
import com.valratra.cnbctv18.model.TvShowsListModel;
import com.valratra.cnbctv18.model.VideoDetailsModel;
import com.valratra.cnbctv18.model.VideoUrlsModel;
import com.valratra.cnbctv18.parser.interfaces.ApiInterface;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;
import com.valratra.cnbctv18.util.AppConstants;
import com.valratra.cnbctv18.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class declares no fields, so one instance can serve any number of concurrent requests. Each
 * method returns as soon as its call is enqueued, and the caller learns the outcome only through
 * the listener it passed in.
 */
public class ApiRequestResponse {

    /**
     * Requests the path sectionName. When mContext is not null, the consumption-page version
     * suffix from Utils is appended first. With a null mContext the bare sectionName is sent, so
     * the same section can be fetched with or without the suffix.
     */
    public void getAnchorArticleResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        Call<String> anchorArticleCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getAnchorArticleResponse(mContext != null ? sectionName + Utils.getInstance().getAppVersionForConsumptionPgs(mContext) : sectionName);
        anchorArticleCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Gson returns null for a null body, which Retrofit gives for non-2xx
                    // statuses, and that case falls to the else branch. Malformed JSON throws
                    // instead and is handled by the catch, so every parse problem ends in
                    // getFailure.
                    AnchorArticleModel anchorArticleModel = new Gson().fromJson(response.body(), AnchorArticleModel.class);
                    if (anchorArticleModel != null) {
                        onResponseReceiveEvent.getSuccess(anchorArticleModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // Retrofit calls onFailure for transport errors, such as no network or a timeout,
                // and not for HTTP error statuses. The call is marked cancelled before the
                // listener is told.
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }

    /**
     * mContext is not used here. The path goes to the interface's getHomeListResponse unchanged,
     * with no version suffix, and the result is read as AppIndexingExtraModel. Unlike the listing
     * method below, this one does not check the node and does not cache anything.
     */
    public void getAppIndexExtraResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        Call<String> appIndexExtraResponseCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getHomeListResponse(sectionName);
        appIndexExtraResponseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The success and failure paths write the same fixed text at wtf level, so
                    // this log line shows that a reply came back but not which path ran.
                    Log.wtf("!!!!!URL", "response");
                    AppIndexingExtraModel appIndexingExtraModel = new Gson().fromJson(response.body(), AppIndexingExtraModel.class);
                    if (appIndexingExtraModel != null) {
                        onResponseReceiveEvent.getSuccess(appIndexingExtraModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // The failure path logs before it cancels and reports failure, which keeps log
                // order the same as in onResponse.
                Log.wtf("!!!!!URL", "response");
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }

    /**
     * Uses the same suffix rule as the anchor request and produces ArticleDetailsModel. Any
     * non-null model counts as success, even if its fields are empty, so the screens that use it
     * must handle missing content.
     */
    public void getArticleDetailsResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        Call<String> articleDetailCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getArticleDetailsResponse(mContext != null ? sectionName + Utils.getInstance().getAppVersionForConsumptionPgs(mContext) : sectionName);
        articleDetailCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    ArticleDetailsModel articleDetailsModel = new Gson().fromJson(response.body(), ArticleDetailsModel.class);
                    if (articleDetailsModel != null) {
                        onResponseReceiveEvent.getSuccess(articleDetailsModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    public void getConfigResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        // Config is the only request here that uses getAppVersionOnlyForConfigAPI. Its suffix can
        // therefore differ from the one added to consumption and listing pages, and changing one
        // helper does not change the other.
        Call<String> configCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getConfigResponse(mContext != null ? sectionName + Utils.getInstance().getAppVersionOnlyForConfigAPI(mContext) : sectionName);
        configCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    ConfigModel configModel = new Gson().fromJson(response.body(), ConfigModel.class);
                    if (configModel != null) {
                        onResponseReceiveEvent.getSuccess(configModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }


    /**
     * Fetches one page of a section listing. sectionName, pageno and isRefresh are not sent to the
     * server; they are kept only to key the cache write after a successful parse.
     */
    public void getHomeListResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, final String sectionName, final String url, final int pageno, final boolean isRefresh) {
        // The listing-page suffix is added to url when mContext is not null. For example, a null
        // mContext sends url exactly as given.
        String requestUrl = mContext != null ? url + Utils.getInstance().getAppVersionForListingPgs(mContext) : url;
        Call<String> baseListingAPICall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getHomeListResponse(requestUrl);

        // Logs the final URL, suffix included, at error level so it appears even when verbose logs
        // are filtered out.
        Log.e("-----URL----", "getHomeListResponse :" + requestUrl);

        baseListingAPICall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    BaseListingModel baseListingModel = new Gson().fromJson(response.body(), BaseListingModel.class);
                    // A listing counts as usable only if the parsed model has a node. A reply that
                    // parses but has no node is reported as failure and is not cached.
                    if (baseListingModel != null && baseListingModel.getNode() != null) {
                        // The listener is told before the cache write, so the UI does not wait for
                        // the database.
                        onResponseReceiveEvent.getSuccess(baseListingModel);
                        // Both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted.
                        // If either is missing, the page is still delivered but not stored.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            CnbcTvDBManager dbMgr = new CnbcTvDBManager(mContext);
                            // The stored value is the raw response text, not the parsed model. A
                            // reader of this table must parse it again with BaseListingModel.
                            dbMgr.insertIntoListTable(sectionName, response.body(), pageno, isRefresh);
                        }
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    // If the cache write throws, this getFailure comes after the getSuccess
                    // already sent, so a listener can get both for one request.
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }



    /**
     * Takes no Context, so no version suffix is added and nothing is cached. The path goes to
     * getLiveTvArticleResponse unchanged, and the result is read as LiveTvArticleModel.
     */
    public void getLiveTvDetailsResponse(final OnResponseReceiveEvent onResponseReceiveEvent ,String sectionName) {
        Call<String> liveTvDetailCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getLiveTvArticleResponse(sectionName);
        liveTvDetailCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LiveTvArticleModel liveTvArticleModel = new Gson().fromJson(response.body(), LiveTvArticleModel.class);
                    if (liveTvArticleModel != null) {
                        onResponseReceiveEvent.getSuccess(liveTvArticleModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    /**
     * Sends livetvURL unchanged and parses LiveTvModel. Any non-null model is passed on, even if
     * its fields are empty.
     */
    public void getLiveTvResponse(final OnResponseReceiveEvent onResponseReceiveEvent, String livetvURL) {
        Call<String> liveTvCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getLiveTvResponse(livetvURL);
        liveTvCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LiveTvModel liveTvModel = new Gson().fromJson(response.body(), LiveTvModel.class);
                    if (liveTvModel != null) {
                        onResponseReceiveEvent.getSuccess(liveTvModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }

    /**
     * mContext is accepted but not used by the request, the parsing or the callbacks. The URL goes
     * to getLiveTvShowResponse unchanged.
     */
    public void getLiveTvShowResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String livetvURL) {
        Call<String> liveTvShowCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getLiveTvShowResponse(livetvURL);
        liveTvShowCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LiveTvShowsModel liveTvShowsModel = new Gson().fromJson(response.body(), LiveTvShowsModel.class);
                    if (liveTvShowsModel != null) {
                        onResponseReceiveEvent.getSuccess(liveTvShowsModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }

    /**
     * Reads the same TvShowsListModel as getShowsListResponse and calls the same interface method,
     * but it has no cache write and no paging arguments.
     */
    public void getLiveTvShowsListResponse(final OnResponseReceiveEvent onResponseReceiveEvent, String livetvURL) {
        Call<String> tvShowListResponse = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getLiveTvShowListResponse(livetvURL);
        tvShowListResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    TvShowsListModel tvShowsListModel = new Gson().fromJson(response.body(), TvShowsListModel.class);
                    if (tvShowsListModel != null) {
                        onResponseReceiveEvent.getSuccess(tvShowsListModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }

    /**
     * The path is fixed in this method, not passed in. With a non-null mContext the
     * consumption-page suffix is appended to it.
     */
    public void getMenuResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent) {
        Call<String> menuCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getMenuResponse(mContext != null ? "appapi/get_data_live/widget/main_home_page/" + Utils.getInstance().getAppVersionForConsumptionPgs(mContext) : "appapi/get_data_live/widget/main_home_page/");
        menuCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Logs the whole raw body at debug level before parsing, so large menus make long
                // log entries.
                Log.d("Retrofit", String.format("Data is: %s", response.body()));
                try {
                    MenuModel menuModel = new Gson().fromJson(response.body(), MenuModel.class);
                    if (menuModel != null) {
                        onResponseReceiveEvent.getSuccess(menuModel);
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            CnbcTvDBManager dbMgr = new CnbcTvDBManager(mContext);
                            // The menu is cached with insertIntoMainTable and only the raw body,
                            // with no section or page key. It is stored separately from the
                            // listing pages.
                            dbMgr.insertIntoMainTable(response.body());
                        }
                    } else {
                        onResponseReceiveEvent.getFailure();
                        // errorBody is logged after the listener is told. It usually carries
                        // content only for non-2xx replies, whose body is null here.
                        Log.d("Retrofit", String.format("Error is: %s", response.errorBody()));
                    }
                } catch (Exception ex) {
                    // Any exception from parsing or from the cache write ends here, shows a long
                    // toast and is reported through getFailure. If the exception came from the
                    // cache write, getSuccess has already been delivered.
                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                    // This catch does not print the stack trace, so the toast and the failure
                    // callback are the only signs that something went wrong.
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // The Throwable is logged after failure is reported, so the log entry comes after
                // any UI change the listener makes.
                call.cancel();
                onResponseReceiveEvent.getFailure();
                Log.d("Retrofit", String.format("Error is: %s", t));
            }
        });
    }

    /**
     * Sends sectionName unchanged through the interface's getVideoDetailsResponse, the same method
     * used for video details, but parses the reply as NotificationModel. The model type is decided
     * by this method, not by the endpoint.
     */
    public void getNotificationResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        Call<String> notificationCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getVideoDetailsResponse(sectionName);
        notificationCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    NotificationModel notificationModel = new Gson().fromJson(response.body(), NotificationModel.class);
                    if (notificationModel != null) {
                        onResponseReceiveEvent.getSuccess(notificationModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }

    /**
     * Uses the consumption-page suffix like the other detail pages and parses PhotoArticleModel. A
     * null mContext sends the bare sectionName.
     */
    public void getPhotoArticleResponse(final Context mContext,  final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        Call<String> photoArticleCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getPhotoArticleResponse(mContext != null ? sectionName + Utils.getInstance().getAppVersionForConsumptionPgs(mContext) : sectionName);
        photoArticleCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    PhotoArticleModel photoArticleModel = new Gson().fromJson(response.body(), PhotoArticleModel.class);
                    if (photoArticleModel != null) {
                        onResponseReceiveEvent.getSuccess(photoArticleModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    public void getQuizDetailsResponse(final Context mContext,  final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        // Uses the interface's getArticleDetailsResponse, the same one the article-details method
        // uses, with the same suffix rule. The body is parsed as QuizDetailsModel, so the path
        // passed in decides whether a quiz reply comes back.
        Call<String> quizDetailCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getArticleDetailsResponse(mContext != null ? sectionName + Utils.getInstance().getAppVersionForConsumptionPgs(mContext) : sectionName);
        quizDetailCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    QuizDetailsModel quizDetailsModel = new Gson().fromJson(response.body(), QuizDetailsModel.class);
                    if (quizDetailsModel != null) {
                        onResponseReceiveEvent.getSuccess(quizDetailsModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }


    /**
     * Uses the listing-page suffix, not the consumption one, and parses the reply as
     * BaseListingModel. Unlike getHomeListResponse it does not check the node and does not cache.
     */
    public void getSearchTextResponse(final Context mContext,  final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        Call<String> searchTextCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getSearchResponse(mContext != null ? sectionName + Utils.getInstance().getAppVersionForListingPgs(mContext) : sectionName);
        searchTextCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    BaseListingModel searchModel = new Gson().fromJson(response.body(), BaseListingModel.class);
                    if (searchModel != null) {
                        onResponseReceiveEvent.getSuccess(searchModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    // Parse exceptions are reported without a stack trace, so a failed search
                    // leaves no trace in the log.
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    /**
     * Sends url unchanged with no suffix and parses SettingModel. No Context is taken, so this can
     * run before any screen exists.
     */
    public void getSettingResponse(final OnResponseReceiveEvent onResponseReceiveEvent, String url) {
        Call<String> settingCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getSettingResponse(url);
        settingCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    SettingModel settingModel = new Gson().fromJson(response.body(), SettingModel.class);
                    if (settingModel != null) {
                        onResponseReceiveEvent.getSuccess(settingModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    /**
     * No version suffix is added, so url is sent exactly as given. The success branch caches the
     * raw body in the same list table as getHomeListResponse, keyed by sectionName, pageno and
     * isRefresh. The parsed type here is TvShowsListModel, not BaseListingModel.
     */
    public void getShowsListResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, final String sectionName, final String url, final int pageno, final boolean isRefresh) {
        Call<String> showsListCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getLiveTvShowListResponse(url);
        showsListCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    TvShowsListModel tvShowsListModel = new Gson().fromJson(response.body(), TvShowsListModel.class);
                    if (tvShowsListModel != null) {
                        // Any non-null model counts as success. There is no node check like the
                        // one in the listing method, so an empty shows list is still delivered and
                        // cached.
                        onResponseReceiveEvent.getSuccess(tvShowsListModel);
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            CnbcTvDBManager dbMgr = new CnbcTvDBManager(mContext);
                            dbMgr.insertIntoListTable(sectionName, response.body(), pageno, isRefresh);
                        }
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    /**
     * One endpoint method serves several market widgets. dataName alone picks which model the same
     * body is parsed into. mContext is not used.
     */
    public void getStockertListResponse(Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String url, final String dataName) {
        Call<String> stockerListCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getStockerListResponse(url);

        stockerListCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Unknown data names are ignored without a callback
                    if (dataName.equalsIgnoreCase("sectoral_indices")) {
                        StockCMarketActionModel stockCMarketActionModel = new Gson().fromJson(response.body(), StockCMarketActionModel.class);
                        if (stockCMarketActionModel != null) {
                            onResponseReceiveEvent.getSuccess(stockCMarketActionModel);
                        } else {
                            onResponseReceiveEvent.getFailure();
                        }
                    } else if (dataName.equalsIgnoreCase("global_indices")) {
                        StockCGlobalMarketModel stockCGlobalMarketModel = new Gson().fromJson(response.body(), StockCGlobalMarketModel.class);

                        if (stockCGlobalMarketModel != null) {
                            onResponseReceiveEvent.getSuccess(stockCGlobalMarketModel);
                        } else {
                            onResponseReceiveEvent.getFailure();
                        }

                    } else if (dataName.equalsIgnoreCase("commodities")) {
                        StockCCommModel stockCCommModel = new Gson().fromJson(response.body(), StockCCommModel.class);

                        if (stockCCommModel != null) {
                            onResponseReceiveEvent.getSuccess(stockCCommModel);
                        } else {
                            onResponseReceiveEvent.getFailure();
                        }
                    } else if (dataName.equalsIgnoreCase("rupee")) {
                        StockCCurrencyModel stockCCurrencyModel = new Gson().fromJson(response.body(), StockCCurrencyModel.class);

                        if (stockCCurrencyModel != null) {
                            onResponseReceiveEvent.getSuccess(stockCCurrencyModel);
                        } else {
                            onResponseReceiveEvent.getFailure();
                        }
                    } else if (dataName.equalsIgnoreCase(AppConstants.TRENDINGTICKER_ITEMS)) {
                        TrendingTickerModel trendingTickerModel = new Gson().fromJson(response.body(), TrendingTickerModel.class);
                        if (trendingTickerModel != null) {
                            onResponseReceiveEvent.getSuccess(trendingTickerModel);
                        } else {
                            onResponseReceiveEvent.getFailure();
                        }
                    } else if (dataName.equalsIgnoreCase("breaking_news")) {
                        BreakingNewsModel breakingNewsModel = new Gson().fromJson(response.body(), BreakingNewsModel.class);

                        if (breakingNewsModel != null) {
                            onResponseReceiveEvent.getSuccess(breakingNewsModel);
                        } else {
                            onResponseReceiveEvent.getFailure();
                        }
                    }
                } catch (Exception e) {
                    // Covers both parse errors and a null dataName. An unmatched non-null name
                    // never reaches this line.
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    public  void getTrendingDataNew(Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String url, final String dataName) {
        // Uses the list client, so Retrofit converts the body into a list of
        // TrendingTickerNewDataModel before the callback runs, and no Gson step appears here.
        Call<List<TrendingTickerNewDataModel>> trendingTickerCall = RetrofitClient.getListClient("https://www.newsapp.example/").create(ApiInterface.class).getTrendingTickerResponse(url);

        trendingTickerCall.enqueue(new Callback<List<TrendingTickerNewDataModel>>() {
            @Override
            public void onResponse(Call<List<TrendingTickerNewDataModel>> call, Response<List<TrendingTickerNewDataModel>> response) {
                // If dataName is null or does not match TRENDINGTICKER_ITEMS, onResponse returns
                // without calling the listener at all.
                if (dataName != null) {
                    if (dataName.equalsIgnoreCase(AppConstants.TRENDINGTICKER_ITEMS)) {
                        List<TrendingTickerNewDataModel> mTrendingTickerList =new ArrayList<>();
                        try{
                            if(response!=null && response.body()!=null){
                                mTrendingTickerList = response.body();
                                // An empty list counts as failure. For example, a body of [] gives
                                // size 0 and leads to getFailure, while a list of one item gives
                                // getSuccess with that list.
                                if(mTrendingTickerList!=null && mTrendingTickerList.size()>0){
                                    onResponseReceiveEvent.getSuccess(mTrendingTickerList);
                                }else{
                                    onResponseReceiveEvent.getFailure();
                                }

                            }else{
                                onResponseReceiveEvent.getFailure();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            onResponseReceiveEvent.getFailure();
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<List<TrendingTickerNewDataModel>> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    public void getVideoDetailsResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        // Uses the consumption-page suffix rule. Success needs a model whose getData is not null
        // as well.
        Call<String> videoDetailCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getVideoDetailsResponse(mContext != null ? sectionName + Utils.getInstance().getAppVersionForConsumptionPgs(mContext) : sectionName);
        videoDetailCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    VideoDetailsModel videoDetailsModel = new Gson().fromJson(response.body(), VideoDetailsModel.class);
                    // A reply that parses but has no data part is treated like a missing body, so
                    // the listener can rely on getData being non-null after getSuccess.
                    if (videoDetailsModel != null && videoDetailsModel.getData() != null) {
                        onResponseReceiveEvent.getSuccess(videoDetailsModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    public void getVideoUrlsResponse(final Context mContext, final OnResponseReceiveEvent onResponseReceiveEvent, String sectionName) {
        // Unlike video details, no suffix is added here even when mContext is present. The path is
        // sent unchanged and the result is read as VideoUrlsModel.
        Call<String> videoUrlsCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getVideoUrlsResponse(sectionName);
        videoUrlsCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    VideoUrlsModel videoUrlsModel = new Gson().fromJson(response.body(), VideoUrlsModel.class);
                    if (videoUrlsModel != null) {
                        onResponseReceiveEvent.getSuccess(videoUrlsModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    /**
     * Parses the reply as the same BaseListingModel used for listings. It does not check the node
     * and does not cache, so a listener may receive a model whose node is null.
     */
    public void getWatchLatestEpiResponse(final OnResponseReceiveEvent onResponseReceiveEvent, String url) {
        Call<String> watchLatestEpisodeCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).getWatchLatestEpiResponse(url);
        watchLatestEpisodeCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    BaseListingModel responseModel = new Gson().fromJson(response.body(), BaseListingModel.class);
                    if (responseModel != null) {
                        onResponseReceiveEvent.getSuccess(responseModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    /**
     * Posts params through the interface's postUser together with url, then parses
     * EmailSubscriptionModel. Any non-null model counts as success, whatever the server put in its
     * fields.
     */
    public void postEmailSubscription( final OnResponseReceiveEvent onResponseReceiveEvent, String url, Map<String, String> params) {
        Call<String> subscriptionCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).postUser(url,params);
        subscriptionCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    EmailSubscriptionModel emailSubscriptionModel = new Gson().fromJson(response.body(), EmailSubscriptionModel.class);
                    if (emailSubscriptionModel != null) {
                        onResponseReceiveEvent.getSuccess(emailSubscriptionModel);
                    } else {
                        onResponseReceiveEvent.getFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    public void sendRegistrationIDToBackend(final OnResponseReceiveEvent onResponseReceiveEvent, String url) {
        // The registration value is carried inside url itself; this method adds no body or
        // parameters of its own.
        Call<String> registrationCall = RetrofitClient.getStringClient("https://www.newsapp.example/").create(ApiInterface.class).sendNotificationRegistarionId(url);
        registrationCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("regID Response:", response.toString());
                // Success means the body holds the text OK anywhere, compared with case. "STATUS
                // OK" passes, but "ok" fails. The raw string, not a model, is what the listener
                // receives.
                if (response != null && response.body() != null && response.body().contains("OK")) {
                    onResponseReceiveEvent.getSuccess(response.body());
                } else {
                    // On this branch the call is cancelled before failure is reported, the same
                    // order as in onFailure.
                    call.cancel();
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });
    }

    /**
     * Builds its client with getClient instead of the string client, and the call is typed
     * GdprResponse, so no Gson step runs in this method.
     */
    public void getGDPRdata(final OnResponseReceiveEvent onResponseReceiveEvent, String url) {
        Call<GdprResponse> call = RetrofitClient.getClient("").create(ApiInterface.class).fetchGDPRDataFromServer(url);
        call.enqueue(new Callback<GdprResponse>() {
            @Override
            public void onResponse(Call<GdprResponse> call, Response<GdprResponse> response) {
                // The body arrives already converted to GdprResponse. A null body, as with a
                // non-2xx status, is reported as a failure.
                GdprResponse gdprResponse = response.body();
                if (gdprResponse != null) {
                    onResponseReceiveEvent.getSuccess(gdprResponse);
                } else {
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GdprResponse> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }

    /**
     * scopeIds is a LinkedHashMap, so its entries keep the order in which the caller inserted them
     * when the map is handed to postGDPRdata.
     */
    public void postGDPRdata(final OnResponseReceiveEvent onResponseReceiveEvent, String url, LinkedHashMap<String, String> scopeIds) {
        Call<GdprResponse> call = RetrofitClient.getClient("").create(ApiInterface.class).postGDPRdata(url, scopeIds);
        call.enqueue(new Callback<GdprResponse>() {
            @Override
            public void onResponse(Call<GdprResponse> call, Response<GdprResponse> response) {
                // The same null-body rule as in getGDPRdata applies: the listener gets getFailure
                // whenever the converted response is absent.
                GdprResponse gdprResponse = response.body();
                if (gdprResponse != null) {
                    onResponseReceiveEvent.getSuccess(gdprResponse);
                } else {
                    onResponseReceiveEvent.getFailure();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GdprResponse> call, Throwable t) {
                call.cancel();
                onResponseReceiveEvent.getFailure();
            }
        });

    }


}
