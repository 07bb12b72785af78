/*
 * Holds one record as a flat set of public fields, each paired with a getter and setter that read
 * or write that same field with no checks or conversion. Because the fields are public, code may
 * skip the accessors entirely, and both routes see the same value. It extends GsonDto, so it can
 * be used wherever that type is expected.
 */
package com.hr.guess.model;

import com.hr.guess.rest.GsonDto;

public class LiveBean extends GsonDto {

    public String createTime;
    public String event;
    public int gameId;
    public int gameStatus;
    public int id;
    public String liveName;
    public String matchName;
    /**
     * The four int fields page, pageNum, pageSize and rows start at 0 until set, so a zero here
     * cannot be told apart from a value that was never assigned.
     */
    public int page;
    public int pageNum;
    public int pageSize;
    public String pictureUrl;
    public int rows;
    /**
     * Declared as Object, so any value, including null, can be stored, and callers must check the
     * runtime type before casting.
     */
    public Object searchTime;
    public String url;

    public String getCreateTime() {
        return createTime;
    }

    public String getEvent() {
        return event;
    }

    public int getGameId() {
        return gameId;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public int getId() {
        return id;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getMatchName() {
        return matchName;
    }

    public int getPage() {
        return page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getRows() {
        return rows;
    }

    public Object getSearchTime() {
        return searchTime;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setSearchTime(Object searchTime) {
        this.searchTime = searchTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
