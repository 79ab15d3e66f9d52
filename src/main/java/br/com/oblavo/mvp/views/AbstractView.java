/*
 * Base callbacks for a request's submission, its completion message and its error message.
 */
package br.com.oblavo.mvp.views;

public interface AbstractView {

    void onRequestComplete(String msg);
    void onRequestSubmit();
    void onRequestError(String msg);
}
