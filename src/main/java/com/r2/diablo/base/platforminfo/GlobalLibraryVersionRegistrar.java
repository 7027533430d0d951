package com.r2.diablo.base.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Registrar for the current platform information.
 *
 */

public class GlobalLibraryVersionRegistrar {
    /**
     * Volatile so the unlocked read in getInstance never sees a partly built registrar.
     */
    public static volatile GlobalLibraryVersionRegistrar INSTANCE;

    public final Set<LibraryVersion> infos = new HashSet<>();

    /**
     * Returns the singleton instance of {@link GlobalLibraryVersionRegistrar}
     */
    public static GlobalLibraryVersionRegistrar getInstance() {
        // Double-checked locking for lazy creation.
        GlobalLibraryVersionRegistrar result = GlobalLibraryVersionRegistrar.INSTANCE;
        if (result == null) {
            synchronized (GlobalLibraryVersionRegistrar.class) {
                // Re-read under the lock so two threads passing the first check still create only
                // one registrar.
                result = GlobalLibraryVersionRegistrar.INSTANCE;
                if (result == null) {
                    result = new GlobalLibraryVersionRegistrar();
                    GlobalLibraryVersionRegistrar.INSTANCE = result;
                }
            }
        }

        return result;
    }

    /**
     * Returns an unmodifiable snapshot of the registered library versions.
     */
    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (infos) {
            // The lock covers copying infos; the returned set is a snapshot, so later
            // registrations do not show through it.
            return Collections.unmodifiableSet(new HashSet<>(infos));
        }
    }

    /**
     * Registers a specific version of a library with Diablobase.
     */
    public void registerVersion(String library, String version) {
        synchronized (infos) {
            infos.add(LibraryVersion.create(library, version));
        }
    }
}
