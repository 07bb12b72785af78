/*
 * Holds an id string, a name string and a list of EventListBean, forming one level of a nested
 * structure in which each EventListBean holds its own list of MatchesListBean.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

import java.util.List;

public class DataListBean extends GsonDto {

    public String dataId;
    public String dataName;
    public List<EventListBean> eventList;

    public String getDataId() {
        return dataId;
    }

    public String getDataName() {
        return dataName;
    }

    public List<EventListBean> getEventList() {
        return eventList;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setEventList(List<EventListBean> eventList) {
        this.eventList = eventList;
    }

}
