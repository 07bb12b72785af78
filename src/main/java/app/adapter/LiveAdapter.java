/*
 * Shows one tile per live stream with its name, a cover picture loaded by Glide and a status
 * label. Tapping a tile opens LivePlayActivity for that stream. The whole LiveBean goes into the
 * intent, so the player receives the stream object rather than a bare URL.
 */
package app.adapter;

import app.common.ViewCache;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hr.guess.model.LiveBean;
import com.hr.guess.view.activity.LivePlayActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LiveAdapter extends BaseAdapter {

    public Context context;
    public List<LiveBean> lives;

    public LiveAdapter(Context context, List<LiveBean> lives) {
        this.context = context;
        this.lives = lives;
    }


    @Override
    public int getCount() {
        return lives.size();
    }

    @Override
    public Object getItem(int position) {
        return lives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131493078, parent, false);
        }
        TextView title = ViewCache.findViewCached(convertView, 2131296751);
        TextView game_status = ViewCache.findViewCached(convertView, 2131297032);
        // Status 0 gets the not-started label and 1 gets the in-progress label. Any other value,
        // including negatives, is shown as ended.
        if (lives.get(position).getGameStatus() == 0) {
            game_status.setText("未开始");
        } else if (lives.get(position).getGameStatus() == 1) {
            game_status.setText("进行中");
        } else {
            game_status.setText("已结束");
        }
        title.setText(lives.get(position).getLiveName());
        RoundedImageView imageView = ViewCache.findViewCached(convertView, 2131296747);
        // The placeholder shows until the bitmap arrives. Loading through Glide.with(context) ties
        // the request to that context's lifecycle.
        Glide.with(context).load(lives.get(position).getPictureUrl()).asBitmap().placeholder(2131558444).into(imageView);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Lollipop on, the tapped tile is shared with the new screen under the
                // transition name "shareView". The cast means context must be an Activity. Older
                // versions start the screen without the animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // putExtra takes the bean only because LiveBean is Serializable or Parcelable.
                    // The key is "mWebUrl", yet the value is the whole bean.
                    context.startActivity(new Intent(context, LivePlayActivity.class).putExtra("mWebUrl", lives.get(position)), ActivityOptions.makeSceneTransitionAnimation((Activity)context, v, "shareView").toBundle());
                } else {
                    context.startActivity(new Intent(context, LivePlayActivity.class).putExtra("mWebUrl", lives.get(position)));
                }
            }
        });

        return convertView;
    }

}
