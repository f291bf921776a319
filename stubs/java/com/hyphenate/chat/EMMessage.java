// Stand-in for the Hyphenate chat SDK's EMMessage (not served): one chat message kept in memory.
package com.hyphenate.chat;

public class EMMessage {
    public enum Direct {SEND, RECEIVE}

    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final long msgTime;
    private final Direct direct;
    boolean unread;

    EMMessage(String from, String to, EMMessageBody body, long msgTime, Direct direct) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    /** A text message from the signed-in user to {@code to}. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content),
                System.currentTimeMillis(), Direct.SEND);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }
}
