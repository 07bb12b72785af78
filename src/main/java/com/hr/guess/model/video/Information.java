/*
 * Carries the news page payload as two lists, banners and news items, using the same element types
 * as the banner and news lists in WtoutiaoInfo; either list is null when the response omits it.
 */
package com.hr.guess.model.video;

import com.hr.guess.model.home.ToutiaoBannerList;
import com.hr.guess.model.home.ToutiaoContentList;
import com.hr.guess.rest.GsonDto;

import java.util.List;

/**
 * @ Description:  新闻
 */
public class Information extends GsonDto {

    public List<ToutiaoBannerList> bannerList;
    public List<ToutiaoContentList> newsList;

    public List<ToutiaoBannerList> getBannerList() {
        return bannerList;
    }

    public List<ToutiaoContentList> getNewsList() {
        return newsList;
    }

    public void setBannerList(List<ToutiaoBannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public void setNewsList(List<ToutiaoContentList> newsList) {
        this.newsList = newsList;
    }
}
