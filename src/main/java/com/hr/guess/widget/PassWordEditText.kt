/*
 * A horizontal LinearLayout that builds a password field from three children created in code: a
 * weighted EditText, a show/hide toggle icon and a clear icon. The XML constructor reads the hint
 * from the ChangePayPwd styleable before calling initView. initView creates and adds the children
 * and makes this layout their text, focus and click listener. Both icons appear only while the
 * field has focus and holds text. The toggle switches the input type between masked and visible,
 * and showPwd records which one is current.
 */
package com.hr.guess.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.common.DensityUtil
import com.hr.guess.R
import org.jetbrains.anko.singleLine

class PassWordEditText : LinearLayout, View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    lateinit var editText: EditText //输入框
    lateinit var icLockPwd //切换密码显示
            : ImageView
    lateinit var icClear //清除输入内容
            : ImageView
    private var focused = false //控件是否有焦点
    /**
     * false matches the masked input type set in initView; onClick flips it only after applying
     * the new type.
     */
    var showPwd = false //密码是否显示
    lateinit var mContext: Context
    /**
     * Default hint, replaced by the pwd_hint attribute when given; initView copies it into the
     * EditText only once.
     */
    var textHintStr = "密码"

    constructor(context: Context) : super(context) {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The attributes are read, then recycle is called before any other work.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ChangePayPwd, defStyleAttr, 0)
        val hint = typedArray.getString(R.styleable.ChangePayPwd_pwd_hint)
        textHintStr = hint ?: "密码"
        typedArray.recycle()
        // Must follow the hint assignment, since initView copies textHintStr into the EditText
        // when creating it.
        initView()
    }

    /**
     * 设置是否可见
     */
    private fun setIconsVisible(visible: Boolean) {
        // The two icons always change together; GONE frees their width for the weighted input.
        if (visible) {
            icLockPwd.setVisibility(VISIBLE)
            icClear.setVisibility(VISIBLE)
        } else {
            icLockPwd.setVisibility(GONE)
            icClear.setVisibility(GONE)
        }
    }

    fun getTextValue(): CharSequence {
       // Returns the EditText's current Editable, not a String snapshot.
       return editText.text
    }

    /**
     * 隐藏密码
     */
    fun hidePassword() {
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        icLockPwd.setImageResource(R.mipmap.password_hide_icon)
    }

    /**
     * 初始化View
     */
    fun initView() {
        mContext = context
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = mContext.resources.getDrawable(R.mipmap.pass_back_ic)

        //输入框
        editText = EditText(mContext)
        val editTextParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Weight 1 against the icons' weight 0 lets the input take the row's remaining width.
        editTextParams.weight = 1f
        editText.background = null
        // These ids are what onClick dispatches on, so each icon needs its own distinct id.
        editText.id = R.id.password_editext
        editText.hint = textHintStr
        editText.singleLine = true
        editText.setTextColor(mContext.resources.getColor(R.color.textBlack))
        editText.setHintTextColor(mContext.resources.getColor(R.color.gray_light_c))
        editText.textSize = 15f
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        editText.layoutParams = editTextParams
        editText.addTextChangedListener(this)
        //设置焦点改变的监听
        editText.onFocusChangeListener = this

        // 密码图标
        icLockPwd = ImageView(mContext)
        val toggleParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        toggleParams.weight = 0f
        // Converts 4dp to pixels for the current screen density.
        toggleParams.rightMargin = DensityUtil.dp2px(context, 4f)
        icLockPwd.id = R.id.password_review
        icLockPwd.setImageResource(R.mipmap.password_hide_icon)
        icLockPwd.visibility = View.GONE
        icLockPwd.layoutParams = toggleParams
        icLockPwd.setOnClickListener(this)

        //删除按钮图标
        icClear = ImageView(mContext)
        // A fixed 15.5dp square, whatever the size of the delete image.
        val clearParams =
            LayoutParams(
                DensityUtil.dp2px(context, 15.5f),
                DensityUtil.dp2px(context, 15.5f)
            )
        clearParams.weight = 0f
        icClear.id = R.id.password_clear
        icClear.setImageResource(R.mipmap.delete)
        icClear.visibility = View.GONE
        icClear.layoutParams = clearParams
        icClear.setOnClickListener(this)

        // Adding order sets the left-to-right order: input, then toggle, then clear.
        addView(editText)
        addView(icLockPwd)
        addView(icClear)
    }

    /**
     * 显示密码
     */
    fun showPassword() {
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        icLockPwd.setImageResource(R.mipmap.password_show_icon)
    }

    val editTextView: EditText
        get() = editText

    override fun onClick(v: View?) {
        when (v?.id) {
            // Emptying the field triggers onTextChanged, which hides both icons while focused.
            R.id.password_clear -> editText.setText(null)
            R.id.password_review -> {
                if (showPwd) hidePassword() else showPassword()
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                editText.setSelection(editText.text.length)
                showPwd = !showPwd
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        focused = hasFocus
        if (hasFocus) {
            setIconsVisible(editText.text.length > 0)
        } else {
            // hasFocus is false in this branch, so losing focus always hides both icons.
            setIconsVisible(hasFocus)
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (focused) {
            // Empty text hides both icons; any character shows them, but only while focused.
            setIconsVisible(!(s == null || s.length == 0))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
