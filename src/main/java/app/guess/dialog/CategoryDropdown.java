/*
 * A full-width dropdown lists product categories below an anchor view and announces the chosen one
 * over EventBus. The first showCategories call builds and wires the adapter, and later calls only
 * replace its data, so the click listener is registered once. Picking an item marks it selected,
 * posts a StatusMessage with code 2 carrying the category id as a string, and dismisses the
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

/**
 *
 * 商品分类-下拉弹框
 *
 */
public class CategoryDropdown extends PopupWindow implements View.OnClickListener {
    public View contentView;

    public RecyclerView recyclerView;

    public ProductCategoryAdapter adapter = null;

    /**
     * 构造方法
     * @param context
     */
    public CategoryDropdown(Context context) {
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
    public void showCategories(View parent, ArrayList<ShoppingIndexBean.GoodsCategory> categories) {
        // The adapter is created lazily. A later call keeps the same adapter and listener and
        // swaps in the new list; for example, a second call with 5 categories replaces whatever
        // the first call showed.
        if(adapter == null) {
            adapter = new ProductCategoryAdapter(categories);

            recyclerView.setAdapter(adapter);

            // The listener reads the adapter field, which is assigned once, so it reads the list
            // currently shown. The id is turned into text, so 12 becomes "12".
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // 选中当前
                    adapter.selectCategory(position);

                    // 点击栏目
                    ShoppingIndexBean.GoodsCategory category = adapter.getItem(position);

                    // 发送分类事件
                    EventBus.getDefault().post(new StatusMessage(2, category.getId() + ""));

                    dismiss();
                }
            });
        } else {
            adapter.setNewData(categories);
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
