/*
 * Immutable value holding one permission's display name, identifier, description, grant state and
 * protection level. The constructor fixes every field and there are no setters. The description is
 * a CharSequence, so styled text is kept as given.
 */
package br.com.oblavo.ui.models;

public final class AppPermissionInfo {
    final private String name, id;
    final private CharSequence description;
    final private boolean granted;
    /**
     * Stored as a raw int; nothing here maps it to a name.
     */
    final private int protectionLevel;

    public AppPermissionInfo(final String name,
                             final String id,
                             final CharSequence description,
                             final boolean granted,
                             final int protectionLevel) {
        this.name = name;
        this.id = id;
        this.description = description;
        this.granted = granted;
        this.protectionLevel = protectionLevel;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public CharSequence getDescription() {
        return description;
    }

    public boolean isGranted() {
        return granted;
    }

    public int getProtectionLevel() {
        return protectionLevel;
    }
}
