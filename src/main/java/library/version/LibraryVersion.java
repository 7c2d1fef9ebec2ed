/*
 * Value type holding a non-null library name and version. Equality, hashing and the text form are
 * all built from both fields.
 */
package library.version;

import javax.annotation.Nonnull;

/**
 * Immutable name and version of a library.
 */
public final class LibraryVersion extends LibraryVersionInfo {

    public final String libraryName;
    public final String version;

    /**
     * The null checks run in field order, so a null name is reported before the version is
     * examined.
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any LibraryVersionInfo through its getters, so equality depends on name and
        // version, not on the concrete class.
        if (o instanceof LibraryVersionInfo) {
            LibraryVersionInfo that = (LibraryVersionInfo) o;
            return (this.libraryName.equals(that.getLibraryName()))
                    && (this.version.equals(that.getVersion()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two field hashes by multiplying by the prime 1000003 and XORing each one in,
        // so swapping name and version changes the result.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{" + "libraryName=" + libraryName + ", "
                + "version=" + version + "}";
    }

}
