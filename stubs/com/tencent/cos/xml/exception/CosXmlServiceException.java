// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.exception.CosXmlServiceException): the
// server answered the upload with an error status.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final int statusCode;
    private final String httpMessage;

    public CosXmlServiceException(int statusCode, String httpMessage) {
        super(statusCode + " " + httpMessage);
        this.statusCode = statusCode;
        this.httpMessage = httpMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getHttpMessage() {
        return httpMessage;
    }
}
