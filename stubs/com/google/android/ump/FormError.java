// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which the registry does not serve. No network: consent is required only for a listed test device in the debug EEA geography.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
