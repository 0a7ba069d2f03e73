package ads.pricing

import com.google.gson.reflect.TypeToken

/**
 * 类型令牌，供 [PriceComparator.loadPriceRates] 解析远程 JSON 时使用。
 */
class PriceRateTypeToken : TypeToken<List<PriceComparator.PriceConfig>>()
