package components;

/**
 * Stand-in for the component runtime's factory interface that
 * library.version.LibraryVersionComponent implements: builds one component from the container.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
