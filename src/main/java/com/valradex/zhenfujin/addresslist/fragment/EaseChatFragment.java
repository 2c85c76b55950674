/*
 * Runs a one-to-one chat screen. When the view is created, it reads the peer's username from the
 * arguments, gets or creates that local conversation, and shows its messages in a list scrolled to
 * the end. Text from the input box, and locations picked in a separate activity, are sent through
 * the chat manager. Before sending, an optional helper may set extra attributes, and each send
 * reloads the list. The helper can also take over avatar, bubble and location-button events; when
 * it is absent or declines, the built-in handling applies. initView must run before setUpView,
 * which uses the views it finds.
 */
package com.valradex.zhenfujin.addresslist.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.app.LocationActiviy;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面：标题栏、消息列表、输入框和发送位置。参数 "userId" 是对方的聊天用户名。
 */
public class EaseChatFragment extends Fragment {

    /**
     * Request code that lets onActivityResult recognise the reply from the location picker opened
     * by the location button.
     */
    private static final int REQUEST_LOCATION = 1;

    protected String toChatUsername;
    protected EMConversation conversation;
    /**
     * Records the message that was last long-pressed.
     */
    protected EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    /**
     * Optional. Every use in this class checks it for null, so the screen also runs without one.
     */
    private EaseChatFragmentHelper chatFragmentHelper;

