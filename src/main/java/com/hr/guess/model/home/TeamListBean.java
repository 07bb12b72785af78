/*
 * Holds one team entry as six public fields with plain accessors, and is nested in GamesListBean
 * through its teamsList.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

public class TeamListBean extends GsonDto{

    public String icon;
    /**
     * id and searchTime are Object and accept any value, while teamId is a String; score is also a
     * String, so any numeric use needs parsing, and an empty or non-numeric score is stored as
     * given.
     */
    public Object id;
    public String name;
    public String score;
    public Object searchTime;
    public String teamId;

    public String getIcon() {
        return icon;
    }

    public Object getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public Object getSearchTime() {
        return searchTime;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSearchTime(Object searchTime) {
        this.searchTime = searchTime;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
