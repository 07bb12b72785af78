/*
 * Holds one editable key and value string pair, both empty by default.
 */
package com.hr.guess.view.bean

class HorizontalTemplateBean(var key: String = "", var value: String = "")
