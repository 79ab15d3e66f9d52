/*
 * Declares get, post, delete and put, each taking one request model of the generic type.
 */
package br.com.oblavo.mvp.presenter;

interface RestPresenter<FsRequestModel> {

  void get(FsRequestModel requestModel);

  void post(FsRequestModel requestModel);

  void delete(FsRequestModel requestModel);

  void put(FsRequestModel requestModel);

}
