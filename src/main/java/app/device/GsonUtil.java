/*
 * Turns encoded strings into usable data: each method passes its input through
 * ContentDecoder.decode. The parse methods then read the decoded JSON with one shared Gson
 * instance into ad-config maps or an install DTO. A null decode result makes the parse methods
 * return null instead of parsing.
 */
package app.device;

import com.google.gson.Gson;
import com.daldevia.base.netConfig.AdConfigDTO;
import com.daldevia.base.statistics.bean.ResponseDTO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import ads.AdConfigItem;
import codec.ContentDecoder;
import com.google.gson.reflect.TypeToken;
import galdelia.GaldeliaInstallDto;

public class GsonUtil {
    public static Gson gson = new Gson();

    /**
     * Same as decodeRawContent: a direct pass-through to the decoder.
     */
    public static String decodeContent(String encryptedContent) {
        return ContentDecoder.decode(encryptedContent);
    }

    /**
     * 解码内容，并解析成需要的对象
     */
    public static HashMap<String, List<AdConfigDTO>> parseAdConfigMap(String encryptedContent) {
        String content = ContentDecoder.decode(encryptedContent);
        if (content != null) {
            // The anonymous TypeToken subclass keeps the generic arguments, so list elements
            // become AdConfigDTO objects rather than Gson's generic maps.
            Type type = new TypeToken<HashMap<String, List<AdConfigDTO>>>() {
            }.getType();
            // Malformed JSON throws from Gson here and is not caught, so it reaches the caller.
            HashMap<String, List<AdConfigDTO>> retDataArray = gson.fromJson(content, type);
            return retDataArray;
        } else {
            return null;
        }
    }

    /**
     * 解码内容，返回解码后的字符串
     */
    public static String decodeRawContent(String encryptedContent) {
        return ContentDecoder.decode(encryptedContent);
    }

    /**
     * 解码内容，并解析成需要的对象
     */
    public static HashMap<String, List<AdConfigItem>> parseAdItemMap(String encryptedContent){
        String content = ContentDecoder.decode(encryptedContent);
        if (content != null) {
            Type type = new TypeToken<HashMap<String, List<AdConfigItem>>>() {
            }.getType();
            // Same decode-then-parse path as parseAdConfigMap, with AdConfigItem elements.
            HashMap<String, List<AdConfigItem>> configMap = gson.fromJson(content, type);
            return configMap;
        } else {
            return null;
        }
    }

    /**
     * 解码内容，并解析成需要的对象
     */
    public static GaldeliaInstallDto parseConfigDTO(String encryptedContent) {
        GaldeliaInstallDto configDto;
        String content = ContentDecoder.decode(encryptedContent);
        if (content != null) {
            // Non-generic type, so this token matches GaldeliaInstallDto.class.
            Type type = new TypeToken<GaldeliaInstallDto>() {
            }.getType();
            configDto = gson.fromJson(content, type);
        } else {
            configDto = null;
        }
        return configDto;
    }
    /**
     * 判断Http请求是否成功
     */
    public static boolean isResponseSuccess(ResponseDTO responseDTO) {
        return responseDTO.isSuccess();
    }
}
