package app.model;

import com.hr.guess.model.home.GuessItemListBean;

/**
 * The event posted when a bet option is tapped; item is the tapped option.
 */
public class GuessItemHolder {

    public GuessItemListBean item;

    public static GuessItemHolder of(GuessItemListBean item) {
        GuessItemHolder holder = new GuessItemHolder();
        holder.item = item;
        return holder;
    }
}
