package com.hr.guess.model.home;

import com.hr.guess.model.video.VideoListBean;

/**
 * Element type of lists that are declared but never read; the same as VideoListBean.
 */
public class Video extends VideoListBean {
}
