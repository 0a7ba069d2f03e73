/*
 * Handler that records whether a message with what == 0 has reached it; getCurrentMoney reports
 * that flag, which stays true once set.
 */
package com.daldevia.base.unity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class MessengerHandler extends Handler {

    private static final int MESSENGER_INITED = 0;
    private static final int GET_CURRENT_MONEY_RESULT = 1;
    private Gson gson = new Gson();
    private boolean isMessengerInited = false;

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Runs on this handler's Looper thread; every other what value is ignored.
        if (msg.what == MESSENGER_INITED){
            isMessengerInited = true;
        }
    }
    public MessengerHandler() {
        super();
    }

    public MessengerHandler(Looper looper) {
        super(looper);
    }

    public boolean getCurrentMoney() {
        return isMessengerInited;
    }
}
