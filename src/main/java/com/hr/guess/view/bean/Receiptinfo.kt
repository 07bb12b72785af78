/*
 * Holds address, area info, mobile phone and real name strings, each empty by default.
 */
package com.hr.guess.view.bean

data class Receiptinfo(
        val address: String = "",
        val areainfo: String = "",
        val mobphone: String = "",
        val realname: String = ""
)
