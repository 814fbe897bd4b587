// Stand-in for the jiguang.chat module's ChatActivity used by this app: shows the single conversation
// with the user named by the "targetId" extra and sends text to it through JMessageClient.
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/**
 * Lists the conversation's messages as plain "sender: text" rows and sends only text, unlike the
 * jiguang.chat module's screen, which also handles pictures, voice and other message kinds. Every
 * MessageEvent, for any conversation, reloads the whole list on the UI thread.
 */
public class ChatActivity extends Activity {
    private String targetId;
    private String appKey;
    private ArrayAdapter<String> rows;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getStringExtra("targetId");
        appKey = getIntent().getStringExtra("targetAppKey");
        String title = getIntent().getStringExtra("conv_title");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title != null ? title : targetId);
        titleView.setTextSize(18);
        root.addView(titleView);
        ListView list = new ListView(this);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(rows);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        JMessageClient.registerEventReceiver(this);
        refresh();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || targetId == null) return;
        Message message = JMessageClient.createSingleTextMessage(targetId, appKey, text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) input.setText("");
                else Toast.makeText(ChatActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
            }
        });
        JMessageClient.sendMessage(message);
    }

    private void refresh() {
        rows.clear();
        Conversation conversation = JMessageClient.getSingleConversation(targetId);
        if (conversation == null) return;
        for (Message m : conversation.getAllMessage()) {
            String from = m.getFromUser() == null ? "" : m.getFromUser().getDisplayName();
            rows.add(from + ": " + (m.getText() != null ? m.getText() : String.valueOf(m.getCustomValues())));
        }
    }

    public void onEvent(MessageEvent event) {
        runOnUiThread(this::refresh);
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}
