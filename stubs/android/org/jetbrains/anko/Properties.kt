// Stands in for Anko's view properties (anko-sdk): imageResource on ImageView and singleLine on TextView.
package org.jetbrains.anko

import android.widget.ImageView
import android.widget.TextView

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource has no getter")
    set(value) = setImageResource(value)

/**
 * Anko's getter throws; this one reports whether maxLines is 1.
 */
var TextView.singleLine: Boolean
    get() = maxLines == 1
    set(value) = setSingleLine(value)
