/*
 * Dialog that collects a web address to add to a list of exclusion URLs. As the user types, each
 * change is checked with Utils.isValidWebUrl, and the action button is enabled only for valid
 * text, which is kept as the candidate. On a tap the candidate goes through
 * StringUtils.getDomainFromUrl, gets a wildcard path appended and is looked up in a sorted copy of
 * the existing URLs. A duplicate cancels the dialog and reports index 1. A new entry reports index
 * 0 with the pattern, shows a status panel and dismisses the dialog about three seconds later. The
 * existing list is copied at construction and cleared when the window detaches.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.fs.core.utils.Logger;
import br.com.fs.core.utils.StringUtils;
import br.com.fs.guard.model.ExclusionUrl;
import br.com.fs.guard.model.comparator.UrlComparator;
import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.GothamEditText;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.CollectionUtils;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog for capturing url to be added to white list
 */

@SuppressWarnings("FieldCanBeLocal")
public final class FsWhiteListDialog extends FsBaseDialog implements View.OnClickListener, TextWatcher {

    private static final String TAG = FsWhiteListDialog.class.getSimpleName();
    /**
     * Milliseconds to wait after setup before focusing the field, showing the keyboard and filling
     * in the starting url.
     */
    private static final int DELAY = 200;
    private final String mBtn;
    private final String mUrl;
    @BindView(R.id.txt_status)
    GothamTextView mTxtStatus;
    @BindView(R.id.edittext_url)
    GothamEditText mEtdTxtUrl;
    @BindView(R.id.txt_action)
    GothamTextView mTxtAdd;
    @BindView(R.id.lyt_form)
    LinearLayout mLytForm;
    @BindView(R.id.lyt_status)
    LinearLayout mLytStatus;
    @BindView(R.id.iv_domain_added)
    ImageView mIvDomainAdded;
    private InputMethodManager mImm;
    private OnDialogClickListener mDialogClickListener;
    private final Context mContext;
    /**
     * Last text that passed validation; addUrl rewrites it in place into the final pattern. It is
     * not cleared when the text later turns invalid, but the button is disabled then.
     */
    private String mFinalUrl;
    /**
     * The dialog's own copy, which the duplicate check sorts and trims.
     */
    private List<ExclusionUrl> mExistingUrls;

    public FsWhiteListDialog(Context context, String text, String url, List<ExclusionUrl> existingUrls) {
        super(context);
        this.mContext = context;
        this.mUrl = url;
        this.mBtn = text;
        // The copy keeps the caller's list unchanged by the sorting and trimming in the duplicate
        // check; a null list throws here.
        this.mExistingUrls = new ArrayList<>(existingUrls);
        // Used both to show the keyboard when the dialog opens and to toggle it after a URL is
        // added.
        this.mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.whitelist_dialog_alert);
        requestLayoutParams();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mIvDomainAdded.setColorFilter(UiUtils.getColor(getContext(), R.color.color_primary),
                android.graphics.PorterDuff.Mode.SRC_ATOP);
        mTxtAdd.setOnClickListener(this);
        mTxtAdd.setText(mBtn);

        // Deferred by DELAY ms so focus, keyboard and prefill happen after onCreate returns
        // instead of during it.
        mEtdTxtUrl.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtdTxtUrl.requestFocus();
                mImm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                // A null or blank url is set as is; otherwise append leaves the cursor after the
                // prefilled text. The watcher is registered below before this runs, so the prefill
                // is validated and can enable the button.
                if (mUrl == null || mUrl.trim().isEmpty()) {
                    mEtdTxtUrl.setText(mUrl);
                } else {
                    mEtdTxtUrl.append(mUrl);
                }

            }
        }, DELAY);

        mEtdTxtUrl.addTextChangedListener(this);
    }

    /**
     * Valid text enables the button and becomes the candidate; invalid text only disables the
     * button and leaves the previous candidate in place.
     */
    private void checkUrl(boolean result, String wlUrlText) {
        mTxtAdd.setEnabled(result);
        if (result) {
            FsWhiteListDialog.this.mFinalUrl = wlUrlText;
        }
    }

    public FsWhiteListDialog setDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.mDialogClickListener = dialogClickListener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Validates the whole current text on every edit, not just the changed span.
        checkUrl(Utils.isValidWebUrl(s.toString()), s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Taps do nothing without a listener, because addUrl reports through it without a check.
        if (mDialogClickListener != null) {
            if (v.getId() == R.id.txt_action) {
                addUrl();
            }
        }
    }

    private void addUrl() {

        // Disabled immediately so a second tap cannot run addUrl again while the status is shown.
        mTxtAdd.setEnabled(false);
        mTxtAdd.setClickable(false);
        mLytForm.setVisibility(View.GONE);

        mFinalUrl = StringUtils.getDomainFromUrl(mFinalUrl);

        // An empty domain closes the dialog without notifying the listener.
        if (!TextUtils.isEmpty(mFinalUrl)) {
            if (mFinalUrl.charAt(mFinalUrl.length() - 1) == '/')
                mFinalUrl += "*";
            else {
                mFinalUrl += "/" + "*";
            }
            // On a duplicate the dialog is cancelled before the listener hears index 1, the
            // reverse of the order for a new entry.
            if (checkIfUrlIsAlreadyAddedToExclusion(new ExclusionUrl(mFinalUrl))) {
                // this url is already added
                Logger.error(TAG, "Url already exists");
                cancel();
                mDialogClickListener.onActionSelected(1);
            } else {
                mLytStatus.setVisibility(View.VISIBLE);
                mTxtStatus.setText(mContext.getString(R.string.text_dialog_status_info_added));
                // The listener receives the wildcard pattern, not the text as typed.
                mDialogClickListener.onActionSelected(0, mFinalUrl);
                // Toggles the keyboard again, which hides it if the opening toggle had shown it.
                mImm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                setStatusLayout();
            }
        } else {
            cancel();
        }
    }

    private boolean checkIfUrlIsAlreadyAddedToExclusion(ExclusionUrl url) {

        boolean contains = false;

        // On each call the last element is dropped whenever more than one remains; with three URLs
        // only the first two in current order are searched, while a list of one or none is
        // searched whole.
        if (mExistingUrls.size() > 1) {
            mExistingUrls = mExistingUrls.subList(0, mExistingUrls.size() - 1);
        }

        // binarySearch is only meaningful on a list sorted by the same comparator it is given, so
        // both steps use UrlComparator.
        Collections.sort(mExistingUrls, new UrlComparator());

        // binarySearch returns a non-negative index only on a match, so a result above -1 means
        // the pattern is already present.
        if (Collections.binarySearch(mExistingUrls, url, new UrlComparator()) > -1) {
            contains = true;
        }
        return contains;
    }

    @Override
    public void onDetachedFromWindow() {
        // Only the dialog's own copy goes to CollectionUtils.clear; the caller's list is never
        // passed here.
        CollectionUtils.clear(mExistingUrls);
        super.onDetachedFromWindow();
    }

    private void setStatusLayout() {
        // Waits one second, then posts a further two seconds on the status layout, so the added
        // message stays visible for about three seconds before dismiss.
        mLytForm.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLytStatus.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 2000);
            }
        }, 1000);
    }
}
