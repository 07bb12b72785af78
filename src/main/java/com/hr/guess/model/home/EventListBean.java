/*
 * Holds two strings and a list of MatchesListBean, one level below DataListBean in the nested
 * structure. The accessors read and write the public fields directly, and the list is stored by
 * reference and is null until set.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

import java.util.List;

public class EventListBean  extends GsonDto {

    public String event;
    public String eventId;
    public List<MatchesListBean> matchesList;

    public String getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public List<MatchesListBean> getMatchesList() {
        return matchesList;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setMatchesList(List<MatchesListBean> matchesList) {
        this.matchesList = matchesList;
    }

}
