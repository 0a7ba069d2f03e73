package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The own server's payload encoding: the "content" field of a response and the mobile info of a
 * stat upload travel as Base64 of UTF-8 JSON.
 */
public class ContentDecoder {

    /** The JSON text of a response "content" field; null when it is missing or not Base64. */
    public static String decode(String content) {
        if (content == null) {
            return null;
        }
        try {
            return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Encodes JSON text for upload. */
    public static String convert(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
