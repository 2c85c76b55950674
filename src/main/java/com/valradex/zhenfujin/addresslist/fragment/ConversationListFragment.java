/*
 * Builds the conversation list from the chat client's local conversations. Only conversations with
 * a last message are kept, newest first. Each row shows a saved nickname, or else the conversation
 * id, plus a preview of the last message. The adapter and the click handler both read the same
 * list object, so refresh clears and refills it in place and then notifies. Refresh runs on every
 * resume and whenever the fragment becomes unhidden. A tap opens the chat activity with that
 * conversation id as userId.
 */
package com.valradex.zhenfujin.addresslist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.message.ChatActivity;
import com.valradex.zhenfujin.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：当前用户的每个会话一行（对方昵称和最后一条消息），点击进入聊天
 */
public class ConversationListFragment extends Fragment {

    private ListView listView;
    /**
     * The inner adapter and the click handler read this field directly, so it is cleared and
     * refilled rather than replaced.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.title_textview);
        tvTitle.setText("会话");
        view.findViewById(R.id.fl_img).setVisibility(View.GONE);
        listView = view.findViewById(R.id.lv_conversation);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
    }

    private void initListener() {
        // The row position indexes conversations directly. The conversation id is what the chat
        // screen expects as userId.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getActivity(), ChatActivity.class)
                .putExtra("userId", conversations.get(position).conversationId())));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so that messages which arrived while the screen was away show
        // up.
        refresh();
    }

    // 作为主页的标签时切换回来也要刷新
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not call onResume, so this is what catches a return
        // to the tab.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 有消息的会话，最近的在前
     */
    private void refresh() {
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no messages are skipped. This keeps blank rows out, and it lets
            // the sort below and getView read the last message without a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        // b is compared before a, so the larger timestamp comes first. For example, times 100 and
        // 200 are ordered 200, then 100.
        conversations.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        // The adapter keeps no data of its own, so this only tells the list view to read
        // conversations again.
        adapter.notifyDataSetChanged();
    }

    class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            }
            EMConversation conversation = conversations.get(position);
            // When no nickname was saved, the row shows the raw conversation id instead.
            String nickName = SPUtils.getConversationNickName(getActivity(), conversation.conversationId());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(nickName) ? conversation.conversationId() : nickName);
            ((TextView) convertView.findViewById(R.id.tv_message)).setText(EaseChatFragment.getMessageText(conversation.getLastMessage()));
            return convertView;
        }
    }
}
