package library.version;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared set of registered library versions; access is guarded by synchronizing on the set.
 */
public class GlobalLibraryRegistry {

    /**
     * Set once under the class lock. Volatile for the double-checked read.
     */
    public static volatile GlobalLibraryRegistry instance;

    public final Set<LibraryVersionInfo> libraries = new HashSet<>();
}
