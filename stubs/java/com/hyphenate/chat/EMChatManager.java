// Stand-in for the Hyphenate chat SDK's EMChatManager (not served): conversations of every
// account, kept in this process. Each call works on the signed-in user's conversations.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();

    /** Conversations live in memory: there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with {@code username}, made empty if there was none; null when signed out. */
    public synchronized EMConversation getConversation(String username) {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? null : conversation(me, username);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> all = me == null ? null : byUser.get(me);
        return all == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(all);
    }

    /** Adds the message to the sender's conversation and an unread copy to the recipient's. A message with no sender (signed out) is not sent. */
    public synchronized void sendMessage(EMMessage message) {
        if (message.getFrom() == null || message.getTo() == null) {
            return;
        }
        conversation(message.getFrom(), message.getTo()).add(message);
        conversation(message.getTo(), message.getFrom()).add(new EMMessage(message.getFrom(), message.getTo(),
                message.getBody(), message.getMsgTime(), EMMessage.Direct.RECEIVE));
    }

    private EMConversation conversation(String owner, String other) {
        Map<String, EMConversation> mine = byUser.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            byUser.put(owner, mine);
        }
        EMConversation c = mine.get(other);
        if (c == null) {
            c = new EMConversation(other);
            mine.put(other, c);
        }
        return c;
    }
}
