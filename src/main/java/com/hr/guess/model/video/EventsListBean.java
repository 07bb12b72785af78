/*
 * Describes one event entry whose name and id are strings, while the other fields are typed Object
 * so that a number, a string or null can be stored there without a parse error. Getters and
 * setters only pass values through, and toString comes from GsonDto and prints the fields as JSON.
 */
package com.hr.guess.model.video;

import com.hr.guess.rest.GsonDto;

/**
 * @ Description:  赛事
 */
public class EventsListBean extends GsonDto {

    public String event;
    public String eventId;
    /**
     * When Gson fills an Object field, a JSON number arrives by default as a Double, not an
     * Integer or Long, so cast to match.
     */
    public Object id;
    public Object classifyId;
    public Object state;
    public Object createTime;
    public Object updateTime;
    public Object description;
    public Object searchTime;

    public String getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public Object getId() {
        return id;
    }

    public Object getClassifyId() {
        return classifyId;
    }

    public Object getState() {
        return state;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getDescription() {
        return description;
    }

    public Object getSearchTime() {
        return searchTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setClassifyId(Object classifyId) {
        this.classifyId = classifyId;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setSearchTime(Object searchTime) {
        this.searchTime = searchTime;
    }
}
