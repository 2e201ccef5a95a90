/*
 * Checks that ApiUrls builds its request addresses with the token saved for the session, and that
 * it places its arguments into the query in a fixed order.
 */
package com.elnora.ydh.agents.http;

import static org.junit.Assert.assertEquals;

import com.elnora.ydh.agents.app.AppApplication;
import com.elnora.ydh.agents.app.AppKeys;
import com.elnora.ydh.agents.utils.simple.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    @Test
    public void urlsCarryTheTokenOfTheSavedSession() {
        // The URLs get their access_token from the account JSON saved under userAccountInfoKey;
        // only its token field is needed here.
        SpUtils.getInstance(AppApplication.getInstance()).put(AppKeys.userAccountInfoKey, "{\"token\":\"tk-42\"}");
        assertEquals("https://file.service.example/app/template/list?access_token=tk-42&category=1&client=2",
                ApiUrls.getTemplateListUrl("1", "2"));
        assertEquals("https://file.service.example/app/corp/order/appPrint?access_token=tk-42&templateId=7&orderNum=N1"
                        + "&category=1&client=1&isPrintView=true&order=asc&orderBy=1",
                ApiUrls.getAppPrintUrl(7L, "N1"));
    }

    @Test
    public void createIdentifyUrlFillsItsNineSlotsInOrder() {
        // Each of the nine arguments gets a distinct one-letter value, so two swapped parameters
        // would make the string differ.
        assertEquals("https://api.service.example/push/create_identify.json?access_token=a&identifyId=b&channelId=c"
                        + "&createTime=d&expiresIn=e&isTest=f&type=g&deviceType=h&appType=i",
                ApiUrls.getCreateIdentifyUrl("a", "b", "c", "d", "e", "f", "g", "h", "i"));
    }
}
