/*
 * Holds a name and remark for one order-detail flow line; isCopy defaults to false.
 */
package com.hr.guess.view.bean

class OrderdetailFlowBean(var name:String="", var remark:String="",var isCopy:Boolean=false)
