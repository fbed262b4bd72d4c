/*
 * Posts this build's version code as the single form field versionCode.
 */
package com.beldetec.ruralrevitalizationplatform.http.request_bean.common;

import com.beldetec.ruralrevitalizationplatform.BuildConfig;

public class CheckVersionRequestBean {
    private int versionCode = BuildConfig.VERSION_CODE;
}
