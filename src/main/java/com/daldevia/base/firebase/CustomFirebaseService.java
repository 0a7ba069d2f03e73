/*
 * Receives Firebase Cloud Messaging callbacks on the service. Each incoming message is logged, a
 * non-empty data payload is handed to handleDataMessage, and a notification body, if present, is
 * logged. Each refreshed registration token is stored in the shared PushRegistry instance through
 * handleNewToken. Both callbacks run their work inside try/catch blocks.
 */
package com.daldevia.base.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util2.LogUtil;
import push.PushRegistry;

public class CustomFirebaseService extends FirebaseMessagingService {
 public static final String TAG = "FirebaseMessage";

 @Override
 public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
  LogUtil.logInfo(TAG, "received data Message: " );

  try {
   // The data map is checked on its own, so a message with only a notification skips
   // handleDataMessage but still reaches the notification log below.
   if (!remoteMessage.getData().isEmpty()) {
    LogUtil.logInfo(TAG, "received data Message: " + remoteMessage.getData());
    handleDataMessage(remoteMessage);
   }
   RemoteMessage.Notification notification = remoteMessage.getNotification();
   if (notification != null) {
    LogUtil.logInfo(TAG, "Message Notification Body: " + notification.getBody());
   }
  } catch (Exception e) {

  }

 }

 @Override
 public void onNewToken(@NonNull String token) {
  LogUtil.logInfo(TAG, "Refreshed token received");

  try {
   handleNewToken(token);
  } catch (Exception e) {

  }
 }

 /**
  * Called from onNewToken; final, so subclasses cannot change how the token reaches PushRegistry.
  */
 public final void handleNewToken(String token) {
  PushRegistry.getInstance().setToken(token);
 }

 public final void handleDataMessage(RemoteMessage remoteMessage) {

 }
}
