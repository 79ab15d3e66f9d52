/*
 * Wraps a list of ScanDetail entries in a single final field.
 */
package com.miterio.optimizer;

import java.util.List;

final class ScanConfig {
    private final List<ScanDetail> scanDetails;

    ScanConfig(List<ScanDetail> scanDetails) {
        this.scanDetails = scanDetails;
    }
}
