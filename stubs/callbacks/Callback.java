// Stand-in for the push SDK's callback type named by the dead app/notify/NotificationExtender. It has no members.
package callbacks;

public interface Callback {
}
