/*
 * Checks that PushVo reads its routing flags from the custom_content JSON string nested inside a
 * push message. Each kind of message turns on its own flags and leaves the others off, and a
 * message with no custom_content turns on none of them.
 */
package com.elnora.ydh.agents.data.bean.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnora.ydh.agents.utils.simple.ValueUtils;

import java.lang.reflect.Method;

import org.junit.Test;

public class PushVoTest {

    /** A push message as the push service delivers it: custom_content is a JSON string inside it. */
    private static PushVo push(String customContent) {
        // Every quote in customContent is escaped, so the field parses as one JSON string rather
        // than a nested object; the title takes no part in these checks.
        return ValueUtils.fromJson("{\"title\":\"订单消息\",\"custom_content\":\"" + customContent.replace("\"", "\\\"") + "\"}",
                PushVo.class);
    }

    @Test
    public void routesByTheCustomContent() {
        PushVo orderDetail = push("{\"messageType\":1,\"accountType\":1,\"jtype\":\"order\",\"jid\":\"DH001\"}");
        assertTrue(orderDetail.isToOrderDetail());
        assertFalse(orderDetail.isToOrderList());
        assertFalse(orderDetail.isToBackOrderDetail());

        // A backOrder message with an empty jid is expected to open the back-order list.
        PushVo backOrders = push("{\"messageType\":1,\"jtype\":\"backOrder\",\"jid\":\"\"}");
        assertTrue(backOrders.isToBackOrderList());
        assertFalse(backOrders.isToOrderList());

        PushVo agentFunds = push("{\"messageType\":7,\"accountType\":2}");
        assertTrue(agentFunds.isAgent());
        assertTrue(agentFunds.isAgentToFunds());
        assertFalse(agentFunds.isAgentToFundsDetail());
        assertFalse(agentFunds.isCorpToFundsAccount());

        PushVo systemNotice = push("{\"messageType\":3}");
        assertTrue(systemNotice.isSystemNotice());
        assertFalse(systemNotice.isToNotice());
    }

    @Test
    public void aMessageWithoutCustomContentLeadsNowhere() throws Exception {
        PushVo empty = ValueUtils.fromJson("{\"title\":\"通知\"}", PushVo.class);
        // Reflection covers every boolean method PushVo declares, so a flag added later is checked
        // without editing this test. Each such method must be public and take no arguments, or
        // invoke throws and the test fails.
        for (Method route : PushVo.class.getDeclaredMethods()) {
            if (route.getReturnType() == boolean.class) {
                assertFalse(route.getName(), (Boolean) route.invoke(empty));
            }
        }
    }
}
