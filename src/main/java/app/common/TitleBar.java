/*
 * Binds the title bar found under R.id.titleBarLayout in the activity's current layout, so it must
 * be built after setContentView. When immersive, the status bar is made translucent first. In
 * either case, once layout has measured the bar, it grows by the status bar height and gets top
 * padding of that height. The back area calls backListener or, without one, finishes the activity,
 * and the setters return this so calls can be chained.
 */
package app.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hr.guess.R;

public class TitleBar {

    public Activity activity;
    public View rootView;
    public TextView titleView;
    public ImageView iconView; //右边icon
    /**
     * Defaults to true; only the two-argument constructor sets it, and it does so before initViews
     * reads it.
     */
    public Boolean isImmersive = true; //是否沉浸式状态栏
    public TextView actionTextView;
    public LinearLayout backLayout;
    public BackClickListener backListener;
    public TextView rightTextView; //右边文字
    public RightClickListener rightListener;

    public TitleBar(Activity activity)
    {
        this.activity = activity;
        initViews();
    }

    //false: 不沉浸式，true: 沉浸式（默认）
    public TitleBar(Activity activity, Boolean isImmersive)
    {
        this.activity = activity;
        this.isImmersive = isImmersive;
        initViews();
    }

    public int getStatusBarHeight() {
        //获取status_bar_height
        int statusBarHeight = 0;
        //获取status_bar_height_resource
        int resourceId = activity.getResources().getIdentifier("status_bar_height","dimen","android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public ImageView getIconView()
    {
        return iconView;
    }

    public TextView getTitleView()
    {
        return titleView;
    }

    public View getRootView()
    {
        return rootView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getActionTextView()
    {
        return actionTextView;
    }

    public void initViews()
    {
        if (isImmersive)
        {
            StatusBarUtil.setTranslucentStatus(activity);
        }

        this.rootView = activity.findViewById(R.id.titleBarLayout);
        titleView = rootView.findViewById(R.id.title);
        iconView = rootView.findViewById(R.id.titlebar_icon);
        rightTextView = rootView.findViewById(R.id.titlebar_right_text);
        backLayout = rootView.findViewById(R.id.backLayout);
        actionTextView = rootView.findViewById(R.id.titlebar_text);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backListener is read at click time, so it can be assigned after construction.
                if (backListener != null) {
                    backListener.onBackClick();
                } else {
                    activity.finish();
                }
            }
        });
        applyStatusBarPadding();
    }

    public void applyStatusBarPadding() {
        if (rootView != null) {
            // Posted so that it runs after layout, when getHeight is measured. Each run adds the
            // status bar height to the current height, so running it twice grows the bar twice.
            rootView.post(new Runnable() {

                @Override
                public void run() {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                        params.height = rootView.getHeight() + getStatusBarHeight();

                        rootView.setLayoutParams(params);
                        rootView.setPadding(0, getStatusBarHeight(), 0, 0);
                }
            });
        }
    }

    public TitleBar setTitle(String name)
    {
        // Null or empty names leave the current title in place.
        if (!TextUtils.isEmpty(name))
        {
            titleView.setText(name);
        }
        return this;
    }

    //右边icon
    public TitleBar setIcon(int resource)
    {
        // A resource of 0 or less hides the icon.
        iconView.setVisibility(resource > 0 ? View.VISIBLE : View.GONE);
        iconView.setImageResource(resource);
        return this;
    }

    public TitleBar setActionText(String text)
    {
        actionTextView.setText(text);
        return this;
    }

    /**
     * 返回点击接口
     */
    public interface BackClickListener
    {
        void onBackClick();
    }

    /**
     * 右边文字点击接口
     */
    public interface RightClickListener
    {
        void onRightClick();
    }

    public TitleBar setRightListener(RightClickListener rightListener)
    {
        this.rightListener = rightListener;
        // The click handler is attached only if the right text is visible at this moment, so make
        // it visible first. The handler reads rightListener when clicked, so a later call can swap
        // the listener.
        if (rightTextView.getVisibility() == View.VISIBLE)
        {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RightClickListener listener = TitleBar.this.rightListener;
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });
        }
        return this;
    }

}
