/*
 * Converts quota strings into a StorageData object, parsing free and total as Long and ignoring
 * the used value.
 */
package br.com.oblavo.bff.getStorageInfo.model

import br.com.oblavo.bff.getStorageInfo.StorageInfo
import br.com.oblavo.rest.response.fs.StorageData

class GetStorageMapper {
    companion object {
        fun mapper(storageInfo: StorageInfo): StorageData {
            return StorageData().apply {
                // Throws NumberFormatException if the string is not a plain integer, for example
                // "10 GB".
                free = storageInfo.free.toLong()
                quota = storageInfo.total.toLong()
            }
        }
    }

}
