package app.activity

import android.text.TextUtils
import app.util2.AppUtils
import app.util2.LogUtil

/**
 * 应用配置加载工具
 * 用途：按配置键加载并缓存配置ID列表（商品、广告、关卡等）
 */
object AppConfig {
    const val TAG = "AppConfig"
    
    // 配置键
    const val CONSUMABLE_SKUS = "consumable_skus" // 消耗品SKU配置键
    const val NO_CONSUMABLE_SKUS = "no_consumable_skus" // 非消耗品SKU配置键
    const val SUBS_SKUS = "subs_skus" //订阅类的SKU配置键
    const val INAPP_SKUS = "inapp_skus" //非订阅类的SKU配置键
    const val RETENTION = "retention" // 留存统计配置键
    const val NEWUSER_DAY1_AD = "newuser_day1_ad" // 第一天广告配置键
    const val NEWUSER_DAY1_LEVEL = "newuser_day1_level" // 第一天关卡配置键
    const val ALLUSER_LEVEL = "alluser_level" // 全体用户关卡配置键
    const val ENCODE_PUBLIC_KEY = "encode_public_key" // 加密公钥配置键

    /**
     * Keys already read from app metadata. Only true is ever stored, so presence alone marks a key
     * as loaded.
     */
    var loadedKeys = HashMap<String, Boolean>()

    /**
     * Load configuration values for a key; each key is loaded only once
     * @param key Configuration key to load
     * @param value Target collection to store loaded values
     * @return The populated ArrayList
     */
    fun loadValues(tag: String, key: String, value: ArrayList<String>): ArrayList<String> {
        // After a key's first load, later calls skip the metadata read and return the passed list
        // as is.
        if (loadedKeys.containsKey(key)) {
            LogUtil.logInfo(tag, "key:$key cached value:$value")
            return value
        }

        val context = AppUtils.getAppContext()
        val interDetails = AppUtils.getMetaString(context, key)
        value.addAll(parseIds(tag, interDetails))
        // Marked even when the metadata is missing or empty, so an empty result is not read again.
        loadedKeys[key] = true
        LogUtil.logInfo(tag, "key:$key value:$interDetails")
        return value
    }

    /**
     * Load configuration values using default tag
     * @param key Configuration key to load
     * @param value Target collection to store loaded values
     * @return The populated ArrayList
     */
    fun loadValuesForKey(key: String, value: ArrayList<String>): ArrayList<String> {
        return loadValues(TAG, key, value)
    }

    /**
     * 解析配置字符串中的ID列表
     * @param tag 日志标签
     * @param ids 配置字符串（如 "id1|id2|id3" 或空字符串）
     * @return ID列表
     */
    fun parseIds(tag: String?, ids: String?): List<String> {
        val list: List<String>
        // A null or empty string gives an empty list.
        if (TextUtils.isEmpty(ids)) {
            list = ArrayList()
        } else {
            // Newlines and spaces are removed before splitting on "|". "a | b\n|c" gives [a, b,
            // c]. "a||b" keeps an empty entry between a and b.
            val idSpaces = ids!!.replace("\n", "").replace(" ", "")
            LogUtil.logInfo(tag, "idSpaces:$idSpaces")
            list = idSpaces.split("|")
            LogUtil.logInfo(tag, "idList:$list")
        }
        return list
    }
}
