/*
 * Carries the arguments of one scheduleEvent call (name, category, bundle, two flags and an
 * optional timestamp) and issues that call on the owner's service interface when executed.
 */
package app.remote.tasks;

import android.os.Bundle;
import android.os.RemoteException;

public final class ServiceCallWithTimestamp extends RemoteService.RemoteCallTask {
    public final Bundle params;
    public final Long timestamp;
    public final String name;
    public final boolean immediate;
    public final boolean persist;
    public final String category;
    public final RemoteService owner;

    /**
     * The constructor takes category before params and persist before immediate; execute passes
     * them to scheduleEvent as name, category, params, persist, immediate, then the time.
     */
    public ServiceCallWithTimestamp(RemoteService owner, Long timestamp, String name, String category, Bundle params, boolean persist, boolean immediate) {
        owner.super(true);
        this.owner = owner;
        this.timestamp = timestamp;
        this.name = name;
        this.category = category;
        this.params = params;
        this.persist = persist;
        this.immediate = immediate;
    }

    @Override
    public final void execute() throws RemoteException {
        long time;
        Long value = timestamp;
        // Unboxing a null Long would throw NullPointerException, so a missing timestamp becomes
        // DEFAULT_LONG; a timestamp of 1500L is passed on as 1500.
        if (value == null) {
            time = DEFAULT_LONG;
        } else {
            time = value;
        }
        owner.serviceInterface.scheduleEvent(name, category, params, persist, immediate, time);
    }
}
