package com.beldetec.ruralrevitalizationplatform.bean;

/**
 * One tile of the launcher grid: the app's icon, package and name, and where to download it.
 */
public class AppItemBean {
    private int appIcon;
    private String packageName;
    private String appName;
    private String appUrl;

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
