/*
 * Carries one section map response: two time strings kept as raw text with no parsing, and the
 * list of MapSiteItem entries for the map. SectionPresenter passes it unchanged from both the
 * national and the city map requests to the view's requestSuccess.
 */
package com.zenvobex.shwaterquality.section.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class MapGeneralInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stopTime;
    private String issueTime;
    private ArrayList<MapSiteItem> mapSiteItemArr;
    public String getStopTime() {
        return stopTime;
    }
    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
    public String getIssueTime() {
        return issueTime;
    }
    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }
    public ArrayList<MapSiteItem> getMapSiteItemArr() {
        return mapSiteItemArr;
    }
    public void setMapSiteItemArr(ArrayList<MapSiteItem> mapSiteItemArr) {
        this.mapSiteItemArr = mapSiteItemArr;
    }
}
