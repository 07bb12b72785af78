/*
 * Pairs a list of DataListBean records with a list of strings. The setters store the given list
 * references as they are, and both fields start as null until assigned.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

import java.util.List;

public class Competition extends GsonDto {

    public List<DataListBean>dataList;
    public List<String>dateList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public List<String> getDateList() {
        return dateList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }
}
