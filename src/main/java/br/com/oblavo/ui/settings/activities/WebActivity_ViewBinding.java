/*
 * Binds WebActivity's toolbar title and WebView by id, looking them up in either the window's
 * decor view or a given root view; a missing or wrongly typed view makes the lookup fail. unbind
 * clears both fields and the target, and a second call throws IllegalStateException.
 */
package br.com.oblavo.ui.settings.activities;

import android.view.View;
import android.webkit.WebView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class WebActivity_ViewBinding implements Unbinder {

    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target) {
        // The source defaults to the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_prim,
                "field 'mToolBarTitle'", GothamTextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_page, "field 'mWebView'",
                WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBarTitle = null;
        target.mWebView = null;
    }
}
