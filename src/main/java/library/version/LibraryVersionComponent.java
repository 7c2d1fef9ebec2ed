/*
 * Factory that builds a LibraryVersionRegistry from the container's set of LibraryVersionInfo plus
 * one process-wide GlobalLibraryRegistry, which is created on first use.
 */
package library.version;

import java.util.Set;

/**
 * Creates the {@link LibraryVersionRegistry} from the library versions in the container.
 */
public final class LibraryVersionComponent implements components.ComponentFactory {

    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public Object create(components.ComponentContainer container) {
        Set<LibraryVersionInfo> libraries = container.setOf(LibraryVersionInfo.class);

        // Lazily create the shared registry (double-checked locking).
        GlobalLibraryRegistry registry = GlobalLibraryRegistry.instance;
        if (registry == null) {
            synchronized (GlobalLibraryRegistry.class) {
                // Rereads the volatile field inside the lock, so two threads that both pass the
                // first check create only one registry. Volatile makes the published instance
                // visible to threads that skip the lock.
                registry = GlobalLibraryRegistry.instance;
                if (registry == null) {
                    registry = new GlobalLibraryRegistry();
                    GlobalLibraryRegistry.instance = registry;
                }
            }
        }

        return new LibraryVersionRegistry(libraries, registry);
    }
}
