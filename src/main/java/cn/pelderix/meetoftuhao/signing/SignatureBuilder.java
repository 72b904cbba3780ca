/*
 * Builds a version-prefixed signature token. sign fixes the hotel code, signWith pads each numeric
 * field to a fixed width, and buildSignedPayload joins those fields with the ids and signs them
 * through HmacSigner. The token is "004", then the 40-character hex HMAC, then appId, month, route
 * and seed. The timestamp and assist token go into the HMAC but not into the token.
 */
package cn.pelderix.meetoftuhao.signing;

import java.io.ByteArrayOutputStream;

public class SignatureBuilder {
    public static String sign(String appId, String appSecret, String assistToken, int month, int route, long timestamp, int seed) throws Exception {
        return signWith(appId, appSecret, assistToken, month, route, timestamp, seed, "ACS");
    }
    private static String signWith(String appId, String appSecret, String assistToken, int month, int route, long timestamp, int seed, String hotelCode) throws Exception {
        // Each field is zero-padded on the left and cut to a fixed width
        String monthText = ("0000000000" + Integer.toString(month))
                .substring(Integer.toString(month).length());
        // Month and seed are padded to 10 characters, e.g. 5 becomes "0000000005"; route becomes 8
        // hex digits, e.g. 255 gives "000000ff".
        String routeText = "00000000".substring(Integer.toHexString(route).length())
                + Integer.toHexString(route);
        // Only the low 32 bits of the timestamp are kept, and these always fit in 10 decimal
        // digits, e.g. 1700000000 stays as is.
        String timestampText = "0000000000".substring(Long.toString(timestamp & 0x00000000FFFFFFFFL).length())
                + Long.toString(timestamp & 0x00000000FFFFFFFFL);
        String seedText = ("0000000000" + Integer.toString(seed))
                .substring(Integer.toString(seed).length());

        String version = "004";

        return String.format("%s%s%s%s%s%s", version, buildSignedPayload(appId, appSecret, assistToken, monthText, routeText, timestampText, seedText, hotelCode), appId, monthText, routeText, seedText);
    }

    private static String buildSignedPayload(String appId, String appSecret, String assistToken, String monthText, String routeText, String timestampText, String seedText, String hotelCode) throws Exception {
        ByteArrayOutputStream payloadStream = new ByteArrayOutputStream();
        // The write order fixes the signed bytes, so reordering these writes changes every
        // signature.
        payloadStream.write(hotelCode.getBytes());
        payloadStream.write(appId.getBytes());
        payloadStream.write(monthText.getBytes());
        payloadStream.write(routeText.getBytes());
        payloadStream.write(assistToken.getBytes());
        payloadStream.write(timestampText.getBytes());
        payloadStream.write(seedText.getBytes());

        return HmacSigner.toHex(HmacSigner.hmacSha1Str(appSecret, payloadStream.toByteArray()));
    }
}
