/*
 * Holds one page of home-screen data as read from a JSON response: paging counters kept as
 * strings, plus lists of banners, news items, matches and live streams. Each field is public and
 * also has a plain getter and setter that read or write it directly, so either route gives the
 * same value. Because it extends GsonDto, printing an instance yields its JSON form.
 */
package com.hr.guess.model.home;

import com.hr.guess.model.LiveBean;
import com.hr.guess.rest.GsonDto;

import java.util.List;

/**
 * @ Description:  页面数据
 */
public class WtoutiaoInfo extends GsonDto{

    /**
     * Paging values are kept as strings just as they arrive, so a caller that compares or adds
     * them must parse them first, and any of them is null when the response leaves it out.
     */
    public String isMore; //是否有更多
    public String rows;
    public String pageNum; //页码
    public String total; //总数
    public String totalPage; //总页数
    public String pageSize; //每页多少条
    /**
     * Each list stays null rather than empty when the response omits it, so check before
     * iterating.
     */
    public List<ToutiaoBannerList> bannerList;  //信息轮播图
    public List<ToutiaoContentList> newsList;  //信息轮播图新闻内容
    public List<MatchesListBean> matchList;  // 赛事列表
    public List<LiveBean> liveList;  // 直播列表

    public String getIsMore() {
        return isMore;
    }

    public String getRows() {
        return rows;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<ToutiaoBannerList> getBannerList() {
        return bannerList;
    }

    public List<ToutiaoContentList> getNewsList() {
        return newsList;
    }

    public List<MatchesListBean> getMatchList() {
        return matchList;
    }

    public List<LiveBean> getLiveList() {
        return liveList;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setBannerList(List<ToutiaoBannerList> bannerList) {
        this.bannerList = bannerList;
    }

    public void setNewsList(List<ToutiaoContentList> newsList) {
        this.newsList = newsList;
    }

    public void setMatchList(List<MatchesListBean> matchList) {
        this.matchList = matchList;
    }

    public void setLiveList(List<LiveBean> liveList) {
        this.liveList = liveList;
    }
}
