/*
 * Immutable record of one library the image depends on: its install name, timestamp, current and
 * compatibility versions, and whether it is re-exported, all fixed by the constructor.
 */
package com.peltara.ios.macho;

// A dynamic library the image loads (struct dylib of a LC_*_DYLIB command).
public final class DylibDependency {

    public final String name;
    public final long timestamp;
    public final int currentVersion;
    public final int compatibilityVersion;
    public final boolean reexport;

    public DylibDependency(String name, long timestamp, int currentVersion, int compatibilityVersion,
                           boolean reexport) {
        this.name = name;
        this.timestamp = timestamp;
        this.currentVersion = currentVersion;
        this.compatibilityVersion = compatibilityVersion;
        this.reexport = reexport;
    }

}
