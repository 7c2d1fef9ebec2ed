/*
 * Supplies a Callback whose constructor accepts a NotificationExtenderExample but stores nothing,
 * so instances carry no state.
 */
package app.notify;

import callbacks.Callback;

import trending.photo.editor.CyborgPhotoEditor.CPEMyAds.OneSignal.NotificationExtenderExample;

public class NotificationExtender implements Callback {

    public NotificationExtender(NotificationExtenderExample notificationExtenderExample) {

    }

}
