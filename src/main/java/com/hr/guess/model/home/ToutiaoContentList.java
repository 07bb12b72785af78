/*
 * Data holder for one news entry. type is an int, so an unfilled type reads as 0, which is neither
 * kind. clicks and createTime are kept as text, so arithmetic or date handling must parse them
 * first.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

/**
 * One news entry. type 1 is an article (url is its cover, redirectUrl the page), type 2 a video
 * (url is its cover, videoUrl the stream). clicks is shown as text.
 */
public class ToutiaoContentList extends GsonDto {

    public int type;
    public String title;
    public String createTime;
    public String clicks;
    public String url;
    public String videoUrl;
    public String redirectUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getClicks() {
        return clicks;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
