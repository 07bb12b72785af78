/*
 * Generic envelope whose T is the payload type each call declares; data has no default and is null
 * when not filled, so read it only after checking code.
 */
package com.hr.guess.rest;

/**
 * The envelope of every server answer: code "200" is success, anything else a failure whose
 * message is meant for the user; data is the payload.
 */
public class ResponseDto<T> extends GsonDto {

    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
