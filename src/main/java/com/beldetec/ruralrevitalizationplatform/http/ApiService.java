/*
 * Retrofit contract for the mobile server: each method posts form-encoded fields from a string map
 * and returns an HttpResult-wrapped Call.
 */
package com.beldetec.ruralrevitalizationplatform.http;

import com.beldetec.ruralrevitalizationplatform.http.bean.HttpResult;
import com.beldetec.ruralrevitalizationplatform.http.bean.user.UserInfoBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    //公网地址
    String BASE_IP = "https://www.ruralplatform.example/";

    /**
     * Relative paths resolve against this, so login.do becomes BASE_IP plus ESCMS/mobile/login.do;
     * the trailing slash keeps the last segment.
     */
    String BASE_URL = BASE_IP + "ESCMS/mobile/";

    @FormUrlEncoded
    @POST("login.do")
    Call<HttpResult<UserInfoBean>> Login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appVersion.do")
    Call<HttpResult<Object>> CheckVersion(@FieldMap Map<String, String> params);
}
