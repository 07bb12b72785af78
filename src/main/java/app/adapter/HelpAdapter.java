/*
 * Lists help entries grouped into sections by their data name, and shows a section header only
 * where the name differs from the row above. Row views are reused through a ViewHolder kept in the
 * view's tag, so the findViewById lookups run once per inflated row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hr.guess.model.HelpBean;

import java.util.List;

public class HelpAdapter extends BaseAdapter {

    public Context context;
    public List<HelpBean> items;
    public LayoutInflater inflater;


    public HelpAdapter(Context context, List<HelpBean> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(2131493033, null);
            holder.nameView = convertView.findViewById(2131297127);
            holder.titleView = convertView.findViewById(2131297114);
            holder.headerLayout = convertView.findViewById(2131297084);
            holder.divider = convertView.findViewById(2131296480);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (items == null) return convertView;
        HelpBean bean = items.get(position);
        // Row 0 always opens a section. Each later row compares its name with the row above, so
        // entries that share a name must sit next to each other. For example, names A, A, B give
        // header, divider, header, while A, B, A give three headers.
        if (position == 0) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.nameView.setText(bean.getDataname());
        } else {
            HelpBean previousBean = items.get(position - 1);
            // getDataname must not return null here, or equals throws.
            if (bean.getDataname().equals(previousBean.getDataname())) {
                holder.headerLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            }
            holder.nameView.setText(bean.getDataname());
        }
        holder.titleView.setText(items.get(position).getWtitle());
        return convertView;
    }

    /**
     * Holds the four child views of a row, so rebinding a recycled row skips the lookups.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView titleView;
        public LinearLayout headerLayout;
        public View divider;
    }
}
