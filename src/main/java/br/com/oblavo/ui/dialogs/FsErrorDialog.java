/*
 * An error dialog that chooses a code label, title and description from an integer error code and
 * shows a single OK action. The constructor stores the code and an ErrorDialogFragmentClick;
 * onCreate sets the layout, sizes the window, binds the views and calls initView, which fills the
 * texts through handleErrorCode. Tapping OK either reports 0 to a listener set with
 * setDialogClickListener or dismisses the dialog. Every call to dismiss then calls onOkClicked
 * when that callback is non-null.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Dialog class for error reporting failed requests
 */
public class FsErrorDialog extends FsBaseDialog implements View.OnClickListener {

    public static final String TAG = FsErrorDialog.class.getSimpleName();

    /**
     * Used for the code label when the error has no code to show.
     */
    private static final String EMPTY_STRING = "";

    @BindView(R.id.dialog_error_container)
    LinearLayout dialogErrorContainer;

    @BindView(R.id.dialog_error_image)
    ImageView imageView;

    @BindView(R.id.txt_code)
    GothamTextView txtCode;

    @BindView(R.id.txt_title)
    GothamTextView txtTitle;

    @BindView(R.id.txt_description)
    GothamTextView txtDescription;

    @BindView(R.id.txt_confirmation)
    GothamTextView confirmation;

    /**
     * The error code chosen at construction; only 400, 401 and 202 get their own texts.
     */
    private int code;

    private OnDialogClickListener dialogClickListener;

    /**
     * Notified from dismiss, not directly from the OK tap.
     */
    private ErrorDialogFragmentClick errorDialogFragmentClick;

    /**
     * Creates a new instance
     *
     * @param context          context
     * @param errorCode                error code
     * @param clickInterface confirmation listener
     */
    public FsErrorDialog(final Context context, final int errorCode,
                         final ErrorDialogFragmentClick clickInterface) {
        super(context);
        this.code = errorCode;
        this.errorDialogFragmentClick = clickInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_error);
        requestLayoutParams();
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (errorDialogFragmentClick != null) {
            errorDialogFragmentClick.onOkClicked();
        }
    }

    private void initView() {
        // The texts are set before the OK label and handler, and every bound view must exist,
        // which is why this runs after ButterKnife.bind.
        handleErrorCode();
        dialogErrorContainer.
                setBackgroundColor(getContext().getResources().getColor(R.color.color_primaryDark));
        confirmation.setText(R.string.title_ok);
        // The OK click is wired by hand here, because the view binding attaches no click handler.
        confirmation.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_confirmation:
                // With a listener from setDialogClickListener, tapping OK only reports 0 and does
                // not close the dialog. Without one, tapping OK dismisses the dialog.
                if (dialogClickListener != null) {
                    dialogClickListener.onActionSelected(0);
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    private void handleErrorCode() {
        Context context = getContext();
        // For example, 401 shows the 401 code label with the session-expired texts, while 202 and
        // any unlisted code such as 500 show an empty code label; 500 falls to the technical-issue
        // title and the try-again description that 400 also uses.
        switch (code) {
            case 400:
                setCode(context.getString(R.string.login_error_code_400));
                setTitle(context.getString(R.string.login_error_title_little_issue));
                setTxtDescription(context.getString(R.string.login_error_description_try_again_few_minutes));
                break;
            case 401:
                setCode(context.getString(R.string.login_error_code_401));
                setTitle(context.getString(R.string.login_error_title_session_expired));
                setTxtDescription(context.getString(R.string.login_error_description_open_app_try_again));
                break;
            case 202:
                setCode(EMPTY_STRING);
                setTitle(context.getString(R.string.login_error_title_network_connection));
                setTxtDescription(context.getString(R.string.login_error_description_network_connection));
                break;
            default:
                setCode(EMPTY_STRING);
                setTitle(context.getString(R.string.login_error_title_tech_issue));
                setTxtDescription(context.getString(R.string.login_error_description_try_again_few_minutes));
                break;
        }
    }

    private void setCode(String text) {
        txtCode.setText(text);
    }

    /**
     * This overloads Dialog's setTitle(CharSequence); a String argument resolves here, so the text
     * goes to the txtTitle view, not the window title.
     */
    private void setTitle(String text) {
        txtTitle.setText(text);
    }

    private void setTxtDescription(String text) {
        txtDescription.setText(text);
    }

    /**
     * Once a listener is set, OK no longer dismisses the dialog, and the caller must close it.
     */
    public FsErrorDialog setDialogClickListener(final OnDialogClickListener listener) {
        dialogClickListener = listener;
        return this;
    }

    /**
     * A callback fired after each dismiss of the dialog.
     */
    public interface ErrorDialogFragmentClick {

        /**
         * Sent when user taps on "Ok"
         */
        void onOkClicked();
    }

}
