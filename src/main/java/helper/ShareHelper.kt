package helper

import java.io.File

/**
 * Holds the image file the next share sends.
 */
class ShareHelper {
    var shareSrcImgFile: File? = null
}
