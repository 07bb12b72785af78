/*
 * Holds a coupon for Gson to fill, mapping startdate and enddate to camel-case properties. Every
 * field is a string.
 */
package com.hr.guess.view.bean

import com.google.gson.annotations.SerializedName

class CouponBean {
    var id =""
    var type:String =""
    var amount=""
    @SerializedName("startdate")
    var startDate=""
    @SerializedName("enddate")
    var endDate=""
    var status=""
    var title=""
    var remarks=""
}
