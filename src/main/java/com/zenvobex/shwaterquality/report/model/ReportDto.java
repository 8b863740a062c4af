/*
 * Serializable holder of one report's display name and link, taken as is from the reply.
 */
package com.zenvobex.shwaterquality.report.model;

import java.io.Serializable;

/**
 * One report of wgmpGetWorkReport.do; url is relative to Constants.WEB_URL.
 */
public class ReportDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
