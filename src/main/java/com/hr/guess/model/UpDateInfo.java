/*
 * Carries one record of eight public fields, six strings and two ints, each with a getter and
 * setter that only read or write that field.
 */
package com.hr.guess.model;

import com.hr.guess.rest.GsonDto;

public class UpDateInfo extends GsonDto{

    public String downloadurl;
    /**
     * id and mold are primitive ints, so they hold 0 rather than null when never set; every other
     * field is a String and starts as null.
     */
    public int id;
    public int mold;
    public String updateTime;
    public String upgradeInfo;
    public String upgradeid;
    public String upgradeinstall;
    /**
     * version is kept as a String and is compared nowhere in this class, so any ordering of
     * version values has to be done by the caller.
     */
    public String version;

    public String getDownloadurl() {
        return downloadurl;
    }

    public int getId() {
        return id;
    }

    public int getMold() {
        return mold;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public String getUpgradeid() {
        return upgradeid;
    }

    public String getUpgradeinstall() {
        return upgradeinstall;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMold(int mold) {
        this.mold = mold;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public void setUpgradeid(String upgradeid) {
        this.upgradeid = upgradeid;
    }

    public void setUpgradeinstall(String upgradeinstall) {
        this.upgradeinstall = upgradeinstall;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
