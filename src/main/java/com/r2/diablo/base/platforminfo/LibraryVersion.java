/*
 * An immutable name and version pair, made only through create; equals and hashCode use both
 * fields, so equal pairs are one key in a hash set or map.
 */
package com.r2.diablo.base.platforminfo;

/**
 * A library name with its version, as GlobalLibraryVersionRegistrar keeps them.
 */
public final class LibraryVersion {

    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) o;
        // A null name or version throws NullPointerException here, since create accepts nulls.
        return libraryName.equals(other.libraryName) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        // Example: a name hash of 5 and a version hash of 2 give 5 * 31 + 2 = 157.
        return libraryName.hashCode() * 31 + version.hashCode();
    }
}
