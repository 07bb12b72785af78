/*
 * A full-width dropdown lists integral ranges below an anchor view and broadcasts the picked range
 * over EventBus. It reuses the category dropdown layout and ProductCategoryAdapter, with each
 * range held in a ShoppingIndexBean.GoodsCategory. The first showIntegrals call sets up the
 * adapter and its click listener, and later calls only replace the list. Picking an item marks it
 * selected, posts a StatusMessage with code 3 carrying the range as text, and dismisses the
 * dropdown.
 */
package app.guess.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StatusMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.guess.R;
import com.hr.guess.adapter.ProductCategoryAdapter;
import com.hr.guess.view.bean.ShoppingIndexBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class IntegralDropdown extends PopupWindow implements View.OnClickListener {
    public View contentView;

    public RecyclerView recyclerView;

    public ProductCategoryAdapter adapter = null;

    /**
     * 构造方法
     * @param context
     */
    public IntegralDropdown(Context context) {
        ((Activity) context).getWindow();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.dropdown_category, null);

        this.setContentView(contentView);

        this.setBackgroundDrawable(new BitmapDrawable());

        // The dropdown spans the full width and is only as tall as the list needs.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // It is focusable and outside-touchable, so a touch outside the list dismisses it without
        // posting an event.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        recyclerView = contentView.findViewById(R.id.category_list_ll);
    }

    /**
     * 显示弹框
     */
    public void showIntegrals(View parent, ArrayList<ShoppingIndexBean.GoodsCategory> ranges) {
        // The adapter is created on the first call. After that, setNewData swaps the list while
        // the same listener stays attached.
        if(adapter == null) {
            adapter = new ProductCategoryAdapter(ranges);

            recyclerView.setAdapter(adapter);

            // The range is sent as "min,max". For example, a minimum of 100 and a maximum of 500
            // become "100,500", which receivers must split on the comma.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // 选中当前
                    adapter.selectCategory(position);

                    // 点击栏目
                    ShoppingIndexBean.GoodsCategory category = adapter.getItem(position);

                    // 发送积分区间事件
                    EventBus.getDefault().post(new StatusMessage(3, category.getMinIntegral() + "," + category.getMaxIntegral()));

                    dismiss();
                }
            });
        } else {
            adapter.setNewData(ranges);
        }

        // Shown directly under the parent with no offset.
        this.showAsDropDown(parent, 0, 0, Gravity.TOP);
    }

    /**
     * 按钮点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Any view routed to this handler simply dismisses the dropdown.
        switch (view.getId()) {
            default:
                this.dismiss();
        }
    }
}
