/*
 * Declares a class with no fields, constructor parameters or members.
 */
package com.hr.guess.view.bean

class ShopListBean {

}
