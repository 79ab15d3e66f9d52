/*
 * Storage quota figures exactly as the quota endpoint returns them, kept as strings.
 */
package br.com.oblavo.bff.getStorageInfo

class StorageInfo(
    val total: String,
    val used: String,
    val free: String
)
