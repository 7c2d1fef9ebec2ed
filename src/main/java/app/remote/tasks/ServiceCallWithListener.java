/*
 * Registers a callback under a key on the owner's service interface when executed, and answers
 * that same callback with null if the task's failure hook runs instead.
 */
package app.remote.tasks;

import android.os.RemoteException;

public final class ServiceCallWithListener extends RemoteService.RemoteCallTask {

    public final String key;
    public final RemoteCallback callback;
    public final RemoteService owner;

    public ServiceCallWithListener(RemoteService owner, String key, RemoteCallback callback) {
        owner.super(true);
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        owner.serviceInterface.addListener(key, callback);
    }

    /**
     * Because of this override, any code behind onResult must accept a null result as the sign
     * that the registration did not go through.
     */
    @Override
    public final void onFailure() {
        callback.onResult(null);
    }
}
