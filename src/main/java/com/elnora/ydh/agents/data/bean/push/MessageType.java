/*
 * Declares the numeric message-type codes, with one predicate per code that compares a boxed
 * Integer against it through ValueUtils.isIntEqual.
 */
package com.elnora.ydh.agents.data.bean.push;

import com.elnora.ydh.agents.utils.simple.ValueUtils;

public class MessageType {
    /**
     * 消息类型, 1: 订单消息, 2: 通知, 3:系统通知 4:反馈回复, 6:零售商反馈 5: 供货商反馈回复
     */
    public static final int ORDER_MESSAGE = 1;
    public static final int NOTICE = 2;
    public static final int SYSTEM_NOTICE = 3;
    public static final int FEEDBACK_REPLY = 4;
    public static final int RETAILER_FEEDBACK = 6;
    public static final int CORP_FEEDBACK_REPLY = 5;
    /**
     * Code 7 is not listed in the comment above. Codes 5 and 6 are declared out of numeric order,
     * but each constant keeps its own value.
     */
    public static final int PAYMENT_MESSAGE = 7;


    /**
     * Every predicate takes Integer rather than int, so a boxed field can be passed directly; the
     * comparison itself is delegated to ValueUtils.isIntEqual.
     */
    public static boolean isMessageNotice(Integer messageType) {
        return ValueUtils.isIntEqual(messageType, NOTICE);
    }

    public static boolean isMessageOrderMessage(Integer messageType) {
        return ValueUtils.isIntEqual(messageType, ORDER_MESSAGE);
    }

    public static boolean isMessageSystemNotice(Integer messageType) {
        return ValueUtils.isIntEqual(messageType, SYSTEM_NOTICE);
    }

    public static boolean isMessageFeedbackReply(Integer messageType) {
        return ValueUtils.isIntEqual(messageType, FEEDBACK_REPLY);
    }

    public static boolean isMessageRetailerFeedback(Integer messageType) {
        return ValueUtils.isIntEqual(messageType, RETAILER_FEEDBACK);
    }

    public static boolean isMessageCorpFeedbackReply(Integer messageType) {
        return ValueUtils.isIntEqual(messageType, CORP_FEEDBACK_REPLY);
    }

    public static boolean isMessagePaymentMessage(Integer messageType){
        return ValueUtils.isIntEqual(messageType, PAYMENT_MESSAGE);
    }
}
