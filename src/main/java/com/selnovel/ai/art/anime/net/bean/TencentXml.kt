/*
 * Carries the ResultImage text of the face-effect XML reply. ConverterFactory reads that reply
 * with an XmlPullParser and closes the body when done.
 */
package com.selnovel.ai.art.anime.net.bean

import android.util.Xml
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * XML reply of the Tencent CI face-effect call (`<Response><ResultImage>base64</ResultImage>...`).
 */
class TencentXml(val ResultImage: String?) {

    /**
     * Reads only TencentXml replies; every other type is left to the next converter (Gson).
     */
    object ConverterFactory : Converter.Factory() {
        /**
         * Retrofit asks each factory in order for every response type, so returning null here
         * hands the type on.
         */
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<ResponseBody, *>? {
            // Matches only the exact class, so a generic type wrapping TencentXml is not handled
            // here.
            if (type != TencentXml::class.java) return null
            return Converter<ResponseBody, TencentXml> { body ->
                body.use {
                    val parser = Xml.newPullParser()
                    parser.setInput(it.charStream())
                    var resultImage: String? = null
                    // Walks every event to the end of the document. If several ResultImage tags
                    // appear, the last one wins; with none, the value stays null.
                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                        if (parser.eventType == XmlPullParser.START_TAG && parser.name == "ResultImage") {
                            // nextText returns the element's text and leaves the parser on its end
                            // tag.
                            resultImage = parser.nextText()
                        }
                    }
                    TencentXml(resultImage)
                }
            }
        }
    }
}
