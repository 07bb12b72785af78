/*
 * A title-less invitation dialog shows quiz text and a 科豆 amount, and offers to open
 * MyQuizActivity for one quiz. The constructor only stores the texts, amount, id and context.
 * onCreate, which runs when the dialog is first shown, binds them to the layout's views and wires
 * the send and close buttons. Either button dismisses the dialog.
 */
package app.guess.dialog;

import app.common.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hr.guess.R;
import com.hr.guess.view.activity.MyQuizActivity;

import java.util.HashMap;

public class QuizInviteDialog extends Dialog {
    // 标题
    public String title;

    // 副标题
    public String subtitle;

    // 内容
    public String content;

    public String hint;

    // 科豆数值
    public int score;

    /**
     * The quiz id passed to MyQuizActivity when the user sends the invite.
     */
    public int quizId;

    /**
     * Kept so the send handler can start an activity from the same context the dialog was built
     * with.
     */
    public Context context;

    /**
     * 构造方法
     * @param context
     */
    public QuizInviteDialog(@NonNull Context context, String title, String subtitle, String content, int score, String hint, int quizId) {
        // The values are only stored here. The views are filled from these fields once, in
        // onCreate, so changing a field after the first show does not update the screen.
        super(context, R.style.MinimumDialog);
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.score = score;
        this.hint = hint;
        this.context = context;
        this.quizId = quizId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView; the platform throws if it
        // is requested afterwards.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.dialog_quiz_invite);

        TextView titleTv = findViewById(R.id.quiz_invite_title_tv);
        TextView subtitleTv = findViewById(R.id.quiz_invite_subtitle_tv);
        TextView hintTv = findViewById(R.id.quiz_invite_hint_tv);

        TextView contentTv = findViewById(R.id.quiz_invite_content_tv);
        TextView scoreTv = findViewById(R.id.quiz_invite_credits_tv);
        Button sendBtn = findViewById(R.id.quiz_invite_send_btn);
        Button closeBtn = findViewById(R.id.quiz_invite_cancel_btn);

        titleTv.setText(title);
        subtitleTv.setText(subtitle);
        hintTv.setText(hint);

        contentTv.setText(content);
        // The amount gets the 科豆 suffix, so 50 is shown as "50科豆".
        scoreTv.setText(score + "科豆");

        // The send button opens MyQuizActivity with the quiz id under the key "id" and then closes
        // the dialog.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开我的竞猜界面
                HashMap<String,Object> params = new HashMap<>();
                params.put("id", quizId);
                AppUtils.openActivityWithParams(QuizInviteDialog.this.context, MyQuizActivity.class, params, false);

                QuizInviteDialog.this.dismiss();
            }
        });

        // Close only dismisses the dialog; no activity is opened.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuizInviteDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        super.show();
    }
}
