package wrapper;

/**
 * Stand-in for the play-services object wrapper the app.remote.tasks calls pass their values in:
 * holds one object.
 */
public class ObjectWrapper<T> {
    /**
     * A public field here, whereas the play-services ObjectWrapper keeps its object private and
     * gives it out only through its static unwrap.
     */
    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }
}
