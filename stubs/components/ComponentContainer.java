package components;

import java.util.Set;

/**
 * Stand-in for the component runtime's container that
 * library.version.LibraryVersionComponent reads: hands out every registered instance of a type.
 */
public interface ComponentContainer {
    <T> Set<T> setOf(Class<T> type);
}
