/*
 * Declares an empty class with no fields or methods.
 */
package com.hr.guess.view.bean;

public class UpdateFileBean {
}
