/*
 * Holds seven string values from a signing response, each defaulting to an empty string.
 */
package com.hr.guess.view.bean

data class WxSginResponse(
    val appid: String = "",
    val noncestr: String = "",
    val pack: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val sign: String = "",
    val timestamp: String = ""
)
