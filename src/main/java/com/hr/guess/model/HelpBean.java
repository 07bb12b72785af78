/*
 * Holds six String values that the only constructor sets together. Each can then be read or
 * replaced one at a time through plain getters and setters with no checks.
 */
package com.hr.guess.model;

import com.hr.guess.rest.GsonDto;

public class HelpBean extends GsonDto {

    private String picUrl;
    private String wtitle;
    private String id;
    private String dataname;
    private String linkurl;
    private String typeCode;

    /**
     * There is no no-arg constructor, so every instance starts from all six values. All parameters
     * are String, so passing them in the wrong order still compiles, and nulls are stored as
     * given.
     */
    public HelpBean(String picUrl, String wtitle, String id, String dataname, String linkurl, String typeCode) {
        this.picUrl = picUrl;
        this.wtitle = wtitle;
        this.id = id;
        this.dataname = dataname;
        this.linkurl = linkurl;
        this.typeCode = typeCode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getWtitle() {
        return wtitle;
    }

    public String getId() {
        return id;
    }

    public String getDataname() {
        return dataname;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setWtitle(String wtitle) {
        this.wtitle = wtitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDataname(String dataname) {
        this.dataname = dataname;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
