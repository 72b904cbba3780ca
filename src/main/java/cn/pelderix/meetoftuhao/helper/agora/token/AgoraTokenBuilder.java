/*
 * Produces the RTC channel key as a version prefix, the hex HMAC-SHA1 signature, the app id and
 * three fixed-width numbers, in that order.
 */
package cn.pelderix.meetoftuhao.helper.agora.token;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the media-channel key that joinChannel takes: the app id, the issue time, the salt and
 * the expiry, signed with the app certificate over the channel and the user id.
 */
public class AgoraTokenBuilder {

    private static final String VERSION = "005";

    public static String build(String appId, String appCertificate, String channelName,
                               int issueTs, int salt, long uid, int expiredTs) throws Exception {
        // The uid is masked to its unsigned 32-bit value, so uid -1 appears as 4294967295 in the
        // signed text.
        String content = appId + issueTs + salt + channelName + (uid & 0xFFFFFFFFL) + expiredTs;
        Mac mac = Mac.getInstance("HmacSHA1");
        byte[] key = appCertificate.getBytes(StandardCharsets.UTF_8);
        // SecretKeySpec rejects an empty key array, so an empty certificate is swapped for a
        // one-byte array to keep init from throwing.
        mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA1"));
        byte[] sign = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : sign) {
            hex.append(String.format("%02x", b & 0xff));
        }
        // Each number is read as unsigned and zero-padded to ten digits; issueTs 1 and salt -1
        // become 0000000001 and 4294967295.
        return VERSION + hex + appId + String.format("%010d%010d%010d", issueTs & 0xFFFFFFFFL,
                salt & 0xFFFFFFFFL, expiredTs & 0xFFFFFFFFL);
    }
}
