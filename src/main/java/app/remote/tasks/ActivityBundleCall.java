/*
 * Packages one remote call as a task: the constructor keeps an activity, its holder and a bundle,
 * and execute later hands them to registerActivityBundle on the holder's service interface.
 */
package app.remote.tasks;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public final class ActivityBundleCall extends RemoteService.RemoteCallTask {

    public final Activity activity;
    public final RemoteService.ActivityRemoteHolder holder;
    public final Bundle params;

    public ActivityBundleCall(RemoteService.ActivityRemoteHolder holder, Activity activity, Bundle bundle) {
        // RemoteCallTask is an inner class of RemoteService, so this qualified super call makes
        // the holder's service the task's enclosing instance.
        holder.service.super(true);
        this.holder = holder;
        this.activity = activity;
        params = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        holder.service.serviceInterface.registerActivityBundle(new ObjectWrapper<>(activity), params, DEFAULT_INT);
    }
}
