/*
 * Holds a bundle and, on execute, forwards it with DEFAULT_LONG to sendBundle on the owner's
 * service interface; the owner is also the enclosing instance for the inner superclass.
 */
package app.remote.tasks;

import android.os.Bundle;
import android.os.RemoteException;

public final class ServiceCallWithBundle extends RemoteService.RemoteCallTask {

    public final Bundle params;
    public final RemoteService owner;

    public ServiceCallWithBundle(RemoteService owner, Bundle bundle) {
        owner.super(true);
        this.owner = owner;
        params = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        owner.serviceInterface.sendBundle(params, DEFAULT_LONG);
    }
}
