/*
 * Plain data with defaults: a summary of grade, growth and distance, plus a nested list of grades
 * with bounds and privilege text.
 */
package com.hr.guess.view.bean

data class VipCenterLeavlBean(
    val distance: Int = 0,
    val gradelist: List<Gradelist> = listOf(),
    val gradename: String = "",
    val growth: Int = 0,
    val lessthan: Int = 0
) {
    data class Gradelist(
        val gradename: String = "",
        val greatethan: Int = 0,
        val id: Int = 0,
        val lessthan: Int = 0,
        val privilege: String = ""
    )
}
