/*
 * Pairs a name with a list of PlayLine objects, giving one labelled group of lines. Both values
 * come in through the constructor or the setters, and there is no no-argument constructor.
 */
package com.prisatec.cainfun.entity;

import java.util.List;

public class PlayLineRoute {

    private String liveSourceName;
    private List<PlayLine> playLineList;

    @Override
    public String toString() {
        // Calls toString on the list directly, so the list must not be null when this runs, or it
        // throws a NullPointerException.
        return "PlayLineRoute{" +
                "liveSourceName='" + liveSourceName + '\'' +
                ", playLineList=" + playLineList.toString() +
                '}';
    }

    public String getLiveSourceName() {
        return liveSourceName;
    }

    public void setLiveSourceName(String liveSourceName) {
        this.liveSourceName = liveSourceName;
    }

    public List<PlayLine> getPlayLineList() {
        return playLineList;
    }

    /**
     * Stores the reference it is given, so later changes to that list show up through
     * getPlayLineList.
     */
    public void setPlayLineList(List<PlayLine> playLineList) {
        this.playLineList = playLineList;
    }

    public PlayLineRoute(String liveSourceName, List<PlayLine> playLineList) {
        this.liveSourceName = liveSourceName;
        this.playLineList = playLineList;
    }
}
