package com.galvedor.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galvedor.lib.bean.YXMessage;
import com.umeng.message.entity.UMessage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Payload parsing of each vendor's message into YXMessage, in both payload versions. */
@RunWith(RobolectricTestRunner.class)
public class YXMessageUtilsTest {

    static UMessage uMessage(String custom, String yxInfo) throws Exception {
        JSONObject json = new JSONObject().put("msg_id", "m1").put("display_type", "custom")
                .put("body", new JSONObject().put("title", "T").put("text", "X").put("ticker", "K").put("custom", custom));
        if (yxInfo != null) {
            json.put("extra", new JSONObject().put("YXInfo", yxInfo));
        }
        return new UMessage(json);
    }

    static List<String> fields(YXMessage m) {
        return Arrays.asList(m.title, m.text, m.image, m.content, m.msgType, m.type, m.upnsId, m.msgId);
    }

    @Test
    public void umengVersion2AndVersion1Payloads() throws Exception {
        String yxInfo = "{\"message\":{\"image\":\"i.png\",\"customized\":{\"action\":\"001\",\"actionParam\":\"p\","
                + "\"actionType\":\"1\",\"upns-id\":\"u1\",\"msg-id\":\"c1\"}}}";
        assertEquals(Arrays.asList("T", "X", "i.png", "001", "p", "1", "u1", "c1"),
                fields(YXMessageUtils.fromUMessage(uMessage("ignored", yxInfo))));
        // 1.0: adTypeCode 1002 makes adId the action, any other code keeps itself and passes adId
        assertEquals(Arrays.asList("T", "X", "", "77", "", "2", "u2", "c2"), fields(YXMessageUtils.fromUMessage(
                uMessage("{\"userData\":{\"adTypeCode\":\"1002\",\"adId\":\"77\",\"upns-id\":\"u2\",\"msg-id\":\"c2\"}}", null))));
        assertEquals(Arrays.asList("1005", "77", "1"), fields(YXMessageUtils.fromUMessage(
                uMessage("{\"userData\":{\"adTypeCode\":\"1005\",\"adId\":\"77\"}}", null))).subList(3, 6));
        assertEquals(Arrays.asList("", "", "0"), fields(YXMessageUtils.fromUMessage(
                uMessage("{\"userData\":{\"adTypeCode\":\"1099\",\"adId\":\"77\"}}", null))).subList(3, 6));
    }

    @Test
    public void brokenPayloadsGiveAnErrorMessage() throws Exception {
        assertEquals("云信1.0报文解析失败", YXMessageUtils.fromUMessage(uMessage("not json", null)).errorMessage);
        assertEquals("云信1.0报文解析失败", YXMessageUtils.fromUMessage(uMessage("{\"badge\":\"1\"}", null)).errorMessage);
        JSONObject other = new JSONObject().put("msg_id", "m").put("display_type", "custom").put("body", new JSONObject())
                .put("extra", new JSONObject().put("k", "v"));
        assertEquals("友盟 Message 无 YXInfo 关键字", YXMessageUtils.fromUMessage(new UMessage(other)).errorMessage);
        assertNull(YXMessageUtils.fromUMessage(null));
        assertTrue(YXMessageUtils.fromMeiZuMessage("{\"other\":1}").errorMessage.startsWith("报文解析失败"));
        assertEquals("华为推送内容为空", YXMessageUtils.fromIntent(new Intent(), "unionpush").errorMessage);
        assertEquals("华为报文内容为空", YXMessageUtils.fromIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("hwpush://open?x=1")), "unionpush").errorMessage);
    }

    @Test
    public void huaweiClickDeepLinkIsParsed() {
        String payload = "{\"message\":{\"title\":\"T\",\"alert\":\"A\",\"customized\":{\"action\":\"001\",\"actionType\":\"1\"}}}";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hwpush://open?unionpush=" + payload));
        YXMessage message = YXMessageUtils.fromIntent(intent, "unionpush");
        assertEquals(Arrays.asList("T", "A", "", "001", "", "1", "", ""), fields(message));
        assertEquals("", message.errorMessage);
    }
}
