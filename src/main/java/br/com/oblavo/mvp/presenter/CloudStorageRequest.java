/*
 * Cloud storage request type that adds nothing to FsRequestModel except being its own type.
 */
package br.com.oblavo.mvp.presenter;

public class CloudStorageRequest extends FsRequestModel {
}
