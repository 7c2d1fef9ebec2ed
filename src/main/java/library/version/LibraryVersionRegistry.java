/*
 * Reports library versions as one space-separated string. The container's libraries are joined
 * once at construction; the shared registry's set is joined on each request and appended only when
 * it is non-empty.
 */
package library.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class LibraryVersionRegistry implements VersionInfoSource {

    public final String versionString;

    public final GlobalLibraryRegistry registry;

    public LibraryVersionRegistry(Set<LibraryVersionInfo> localLibraries,
                           GlobalLibraryRegistry registry) {
        this.versionString = joinVersions(localLibraries);
        this.registry = registry;
    }

    /**
     * Produces name/version pairs separated by single spaces, with no trailing space, in the set's
     * iteration order. An empty set gives an empty string; for example, a 1 and b 2 give "a/1
     * b/2".
     */
    public static String joinVersions(Set<LibraryVersionInfo> libs) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersionInfo> iterator = libs.iterator();
        while (iterator.hasNext()) {
            LibraryVersionInfo library = iterator.next();
            sb.append(library.getLibraryName());
            sb.append('/');
            sb.append(library.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    @Override
    public String getVersions() {
        Set<LibraryVersionInfo> globallyRegisteredLibraries;
        synchronized (registry.libraries) {
            globallyRegisteredLibraries = Collections.unmodifiableSet(registry.libraries);
        }
        // With no globally registered libraries, the precomputed string is returned unchanged.
        if (globallyRegisteredLibraries.isEmpty()) {
            return versionString;
        }

        Set<LibraryVersionInfo> registeredLibraries;
        synchronized (registry.libraries) {
            registeredLibraries = Collections.unmodifiableSet(registry.libraries);
        }
        return versionString + ' ' + joinVersions(registeredLibraries);
    }
}
