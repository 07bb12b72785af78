/*
 * Shows a fixed-size, centered agreement notice whose text links to the user service agreement and
 * privacy policy web pages, and dims the host activity's window while it is open. The constructor
 * inflates the layout, wires the confirm button and builds the clickable text. showDimmed lowers
 * the window alpha, and the dismiss listener restores it. Confirming stores a preference flag,
 * opens the main screen or, on first run, the guide screen, and then finishes the host activity.
 * The context must be an Activity, since it is cast to one for its window and for finish.
 */
package app.guess.dialog;

import app.common.AppUtils;
import app.net.RetrofitClient;
import app.common.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hr.guess.R;
import com.hr.guess.view.activity.GuideAc;
import com.hr.guess.view.activity.MainActivity;

public class AgreementPopup extends PopupWindow implements View.OnClickListener {
    public View contentView;
    public Window window;
    public TextView textView;

    public Context context;

    /**
     * 构造方法
     * @param context
     */
    public AgreementPopup(Context context) {
            this.context = context;
            // The host activity's window is kept so that showDimmed and the dismiss listener can
            // change its alpha.
            window = ((Activity) context).getWindow();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.popup_agreement, null);

            this.setContentView(contentView);

            this.setBackgroundDrawable(new BitmapDrawable());

            // The popup is a fixed 250 by 300 dp, converted to pixels for the current screen
            // density.
            this.setWidth(DensityUtil.dpToPx(context, 250));
            this.setHeight(DensityUtil.dpToPx(context, 300));

            // It takes no focus and is not closed by outside touches, so in this class the confirm
            // button's dismiss is what closes it.
            this.setFocusable(false);
            this.setOutsideTouchable(false);

            textView = contentView.findViewById(R.id.agreement_content_tv);

            // 确认按钮
            contentView.findViewById(R.id.agreement_confirm_tv).setOnClickListener(this);

            // Restores full opacity on every dismissal, undoing the 0.4 alpha set in showDimmed.
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.alpha = 1.0f;
                    window.setAttributes(layoutParams);
                }
            });

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("您可以查看完整版《用户服务协议》和《隐私政策》");

            // The span from 8 to 16 covers 《用户服务协议》. The prefix 您可以查看完整版 takes indices 0 to 7, the
            // bracketed title runs from 8 to 15, and the end index is exclusive.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens help page id 15 on the API host in the app's web view, with the title
                    // 用户协议.
                    AppUtils.openWebView(context, RetrofitClient.HOST + "/site/app/helpview?id=15", "用户协议", "");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);

                    // The link is drawn in the orange accent color, with no underline and on a
                    // white background, instead of the default link styling.
                    ds.setColor(context.getResources().getColor(R.color.special_orange));

                    ds.setUnderlineText(false);

                    ds.bgColor = context.getResources().getColor(android.R.color.white);
                }
            }, 8, 16, 0);

            // The span from 17 to 23 covers 《隐私政策》. Index 16 is 和, and the string's length is 23,
            // so the span ends at the last character.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens help page id 17 in the same way, with the title 隐私政策.
                    AppUtils.openWebView(context, RetrofitClient.HOST + "/site/app/helpview?id=17", "隐私政策", "");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(context.getResources().getColor(R.color.special_orange));

                    ds.setUnderlineText(false);

                    ds.bgColor = context.getResources().getColor(android.R.color.white);
                }
            }, 17, 23, 0);

        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * 显示弹框
     * @param parent
     */
    public void showDimmed(View parent) {
        // Dims the whole activity window to 40% opacity, then shows the popup centered over the
        // parent.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.4f;
        window.setAttributes(layoutParams);

        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 按钮点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement_confirm_tv:
                // Dismissing first puts the window alpha back to 1.0 before navigation starts.
                this.dismiss();

                // 设置协议已读值
                AppUtils.putBooleanPref("XIEYI", true);

                // IS_GUIDE picks the destination. When it is true, the main screen opens.
                // Otherwise it is set to true and the guide opens, so later confirmations go to
                // the main screen. In both cases the host activity is then finished.
                if(AppUtils.getBooleanPref("IS_GUIDE")) {
                    context.startActivity(new Intent(context, MainActivity.class));
                } else {
                    AppUtils.putBooleanPref("IS_GUIDE", true);

                    context.startActivity(new Intent(context, GuideAc.class));
                }

                ((Activity) context).finish();
                break;
        }
    }
}
