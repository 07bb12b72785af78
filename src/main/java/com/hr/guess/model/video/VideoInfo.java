/*
 * Carries the video page payload as two separate lists, videos and events; either may be null when
 * the response omits it, and toString prints both as JSON.
 */
package com.hr.guess.model.video;

import com.hr.guess.rest.GsonDto;

import java.util.List;

/**
 * @ Description:  视频页面数据
 */
public class VideoInfo extends GsonDto {

    public List<VideoListBean> videoList;
    public List<EventsListBean> eventsList;


    public List<EventsListBean> getEventsList() {
        return eventsList;
    }

    public void setEventsList(List<EventsListBean> eventsList) {
        this.eventsList = eventsList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }
}
