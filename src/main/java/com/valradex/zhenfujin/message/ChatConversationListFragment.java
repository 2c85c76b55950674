/*
 * Subclass with no members of its own, so it behaves exactly like ConversationListFragment.
 */
package com.valradex.zhenfujin.message;

import com.valradex.zhenfujin.addresslist.fragment.ConversationListFragment;

public class ChatConversationListFragment extends ConversationListFragment {
}
