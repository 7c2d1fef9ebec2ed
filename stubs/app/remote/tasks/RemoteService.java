package app.remote.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

/**
 * Stand-in for the play-services measurement client that the tasks in app.remote.tasks run
 * against: its service interface, the holder of one service, and the task base class.
 */
public class RemoteService {
    public ServiceInterface serviceInterface;

    public interface ServiceInterface {
        void registerActivityBundle(ObjectWrapper<?> activity, Bundle params, int flags) throws RemoteException;

        void onActivityA(ObjectWrapper<?> activity, int flags) throws RemoteException;

        void onActivityB(ObjectWrapper<?> activity, int flags) throws RemoteException;

        void onActivityC(ObjectWrapper<?> activity, int flags) throws RemoteException;

        void onActivityD(ObjectWrapper<?> activity, int flags) throws RemoteException;

        void onActivityE(ObjectWrapper<?> activity, int flags) throws RemoteException;

        void sendBundle(Bundle params, long time) throws RemoteException;

        void addListener(String key, RemoteCallback callback) throws RemoteException;

        void scheduleEvent(String name, String category, Bundle params, boolean persist, boolean immediate, long time) throws RemoteException;

        void putValue(String key, String name, ObjectWrapper<?> value, boolean flag, long time) throws RemoteException;
    }

    public static class ActivityRemoteHolder {
        public RemoteService service;
    }

    public abstract class RemoteCallTask {
        public static final int DEFAULT_INT = 0;
        public static final long DEFAULT_LONG = 0L;

        public RemoteCallTask(boolean flag) {
        }

        public abstract void execute() throws RemoteException;

        public void onFailure() {
        }
    }
}
