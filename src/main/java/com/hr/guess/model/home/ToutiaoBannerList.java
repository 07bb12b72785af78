/*
 * Data holder for one banner; both urls have no default and are null until filled.
 */
package com.hr.guess.model.home;

import com.hr.guess.rest.GsonDto;

/**
 * One banner: the picture url and the page it opens.
 */
public class ToutiaoBannerList extends GsonDto {

    public String url;
    public String redirectUrl;

    public String getUrl() {
        return url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
