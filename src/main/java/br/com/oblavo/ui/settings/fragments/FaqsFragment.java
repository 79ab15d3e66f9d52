/*
 * Shows the FAQ screen in one of two ways, chosen by build flavor. The Vivo B2B flavor hides the
 * list and loads a FAQ web page. Every other flavor reads a bundled JSON asset picked by the
 * default locale's language and builds numbered question and answer items from the first array
 * inside "data". Those items go to a FaqsAdapter on a RecyclerView with an
 * ExpandableLayoutManager. The toolbar's back arrow hands off to the activity's own back handling.
 */
package br.com.oblavo.ui.settings.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.extensions.ViewExtKt;
import br.com.fs.core.utils.Logger;
import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.models.Faq;
import br.com.oblavo.ui.settings.adapter.FaqsAdapter;
import br.com.oblavo.ui.support.layout.ExpandableLayoutManager;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FaqsFragment extends AbstractFragment {

  private static final String TAG = FaqsFragment.class.getSimpleName();

  @BindView(R.id.rv_faq)
  RecyclerView mRvFaq;
  @BindView(R.id.toolbar_title_prim)
  GothamTextView mToolBarTitle;
  @BindView(R.id.default_toolbar)
  Toolbar toolbar;
  @BindView(R.id.web_view)
  WebView webView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_faqs, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binding must come before the toolbar setup below, which uses the bound fields.
    ButterKnife.bind(this, view);

    mToolBarTitle.setText(getString(R.string.title_faq_details));
    toolbar.setNavigationIcon(UiUtils.getBackArrow(getContext()));
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The check skips a click that arrives after the fragment has been detached from its
        // activity.
        if (getCurrentActivity() != null) {
          getCurrentActivity().onBackPressed();
        }
      }
    });
    // For this flavor the list is hidden and the web view is shown instead, and the bundled JSON
    // is never read.
    if (FlavorsUtil.Companion.isVivoB2B()) {
      ViewExtKt.invisible(mRvFaq, false);
      ViewExtKt.show(webView);
      setupWebView();
    } else {
      loadFaqs();
    }
  }

  //region Web Method

  private void setupWebView() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Delegating to the default returns false, so the WebView loads tapped links itself rather
        // than passing them to another app.
        return super.shouldOverrideUrlLoading(view, request);
      }
    });
    webView.loadUrl(getString(R.string.url_faq));
  }

  //endregion

  //region Fill Faq's

  private void loadFaqs() {
    BufferedReader reader;
    StringBuilder builder = new StringBuilder();
    try {
      String language = Locale.getDefault().getLanguage();

      // If the locale reports an empty language code, no asset is opened and the list stays
      // without an adapter.
      if (!TextUtils.isEmpty(language)) {
        InputStream stream;
        // Only "pt", matched in any letter case, gets the Portuguese file; every other language
        // falls back to English.
        if (language.equalsIgnoreCase("pt")) {
          stream = getContext().getAssets().open("faq/vivo_pt.json");
        } else {
          stream = getContext().getAssets().open("faq/vivo_en.json");
        }
        reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        String response = "";

        // readLine drops line breaks, so the lines are joined without separators; JSON stays valid
        // because line breaks there only matter as whitespace between tokens.
        while ((response = reader.readLine()) != null) {
          builder.append(response);
        }
        reader.close();

        JSONObject rootObj = new JSONObject(builder.toString());
        JSONArray jArr = rootObj.optJSONArray("data");
        JSONObject jObj;

        // The expected shape is {"data":[[{...}, ...]]}, and only the first inner array is used.
        jArr = jArr.optJSONArray(0);

        // Getting FaqList of all FaqItems
        List<Faq> listData = new ArrayList<>();
        for (int i = 0; i < jArr.length(); i++) {
          jObj = jArr.optJSONObject(i); //FaqItem

          Faq item = new Faq();
          // The numbering is one-based: the item at i = 0 with question "How?" becomes "1. How?".
          // optString yields an empty string for a missing key.
          item.setQuestion((i + 1) + ". " + jObj.optString("question"));
          item.setAnswer(jObj.optString("answer"));

          listData.add(item);
        }

        mRvFaq.setHasFixedSize(true);
        mRvFaq.setLayoutManager(new ExpandableLayoutManager(getContext()));

        FaqsAdapter adapter = new FaqsAdapter(getContext(), listData);
        mRvFaq.setAdapter(adapter);
      }
    } catch (Exception ex) {
      // A missing asset or malformed JSON ends up here and is only logged; the screen then shows
      // no FAQ items.
      Logger.error(TAG, "Error loading faqs json", ex);
    }
  }

  //endregion
}
