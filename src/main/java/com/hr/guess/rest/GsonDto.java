/*
 * Base for data objects: it makes them Serializable and makes toString render their fields as
 * JSON.
 */
package com.hr.guess.rest;

import com.google.gson.Gson;

import java.io.Serializable;

public class GsonDto implements Serializable {
	public static final long serialVersionUID = 6973646082270207584L;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
