/*
 * Holds one top-level picker entry: a name and its cities, where each city is a name with a list
 * of area strings. The picker displays the entry through getPickerViewText, which returns name.
 */
package com.hr.guess.view.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    public String name;
    public List<CityBean> city;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> cityList) {
        this.city = cityList;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    /**
     * CityBean does not implement IPickerViewData, so within this class only the outer entry
     * supplies picker text.
     */
    public static class CityBean {

        public String name;
        public List<String> area;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {

            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
