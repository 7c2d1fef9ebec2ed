// Stand-in for the app's push-notification extender service (not in the sources), named only by the dead
// app/notify/NotificationExtender. It has no members.
package trending.photo.editor.CyborgPhotoEditor.CPEMyAds.OneSignal;

public class NotificationExtenderExample {
}
