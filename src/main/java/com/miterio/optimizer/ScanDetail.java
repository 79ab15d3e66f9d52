/*
 * Value holder that pairs a MIME category with a set of file extensions and an integer size. All
 * three are set once in the constructor and are exposed only through getters.
 */
package com.miterio.optimizer;

import java.util.Set;

final class ScanDetail {
    private final String mimeCategory;
    private final Set<String> extensions;
    private final int size;

    public ScanDetail(String mimeCategory, Set<String> extensions, int size) {
        this.mimeCategory = mimeCategory;
        this.extensions = extensions;
        this.size = size;
    }

    public String getMimeCategory() {
        return mimeCategory;
    }

    public Set<String> getExtensions() {
        return extensions;
    }

    public int getSize() {
        return size;
    }
}
