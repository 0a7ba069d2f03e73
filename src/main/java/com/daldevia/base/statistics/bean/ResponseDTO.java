package com.daldevia.base.statistics.bean;

/**
 * Envelope of every answer from the app's own server: code 20000 means success, content carries
 * the (encoded) payload.
 */
public class ResponseDTO {
    public static final int CODE_SUCCESS = 20000;

    private int code;
    private String message;
    private String content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "ResponseDTO{code=" + code + ", message='" + message + "', content='" + content + "'}";
    }
}
