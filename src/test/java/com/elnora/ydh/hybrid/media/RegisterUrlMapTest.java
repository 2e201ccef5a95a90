/*
 * Checks that RegisterUrlMap maps a channel key to its register id and source, and gives null for
 * a key it does not hold.
 */
package com.elnora.ydh.hybrid.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnora.ydh.agents.data.bean.RegisterUrlVo;

import org.junit.Test;

public class RegisterUrlMapTest {

    @Test
    public void aChannelGivesItsRegisterIdAndSource() {
        RegisterUrlVo huawei = RegisterUrlMap.getRegisterUrls().get("UMENG_HUAWEI_CHANNEL");
        assertEquals("612100100010100001", huawei.getId());
        assertEquals("huaweisc", huawei.getSource());
        // Callers must handle a missing entry, since an unknown channel gives null.
        assertNull(RegisterUrlMap.getRegisterUrls().get("UMENG_UNKNOWN_CHANNEL"));
    }
}
