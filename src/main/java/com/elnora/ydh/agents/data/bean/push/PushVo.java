/*
 * Extends PushSo with boolean predicates. Each one parses the custom_content JSON into a
 * PushCustomContentVo and returns the same-named method's answer from that object.
 */
package com.elnora.ydh.agents.data.bean.push;

import com.elnora.ydh.agents.utils.simple.ValueUtils;

public class PushVo extends PushSo {

    private static final long serialVersionUID = 1L;

    public boolean isAgent(){
        return getCustomContentNotNull().isAgent();
    }


    /**
     * Parses getCustom_content() with ValueUtils.fromJson on every call and caches nothing, so
     * each predicate pays for a fresh parse and reflects the current custom_content value. Code
     * that tests several predicates can call this once and query the returned object.
     */
    public PushCustomContentVo getCustomContentNotNull() {
        return ValueUtils.fromJson(getCustom_content(), PushCustomContentVo.class);
    }

    /**
     * Every predicate in this class relies on custom_content holding JSON that fits
     * PushCustomContentVo.
     */
    public boolean isToOrderList() {
        return getCustomContentNotNull().isToOrderList();
    }

    public boolean isToOrderDetail() {
        return getCustomContentNotNull().isToOrderDetail();
    }

    public boolean isToBackOrderList() {
        return getCustomContentNotNull().isToBackOrderList();
    }

    public boolean isToBackOrderDetail() {
        return getCustomContentNotNull().isToBackOrderDetail();
    }

    public boolean isCorpTofundsOk() {
        return getCustomContentNotNull().isCorpTofundsOk();
    }

    public boolean isCorpToFundsAccount() {
        return getCustomContentNotNull().isCorpToFundsAccount();
    }

    public boolean isAgentToFundsDetail() {
        return getCustomContentNotNull().isAgentToFundsDetail();
    }

    public boolean isAgentToFunds() {
        return getCustomContentNotNull().isAgentToFunds();
    }

    public boolean isCorpToFeedbackAnswer() {
        return getCustomContentNotNull().isCorpToFeedbackAnswer();
    }

    public boolean isToFeedback() {
        return getCustomContentNotNull().isToFeedback();
    }

    public boolean isSystemToFeedback() {
        return getCustomContentNotNull().isSystemToFeedback();
    }

    public boolean isToNotice() {
        return getCustomContentNotNull().isToNotice();
    }

    public boolean isSystemNotice() {
        return getCustomContentNotNull().isSystemNotice();
    }
}
