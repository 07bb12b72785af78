/*
 * Pairs a display text with an integer status code for one order-detail status entry.
 */
package com.hr.guess.view.bean

class OrderDetailStatusBean(var text:String="", var status:Int=0)
