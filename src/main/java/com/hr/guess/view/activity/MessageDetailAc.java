/*
 * Shows the title and content of one message that the starting intent passes as its serializable
 * data extra.
 */
package com.hr.guess.view.activity;

import app.common.TitleBar;

import android.widget.TextView;

import com.hr.guess.BaseActivity;
import com.hr.guess.R;
import com.hr.guess.model.MessageBean;

/**
 * 消息 详情
 */
public class MessageDetailAc extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData() {
        new TitleBar(this).setTitle("消息详情");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Requires the data extra; without it item is null and the setText calls below throw.
        MessageBean item = (MessageBean) getIntent().getSerializableExtra("data");
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);

        title.setText(item.getTitle());
        content.setText(item.getContent());

    }

    @Override
    public void initParams() {

    }
}
