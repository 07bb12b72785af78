/*
 * Data holder for one message; beyond GsonDto it adds only title and content, readable by field or
 * getter.
 */
package com.hr.guess.model;

import com.hr.guess.rest.GsonDto;

/**
 * One notice or notification of the message list; passed whole to the detail screen as extra "data".
 */
public class MessageBean extends GsonDto {

    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
