/*
 * Data holder with two field sets for two screens; each reader uses only its own three getters.
 * Any field left unfilled has no default, so its getter returns null.
 */
package com.hr.guess.model.video;

import com.hr.guess.rest.GsonDto;

/**
 * One video. The video tab reads videoTitle, pictureUrl and videoUrl; a game's recorded videos
 * read name, videoPic and url (a page opened in the web view).
 */
public class VideoListBean extends GsonDto {

    public String videoTitle;
    public String pictureUrl;
    public String videoUrl;
    public String name;
    public String videoPic;
    public String url;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getName() {
        return name;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getUrl() {
        return url;
    }
}
