/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. The constructor runs init, which takes
 * the icon from the drawableRight in XML or a default image, gives it bounds, and registers the
 * view as its own focus and text listener. onFocusChange and onTextChanged then show or hide the
 * icon, and onTouchEvent tests each finger lift against the icon's area.
 */
package com.hr.guess.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.hr.guess.R

class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr), View.OnFocusChangeListener,
    TextWatcher {
    /**
     * 删除按钮的引用
     */
    private var clearDrawable: Drawable? = null

    /**
     * 控件是否有焦点
     */
    private var focused = false

    /**
     * 设置清除图标显示与隐藏
     */
    private fun setClearIconVisible(visible: Boolean) {
        // Passing null removes only the right drawable; left, top and bottom are passed back
        // unchanged.
        val right = if (visible) clearDrawable else null
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3])
    }

    fun init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,这里注意一点，在布局中设置drawableright时，建议使用icon本身的宽高
        clearDrawable = compoundDrawables[2]
        if (clearDrawable == null) {
            clearDrawable = resources.getDrawable(R.mipmap.delete)
        }
        // Bounds are required because setCompoundDrawables draws with the drawable's existing
        // bounds, unlike the WithIntrinsicBounds variant.
        clearDrawable!!.setBounds(
            0, 0, clearDrawable!!.intrinsicWidth,
            clearDrawable!!.intrinsicHeight
        )
        // 默认设置隐藏图标
        setClearIconVisible(false)
        // 设置焦点改变的监听
        onFocusChangeListener = this
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this)

        // 设置文本的大小
        textSize = 15f
        // 设置颜色
        setTextColor(context.resources.getColor(R.color.textBlack))
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间，且竖直方向在图标高度范围内，我们就算点击了图标
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (compoundDrawables[2] != null
            ) {
                // Example: width 300, paddingRight 10, a 24px icon and 6px drawable padding give
                // totalPaddingRight 40, so x must lie between 260 and 290.
                val touchable = event.x.toInt() > width - totalPaddingRight && event.x.toInt() < width - paddingRight
                if (touchable) {
                    val y = event.y.toInt()

                    // 获取drawableright竖向高度
                    val iconHeight = compoundDrawables[2].bounds.height()
                    // 上下去掉高度
                    val fuzz = (height - iconHeight) / 2
                    // Assumes the icon is vertically centred: height 60 and icon 24 give fuzz 18,
                    // so y must lie between 18 and 42.
                    if (y > fuzz && y < (fuzz + iconHeight)) {
                        // onTextChanged then hides the icon while focused; the event still reaches
                        // super, so normal cursor handling also runs.
                        setText("")
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focused = hasFocus
        if (hasFocus) {
            setClearIconVisible(text.length > 0)
        } else {
            setClearIconVisible(false)
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Text set while unfocused, for example from code, leaves the icon as it is.
        if (focused) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}

    /**
     * Placed after the property initializers so they run first; above them, clearDrawable would be
     * reset to null after init had set it.
     */
    init {
        init()

    }
}