    protected View fl_img;
    protected TextView textTitle;
    protected View fl_alum;
    protected TextView tv_fabu;
    protected MessageList messageList;
    private EditText et_content;
    private TextView tv_send;
    private TextView tv_location;
    private RecyclerView rv_message;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs an arguments bundle. If none was set, getArguments() returns null and this line
        // throws.
        toChatUsername = getArguments().getString("userId");
        initView();
        setUpView();
    }

    protected void initView() {
        // Uses getView(), which is set by the time onViewCreated calls this method.
        View view = getView();
        fl_img = view.findViewById(R.id.fl_img);
        textTitle = view.findViewById(R.id.textTitle);
        fl_alum = view.findViewById(R.id.fl_alum);
        tv_fabu = view.findViewById(R.id.tv_fabu);
        rv_message = view.findViewById(R.id.rv_message);
        et_content = view.findViewById(R.id.et_content);
        tv_send = view.findViewById(R.id.tv_send);
        tv_location = view.findViewById(R.id.tv_location);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    protected void setUpView() {
        // The true flag creates the conversation when none exists yet, so a first chat with a user
        // still has an object to read messages from.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        messageList = new MessageList();
        rv_message.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_message.setAdapter(messageList);
        // Loads the stored messages and jumps to the newest one when the screen opens.
        messageList.refreshSelectLast();

        tv_send.setOnClickListener(v -> {
            String content = et_content.getText().toString();
            // Empty input sends nothing and leaves the box as it is. Text made only of spaces is
            // still sent.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            et_content.setText("");
        });
        tv_location.setOnClickListener(v -> {
            // The helper gets the first chance. The built-in picker opens with type 1 only if
            // there is no helper or it returns false.
            if (chatFragmentHelper == null || !chatFragmentHelper.onExtendMenuItemClick(v.getId(), v)) {
                startActivityForResult(new Intent(getActivity(), LocationActiviy.class).putExtra("type", 1), REQUEST_LOCATION);
            }
        });
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /**
     * Attributes are set before the send call so they go out with the message. The list is then
     * reloaded from the conversation and scrolled to its last entry.
     */
    private void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 位置选好后发送位置消息
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            // Missing extras default to 0, so a result without coordinates would send a location
            // at 0, 0.
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, address, toChatUsername));
        }
    }

    /**
     * 消息在列表和会话列表里显示的文字
     */
    public static String getMessageText(EMMessage message) {
        // Only location and text bodies are handled. Every other message type reaches the
        // text-body cast below.
        if (message.getType() == EMMessage.Type.LOCATION) {
            return "[位置] " + ((EMLocationMessageBody) message.getBody()).getAddress();
        }
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /**
     * 消息列表，refresh 可在任意线程调用，在主线程刷新
     */
    public class MessageList extends RecyclerView.Adapter<MessageList.ViewHolder> {

        /**
         * Starts empty, so the count is 0 until the first load. It is reassigned on every refresh.
         */
        private List<EMMessage> messages = new ArrayList<>();
        /**
         * Tied to the main looper, so posted work runs on the UI thread whichever thread called
         * refresh.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void refresh() {
            runOnMain(() -> {
                // Both the data swap and the notify run on the main thread, where RecyclerView
                // reads its adapter.
                messages = conversation.getAllMessages();
                notifyDataSetChanged();
            });
        }

        public void refreshSelectLast() {
            runOnMain(() -> {
                // This call is already on the main thread, so runOnMain runs refresh inline and
                // messages is updated before its size is checked below.
                refresh();
                if (messages.size() > 0) {
                    // With 5 messages this scrolls to position 4, the newest. An empty
                    // conversation skips the scroll.
                    rv_message.scrollToPosition(messages.size() - 1);
                }
            });
        }

        private void runOnMain(Runnable runnable) {
            // On the main thread the work runs immediately. From any other thread it is queued, so
            // the caller returns before the list changes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            EMMessage message = messages.get(position);
            // The direction decides the layout: sent messages sit on the right with the right
            // avatar, and received ones sit on the left.
            boolean send = message.direct() == EMMessage.Direct.SEND;
            // 自己发的在右边，对方的在左边
            holder.ll_row.setGravity(send ? Gravity.END : Gravity.START);
            holder.iv_avatar_left.setVisibility(send ? View.GONE : View.VISIBLE);
            holder.iv_avatar_right.setVisibility(send ? View.VISIBLE : View.GONE);
            holder.tv_bubble.setText(getMessageText(message));

            // The listeners are rebuilt on every bind because they capture this message. Either
            // avatar passes the message's sender from getFrom.
            View.OnClickListener avatarClick = v -> {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(message.getFrom());
                }
            };
            View.OnLongClickListener avatarLongClick = v -> {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(message.getFrom());
                }
                return true;
            };
            holder.iv_avatar_left.setOnClickListener(avatarClick);
            holder.iv_avatar_right.setOnClickListener(avatarClick);
            holder.iv_avatar_left.setOnLongClickListener(avatarLongClick);
            holder.iv_avatar_right.setOnLongClickListener(avatarLongClick);
            holder.tv_bubble.setOnClickListener(v -> {
                // If the helper returns true, handling stops here. Otherwise only location bubbles
                // have a default action, which opens the location screen with type 2 and the
                // stored coordinates. Text bubbles do nothing.
                if (chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message)) {
                    return;
                }
                if (message.getType() == EMMessage.Type.LOCATION) {
                    EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
                    startActivity(new Intent(getActivity(), LocationActiviy.class).putExtra("type", 2)
                            .putExtra("latitude", body.getLatitude()).putExtra("longitude", body.getLongitude()));
                }
            });
            holder.tv_bubble.setOnLongClickListener(v -> {
                // Set before the helper is called, so it is recorded even when there is no helper.
                contextMenuMessage = message;
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message, v);
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_row;
            ImageView iv_avatar_left;
            TextView tv_bubble;
            ImageView iv_avatar_right;

            ViewHolder(View itemView) {
                super(itemView);
                ll_row = itemView.findViewById(R.id.ll_row);
                iv_avatar_left = itemView.findViewById(R.id.iv_avatar_left);
                tv_bubble = itemView.findViewById(R.id.tv_bubble);
                iv_avatar_right = itemView.findViewById(R.id.iv_avatar_right);
            }
        }
    }

    /**
     * Hooks that the host installs with setChatFragmentHelper. Each one this class calls is
     * reached only when a helper has been set.
     */
    public interface EaseChatFragmentHelper {
        /**
         * 发送前设置消息的扩展属性
         */
        void onSetMessageAttributes(EMMessage message);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        void onEnterToChatDetails();

        /**
         * Receives the sender's username, whichever side the avatar is on.
         */
        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /**
         * 返回 true 表示已处理，不再走默认处理
         */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * Called after contextMenuMessage has been set, together with the bubble view that was
         * pressed.
         */
        void onMessageBubbleLongClick(EMMessage message, View v);

        /**
         * 返回 true 表示已处理，不再走默认处理
         */
        boolean onExtendMenuItemClick(int itemId, View view);
    }
}
