/*
 * Turns a push message's routing fields into yes/no questions, one per target screen, which a
 * caller asks in turn. Order predicates share isOrder and payment ones share isPayment, and each
 * pair is split by hasJid, so once the type matches exactly one of the pair holds.
 */
package com.elnora.ydh.agents.data.bean.push;

/**
 * Where a push message leads. An order message goes to back orders when jtype is "backOrder",
 * else to orders; a payment message goes to the corp's or the agent's funds by accountType. In
 * both, a blank jid means the list and a set jid the detail (for corp funds: isCorpTofundsOk).
 * Feedback and notices follow messageType alone.
 */
public class PushCustomContentVo {
    private static final String BACK_ORDER = "backOrder";

    /**
     * Boxed, so a field that was never set stays null and is handed on as null to the type checks.
     */
    private Integer accountType;
    private Integer messageType;
    private String jtype;
    private String jid;

    /**
     * Asks only about accountType and ignores messageType.
     */
    public boolean isAgent() {
        return AccountType.isAgent(accountType);
    }

    public boolean isToOrderList() {
        return isOrder(false) && !hasJid();
    }

    public boolean isToOrderDetail() {
        return isOrder(false) && hasJid();
    }

    public boolean isToBackOrderList() {
        return isOrder(true) && !hasJid();
    }

    public boolean isToBackOrderDetail() {
        return isOrder(true) && hasJid();
    }

    public boolean isCorpTofundsOk() {
        return isPayment() && AccountType.isCorp(accountType) && hasJid();
    }

    public boolean isCorpToFundsAccount() {
        return isPayment() && AccountType.isCorp(accountType) && !hasJid();
    }

    public boolean isAgentToFundsDetail() {
        return isPayment() && AccountType.isAgent(accountType) && hasJid();
    }

    public boolean isAgentToFunds() {
        return isPayment() && AccountType.isAgent(accountType) && !hasJid();
    }

    public boolean isCorpToFeedbackAnswer() {
        return MessageType.isMessageCorpFeedbackReply(messageType);
    }

    public boolean isToFeedback() {
        return MessageType.isMessageFeedbackReply(messageType);
    }

    public boolean isSystemToFeedback() {
        return MessageType.isMessageRetailerFeedback(messageType);
    }

    public boolean isToNotice() {
        return MessageType.isMessageNotice(messageType);
    }

    public boolean isSystemNotice() {
        return MessageType.isMessageSystemNotice(messageType);
    }

    /**
     * jtype is compared as BACK_ORDER.equals(jtype), so a null or any other jtype counts as an
     * ordinary order: jtype null with jid "12" makes isToOrderDetail true.
     */
    private boolean isOrder(boolean backOrder) {
        return MessageType.isMessageOrderMessage(messageType) && BACK_ORDER.equals(jtype) == backOrder;
    }

    /**
     * A jid of only spaces counts as absent, so " " leads to a list, not a detail.
     */
    private boolean hasJid() {
        return jid != null && !jid.trim().isEmpty();
    }

    private boolean isPayment() {
        return MessageType.isMessagePaymentMessage(messageType);
    }
}
