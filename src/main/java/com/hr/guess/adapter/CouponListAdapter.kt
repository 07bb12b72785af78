/*
 * Shows coupons from a fixed list in coupon_list_item rows. The icons and the right-side label
 * depend on the adapter's type string, and when type is "-1" they depend on each coupon's own
 * status instead. Tapping a row's content area passes its position and coupon to the invoke
 * callback, and only the last row shows its footer. ViewHolder looks up every child view once when
 * the row is created, so binding only assigns values.
 */
package com.hr.guess.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hr.guess.R
import com.hr.guess.view.bean.CouponBean

/**
 * The adapter keeps the given list reference, not a copy, and reads its size and items on each
 * call.
 */
class CouponListAdapter(
        private val dataList: List<CouponBean>,
        private val type: String,
        private var invoke: (Int, CouponBean) -> Unit
) : BaseRecycleViewAdapter<CouponBean, CouponListAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coupon = dataList[position]

        holder.countView.text = coupon.amount
        holder.titleView.text = coupon.title
        // Remarks and dates go into fixed labels. For example, a startDate of A and an endDate of
        // B produce 有效:A-B.
        holder.rangeView.text = "条件:${coupon.remarks}"
        holder.effectiveView.text = "有效:${coupon.startDate}-${coupon.endDate}"

        // Type "0" marks every row as used and type "1" marks every row as expired, each with a
        // status icon. Type "-1" defers to coupon.status. Any other type, or a status other than
        // "0", "1" or "2" under "-1", sets none of these views, so a recycled row keeps the
        // previous coupon's icon and label.
        when (type) {
            "0" -> {
                // 已使用
                holder.statusIcon.isVisible = true
                holder.statusIcon.setImageResource(R.mipmap.ic_coupon_used)
                holder.leftIcon.setImageResource(R.mipmap.bg_unavailable)

                holder.rightText.setTextColor(Color.parseColor("#BDBDBD"))
                // The newlines put one character on each line, stacking the label vertically in
                // the right-hand strip.
                holder.rightText.text = "已\n使\n用"
            }
            "1" -> {
                // 已过期
                holder.statusIcon.isVisible = true
                holder.statusIcon.setImageResource(R.mipmap.ic_coupon_expired)
                holder.leftIcon.setImageResource(R.mipmap.bg_unavailable)

                holder.rightText.setTextColor(Color.parseColor("#BDBDBD"))
                holder.rightText.text = "已\n失\n效"
            }
            "-1" -> {
                // Statuses "0" and "2" get the same unavailable background and label. Only "1"
                // gets the available background. All three hide the status icon.
                when (coupon.status) {
                    "0" -> {
                        holder.statusIcon.isVisible = false
                        holder.leftIcon.setImageResource(R.mipmap.bg_unavailable)

                        holder.rightText.setTextColor(Color.parseColor("#C6945F"))
                        holder.rightText.text = "不\n能\n领\n取"
                    }
                    "1" -> {
                        // 待使用
                        holder.statusIcon.isVisible = false
                        holder.leftIcon.setImageResource(R.mipmap.bg_available)

                        holder.rightText.setTextColor(Color.parseColor("#C6945F"))
                        holder.rightText.text = "立\n即\n使\n用"
                    }
                    "2" -> {
                        holder.statusIcon.isVisible = false
                        holder.leftIcon.setImageResource(R.mipmap.bg_unavailable)

                        holder.rightText.setTextColor(Color.parseColor("#C6945F"))
                        holder.rightText.text = "不\n能\n领\n取"
                    }
                }
            }
        }

        // The listener is replaced on every bind and captures the position and coupon from that
        // bind.
        holder.contentLayout.setOnClickListener {
            invoke(position, coupon)
        }

        // Visibility is set in both branches because rows are recycled. A row that was last before
        // must hide its footer when it is reused anywhere else.
        if (position == dataList.size - 1) {
            holder.footerView.isVisible = true
        } else {
            holder.footerView.isVisible = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated against the parent without being attached (false), so the parent's
        // layout params apply and RecyclerView can attach the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.coupon_list_item, parent, false)

        return ViewHolder(view)
    }

    /**
     * Each child view is looked up once per holder and then reused on every bind of that holder.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val countView: TextView = view.findViewById(R.id.item_count)
        val titleView: TextView = view.findViewById(R.id.item_title)
        val rangeView: TextView = view.findViewById(R.id.item_range)
        val effectiveView: TextView = view.findViewById(R.id.item_effective)

        val leftIcon: ImageView = view.findViewById(R.id.left_iv)
        val rightText: TextView = view.findViewById(R.id.tv_right)

        val statusIcon: ImageView = view.findViewById(R.id.status_iv)

        val contentLayout: ConstraintLayout = view.findViewById(R.id.content_cl)

        val footerView: TextView = view.findViewById(R.id.tv_footer)
    }
}
