/*
 * Builds one OkHttp and Retrofit stack and exposes request methods on top of it. getInstance
 * creates the client lazily. The constructor sets up logging, timeouts and TLS from
 * HttpsTrustManager, then creates the ApiService proxy. Each request method wraps its listener in
 * a CallbackCommon and enqueues the call asynchronously, with HttpRequest supplying the flat form
 * field map.
 */
package com.beldetec.ruralrevitalizationplatform.http;

import android.content.Context;

import com.beldetec.ruralrevitalizationplatform.http.bean.HttpResult;
import com.beldetec.ruralrevitalizationplatform.http.bean.user.UserInfoBean;
import com.beldetec.ruralrevitalizationplatform.http.request_bean.HttpRequest;
import com.beldetec.ruralrevitalizationplatform.http.request_bean.common.CheckVersionRequestBean;
import com.beldetec.ruralrevitalizationplatform.http.request_bean.user.LoginRequestBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Seconds, applied separately to connect, write and read.
     */
    public static final int DEFAULT_TIMEOUT = 60;

    private static RetrofitClient retrofitClient = null;
    private ApiService apiService = null;

    /**
     * Always builds a fresh client and replaces any earlier one; getInstance only calls it when
     * none exists yet.
     */
    public static void init() {
        retrofitClient = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        if (retrofitClient == null) {
            init();
        }
        return retrofitClient;
    }

    public ApiService getApiService() {
        return apiService;
    }

    private RetrofitClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Request bodies carry login credentials, so only request lines are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .sslSocketFactory(HttpsTrustManager.createSSLSocketFactory(), HttpsTrustManager.httpsTrustManager)
                .hostnameVerifier(HttpsTrustManager.hostnameVerifier)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // The system property ruralplatform.base_url points runs and tests at another server.
                .baseUrl(System.getProperty("ruralplatform.base_url", ApiService.BASE_URL))
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public void Login(Context context, HttpRequest<LoginRequestBean> httpRequest, OnHttpResultListener<HttpResult<UserInfoBean>> onHttpResultListener) {
        // A non-empty message makes CallbackCommon show a progress dialog that stays until the
        // login call finishes.
        CallbackCommon<HttpResult<UserInfoBean>> callbackCommon = new CallbackCommon<>(context, "请稍后...");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.Login(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }

    public void CheckVersion(Context context, HttpRequest<CheckVersionRequestBean> httpRequest, OnHttpResultListener<HttpResult<Object>> onHttpResultListener) {
        // The context-only constructor passes a null message, so version checks run without a
        // progress dialog.
        CallbackCommon<HttpResult<Object>> callbackCommon = new CallbackCommon<>(context);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // enqueue returns immediately; the outcome reaches the listener through CallbackCommon, on
        // the Android main thread by Retrofit's default.
        apiService.CheckVersion(httpRequest.getRequestParameters()).enqueue(callbackCommon);
    }
}
