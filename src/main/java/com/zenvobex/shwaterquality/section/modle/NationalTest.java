/*
 * Wraps the national compliance statistics response: a water-level summary string, two time
 * strings, a message and the list of NationalSiteDto rows. SectionPresenter.getNationalTestData
 * hands it to the statistic view through requestSuccess.
 */
package com.zenvobex.shwaterquality.section.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class NationalTest implements Serializable{
    private static final long serialVersionUID = 1L;
    private String waterLevelStr;
    private String stopTime;
    private String issueTime;
    private String msg;
    /**
     * Stays null until set; no empty list is created here, so check before iterating.
     */
    private ArrayList<NationalSiteDto> nationalSiteDtoArr;

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getStopTime()
    {
        return stopTime;
    }

    public void setStopTime(String stopTime)
    {
        this.stopTime = stopTime;
    }

    public String getIssueTime()
    {
        return issueTime;
    }

    public void setIssueTime(String issueTime)
    {
        this.issueTime = issueTime;
    }

    public String getWaterLevelStr() {
        return waterLevelStr;
    }

    public void setWaterLevelStr(String waterLevelStr) {
        this.waterLevelStr = waterLevelStr;
    }

    public ArrayList<NationalSiteDto> getNationalSiteDtoArr() {
        return nationalSiteDtoArr;
    }

    public void setNationalSiteDtoArr(ArrayList<NationalSiteDto> nationalSiteDtoArr) {
        this.nationalSiteDtoArr = nationalSiteDtoArr;
    }
}
