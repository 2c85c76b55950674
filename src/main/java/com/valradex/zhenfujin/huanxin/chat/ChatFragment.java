/*
 * Provides the one-to-one chat screen on top of EaseChatFragment and acts as its own helper for
 * avatar, bubble and menu events. initView stores the hosting ChatActivity, and setUpView then
 * depends on it to set the title from the saved nickname and to turn the album slot into a
 * clear-history button. A long press on a bubble opens a small copy/delete popup. Results returned
 * under request code 14 copy, delete or recall the selected message.
 */
package com.valradex.zhenfujin.huanxin.chat;

import android.content.ClipData;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.addresslist.fragment.EaseChatFragment;
import com.valradex.zhenfujin.bean.MessageEvent;
import com.valradex.zhenfujin.message.ChatActivity;
import com.valradex.zhenfujin.utils.SPUtils;
import com.valradex.zhenfujin.utils.UIUtils;
import com.valradex.zhenfujin.view.CommonDialog;
import com.valradex.zhenfujin.view.CustomPopWindow;
import com.valradex.zhenfujin.visitingcard.app.PersonalDetailsActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 聊天页面数据实现
 * </pre>
 */

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * onActivityResult handles only this request code and ignores all others.
     */
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    
    public ChatActivity context;
    public CustomPopWindow customPopWindow;

    @Override
    protected void initView() {
        super.initView();
        // The cast assumes the fragment is hosted by ChatActivity. initView has to run first,
        // because setUpView and the popup use this field.
        context = (ChatActivity) getActivity();
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        setChatFragmentHelper(this);
        String nickName = SPUtils.getConversationNickName(context, toChatUsername);
        fl_alum.setVisibility(View.VISIBLE);
        tv_fabu.setText("清空");
        tv_fabu.setTextColor(getResources().getColor(R.color.yellow));
        textTitle.setText(nickName);

        // The back button finishes the hosting activity rather than popping the fragment.
        fl_img.setOnClickListener((view -> context.finish()));

        fl_alum.setOnClickListener((view -> {
            CommonDialog commonDialog = new CommonDialog(context, R.style.dialog, false, "确定要清空聊天记录吗?", (dialog, confirm)
                    -> {
                if (confirm) {
                    // After confirmation, every stored message of this chat is removed. If no
                    // conversation exists yet, nothing happens, but the dialog is still dismissed.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EMConversation.EMConversationType.Chat);
                    if (conversation != null){
                        conversation.clearAllMessages();
                        messageList.refreshSelectLast();
                    }
                }
                dialog.dismiss();
            });
            commonDialog.show();
        }));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("user_id", username));
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message, View v) {
        showPopupWindow(message, v);
    }

    private void showPopupWindow(EMMessage message, View v) {
        // The popup is a quarter of the screen width and one twenty-second of its height. For
        // example, on a 1080×2340 screen it is 270×106 px.
        int w = UIUtils.getDisplayMetrics().widthPixels / 4;
        int h = UIUtils.getDisplayMetrics().heightPixels / 22;
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_message, null);
        RelativeLayout rlCopy = view.findViewById(R.id.rl_copy);
        View view1 = view.findViewById(R.id.view1);
        RelativeLayout rlClear = view.findViewById(R.id.rl_clear);

        // Location and image messages hide the copy row and its divider, because copy reads the
        // body as an EMTextMessageBody.
        switch (message.getType()) {
            case LOCATION:
            case IMAGE:
                rlCopy.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                break;
            default:
                rlCopy.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                break;
        }

        rlCopy.setOnClickListener(v1 -> {
            clipboard.setPrimaryClip(ClipData.newPlainText(null,((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
            customPopWindow.dissmiss();
        });

        rlClear.setOnClickListener(v1 -> {
            // Deleting removes the message from the conversation, redraws the list and drops any
            // read-receipt record held for it.
            conversation.removeMessage(contextMenuMessage.getMsgId());
            messageList.refresh();
            EaseDingMessageHelper.get().delete(contextMenuMessage);
            customPopWindow.dissmiss();
        });

        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .size(w, h)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        // Sent bubbles sit on the right, so the popup is shifted 100dp left. Received bubbles get
        // a 50dp shift right. Both are raised 90dp to appear above the bubble.
        if (message.direct() == EMMessage.Direct.SEND) {
            customPopWindow.showAsDropDown(v, -UIUtils.dip2px(100), -UIUtils.dip2px(90));
        } else {
            customPopWindow.showAsDropDown(v, UIUtils.dip2px(50), -UIUtils.dip2px(90));
        }

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONTEXT_MENU:
                switch (resultCode) {
                    // Result 1 copies the message text, 2 deletes the message and 4 recalls it.
                    // Other results do nothing.
                    case 1:
                        clipboard.setPrimaryClip(ClipData.newPlainText(null,((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                        break;
                    case 2:
                        //删除当前消息
                        conversation.removeMessage(contextMenuMessage.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(contextMenuMessage);
                        break;
                    case 4://撤回消息
                        // The recall runs off the main thread because recallMessage is a blocking
                        // call that can throw HyphenateException.
                        new Thread(() -> {
                            try {
                                // A local notice with the text 您撤回了一条消息 takes the recalled
                                // message's timestamp, so it sorts into the same place. It is
                                // flagged message_recall and marked SUCCESS so it displays as a
                                // completed message.
                                EMMessage msgNotification = EMMessage.createTxtSendMessage(" ", contextMenuMessage.getTo());
                                EMTextMessageBody txtBody = new EMTextMessageBody("您撤回了一条消息");
                                msgNotification.addBody(txtBody);//添加消息内容
                                msgNotification.setMsgTime(contextMenuMessage.getMsgTime());//设置消息时间
                                msgNotification.setLocalTime(contextMenuMessage.getMsgTime());//设置消息时间
                                msgNotification.setAttribute("message_recall", true);
                                msgNotification.setStatus(EMMessage.Status.SUCCESS);

                                // The notice is saved only if the recall succeeds. On failure the
                                // toast shows the error and nothing is saved.
                                EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
                                EMClient.getInstance().chatManager().saveMessage(msgNotification);//保存本地
                                messageList.refresh();
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                UIUtils.showToastSafe(e.getMessage());
                            }
                        }).start();
                        // This runs straight away on the calling thread, without waiting for the
                        // recall thread to finish.
                        EaseDingMessageHelper.get().delete(contextMenuMessage);
                        break;
                }
                break;
        }
    }


}
