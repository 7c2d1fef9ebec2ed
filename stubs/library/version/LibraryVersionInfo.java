package library.version;

/**
 * Stand-in for the platform-info library's base type of LibraryVersion: a library's name and
 * version.
 */
public abstract class LibraryVersionInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
