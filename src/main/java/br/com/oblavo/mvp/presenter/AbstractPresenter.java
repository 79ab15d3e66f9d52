/*
 * Base presenter that holds no view itself and reads it through getView(), which each subclass
 * supplies as a weak reference. The four REST verbs default to logging an error, so subclasses
 * override only the ones they support. destroy() clears the weak reference, after which
 * isDestroyed reports true and onError no longer reaches the view.
 */
package br.com.oblavo.mvp.presenter;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.mvp.views.AbstractView;
import br.com.oblavo.ui.listeners.Destroyable;

import java.lang.ref.WeakReference;

public abstract class AbstractPresenter<T extends FsRequestModel> implements RestPresenter<T>, Destroyable {

  private static final String TAG = AbstractPresenter.class.getSimpleName();

  protected abstract WeakReference<? extends AbstractView> getView();

  protected void onError(Throwable throwable) {
    // Skips reporting when the subclass has no reference or the view has already been collected.
    if (getView() != null && getView().get() != null) {
      getView().get().onRequestError(throwable.getMessage());
    }
  }

  @Override
  public void post(T request) {
    Logger.error(TAG, "post Method not implemented");
  }

  @Override
  public void get(T request) {
    Logger.error(TAG, "get Method not implemented");
  }

  @Override
  public void put(T request) {
    Logger.error(TAG, "put Method not implemented");
  }

  @Override
  public void delete(T request) {
    Logger.error(TAG, "delete Method not implemented");
  }

  @Override
  public void destroy() {
    if (null != getView()) {
      getView().clear();
    }
  }

  @Override
  public boolean isDestroyed() {
    return (getView() == null || getView().get() == null);
  }
}
