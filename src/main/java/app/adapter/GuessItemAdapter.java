/*
 * Fills a grid with one cell per option of a single bet, showing the option's name and either its
 * odds or a closed-market label. Tapping an open cell stamps the bet title on that option and
 * posts it on the default EventBus. Any subscriber to GuessItemHolder then receives the choice.
 */
package app.adapter;

import app.common.ViewCache;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hr.guess.model.home.GuessItemListBean;

import org.greenrobot.eventbus.EventBus;

import app.model.GuessItemHolder;

import java.util.List;

public class GuessItemAdapter extends BaseAdapter {

    public Context context;
    public List<GuessItemListBean> items;
    public String title;


    public GuessItemAdapter() {
    }

    public GuessItemAdapter(Context context, List<GuessItemListBean> items,String title) {
        this.context = context;
        this.items = items;
        this.title = title;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // 使用LayoutInflater填充自定义布局
            convertView = LayoutInflater.from(context).inflate(2131492947, parent, false);
        }

        TextView odds_name = ViewCache.findViewCached(convertView,2131296597);
        TextView odds_value = ViewCache.findViewCached(convertView,2131296877);
        LinearLayout root = ViewCache.findViewCached(convertView,2131296374);


        // A cell is closed when oddsStatus is 0 or 3, or when status is 1. Both branches reset
        // text, colour and enabled state, because convertView may be a recycled cell from the
        // other case.
        if (items.get(position).getOddsStatus() == 0 || items.get(position).getOddsStatus() == 3||items.get(position).getStatus() == 1) {
            odds_value.setText("封盘");
            // Disabling root means touch taps on a closed cell don't fire the click listener set
            // below.
            root.setEnabled(false);
            odds_value.setTextColor(Color.parseColor("#BBBBBB"));
            odds_name.setTextColor(Color.parseColor("#BBBBBB"));
        }else {
            odds_value.setText(items.get(position).getOdds() + "");
            root.setEnabled(true);
            odds_value.setTextColor(context.getResources().getColor(2131099704));
            odds_name.setTextColor(Color.parseColor("#666666"));
            odds_value.setTextColor(Color.parseColor("#000000"));
        }

        odds_name.setText(items.get(position).getOddsName());




        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time and changed in place. The title is set on the
                // list's own bean before that bean is wrapped and posted.
                GuessItemListBean guessItemListBean = items.get(position);
                guessItemListBean.setBetTitle(title);
                EventBus.getDefault().post(GuessItemHolder.of(guessItemListBean));
            }
        });


        // 返回视图
        return convertView;
    }

    public interface GuessItemCallback {
    }

    public void setParentAdapter(GuessItemCallback callback) {
    }
}
