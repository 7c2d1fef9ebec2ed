/*
 * Defers one remote call: the constructor keeps an activity and its holder, and execute wraps the
 * activity in a new ObjectWrapper and sends it with DEFAULT_INT to onActivityB.
 */
package app.remote.tasks;

import android.app.Activity;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public final class ActivityCallB extends RemoteService.RemoteCallTask {

    public final Activity activity;
    public final RemoteService.ActivityRemoteHolder holder;

    public ActivityCallB(RemoteService.ActivityRemoteHolder holder, Activity activity) {
        // The qualified super call ties the task to the holder's service as its enclosing
        // instance.
        holder.service.super(true);
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        holder.service.serviceInterface.onActivityB(new ObjectWrapper<>(activity), DEFAULT_INT);
    }
}
