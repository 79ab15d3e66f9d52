package com.miterio.optimizer.file;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts directories, so a walk can descend, and files whose name ends with the suffix (case
 * ignored).
 */
public final class SuffixFileFilter implements FileFilter {

    private final String mSuffix;

    public SuffixFileFilter(String suffix) {
        mSuffix = suffix.toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase(Locale.ROOT).endsWith(mSuffix);
    }
}
