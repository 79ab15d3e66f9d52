/*
 * Adds a storage-info success callback carrying the StorageData and a data-less failure callback.
 */
package br.com.oblavo.mvp.views;

import br.com.oblavo.rest.response.fs.StorageData;

public interface CloudStorageView extends AbstractView {

    void onCloudStorageSuccess(StorageData data);
    void onCloudStorageFailure();
}
