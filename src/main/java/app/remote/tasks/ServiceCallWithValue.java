/*
 * When executed, wraps an arbitrary value in an ObjectWrapper and passes it to putValue on the
 * owner's service interface with a key, a name, a boolean flag and DEFAULT_LONG.
 */
package app.remote.tasks;

import android.os.RemoteException;

import wrapper.ObjectWrapper;

public final class ServiceCallWithValue extends RemoteService.RemoteCallTask {

    public final String key;
    public final String name;
    public final Object value;
    public final RemoteService owner;
    public final boolean flag;

    public ServiceCallWithValue(RemoteService owner, String key, String name, Object value, boolean flag) {
        owner.super(true);
        this.owner = owner;
        this.key = key;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void execute() throws RemoteException {
        // The wrapper is built at each execute rather than in the constructor.
        owner.serviceInterface.putValue(key, name, new ObjectWrapper<>(value), flag, DEFAULT_LONG);
    }
}
