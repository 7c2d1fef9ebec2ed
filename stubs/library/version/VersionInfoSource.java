package library.version;

/**
 * Stand-in for the platform-info library's interface that LibraryVersionRegistry implements: gives
 * the registered library versions as one string.
 */
public interface VersionInfoSource {
    String getVersions();
}
