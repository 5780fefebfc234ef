package com.evlato.sdk.report.model.payload;

import com.google.gson.annotations.SerializedName;

/**
 * Session-time report (event 126). Its duration is the foreground time in milliseconds.
 */
public class UsageReport extends EventRecord {

    @SerializedName("page_type")
    private Integer pageType;

    @SerializedName("page_name")
    private String pageName;

    public void setSessionDuration(int sessionDuration) {
        setDuration(sessionDuration);
    }

    public Integer getPageType() {
        return pageType;
    }

    public String getPageName() {
        return pageName;
    }
}
