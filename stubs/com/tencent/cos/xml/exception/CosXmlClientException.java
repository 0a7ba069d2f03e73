// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.exception.CosXmlClientException), which
// Maven Central does not serve: a client-side upload failure (I/O, bad request setup).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
