/*
 * Holds one editable key and value text pair, both empty by default.
 */
package com.hr.guess.view.bean

class ForRecordTemplateBean(var key: String = "", var value: String = "")
