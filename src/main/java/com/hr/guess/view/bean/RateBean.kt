/*
 * Holds a data entry's name, type and value strings, with four integer fields defaulting to zero.
 */
package com.hr.guess.view.bean

class RateBean(
        val data_name: String = "",
        val data_type: String = "",
        val data_value: String = "",
        val id: Int = 0,
        val isuse: Int = 0,
        val pid: Int = 0,
        val sortnum: Int = 0
) {
}
