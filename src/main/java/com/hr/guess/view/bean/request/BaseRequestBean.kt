/*
 * Empty open base class that makes its subclasses Java Serializable.
 */
package com.hr.guess.view.bean.request

import java.io.Serializable

open class BaseRequestBean: Serializable {
}
