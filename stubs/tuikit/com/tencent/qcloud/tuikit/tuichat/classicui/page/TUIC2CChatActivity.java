// Stand-in for Tencent TUIChat's one-to-one chat screen (the chat SDK is not served): a plain
// screen that shows whom the chat is with ("chatName", else "chatId") and opens that person's
// profile, the project's MastersActivity, with extra "id" = chatId.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TUIC2CChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra("chatId");
        String chatName = getIntent().getStringExtra("chatName");

        TextView title = new TextView(this);
        title.setText(chatName != null ? chatName : chatId);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        Button profile = new Button(this);
        profile.setText("查看资料");
        // By name: MastersActivity is the project's own screen, compiled with its part of the app.
        profile.setOnClickListener(v -> startActivity(new Intent()
                .setClassName(this, "com.tencent.qcloud.tuikit.tuichat.classicui.page.MastersActivity")
                .putExtra("id", chatId)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.addView(title);
        root.addView(profile);
        setContentView(root);
    }
}
