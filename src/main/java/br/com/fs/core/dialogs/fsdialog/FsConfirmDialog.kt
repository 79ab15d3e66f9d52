package br.com.fs.core.dialogs.fsdialog

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import br.com.fs.core.R

/**
 * Two-button confirmation dialog; the four texts are fixed at construction and copied into the
 * views in onCreate.
 */
class FsConfirmDialog : FsBaseDialog {

    private var mDialogClickListener: OnDialogClickListener? = null
    internal var mTxtTitle: TextView? = null
    internal var mTxtInformation: TextView? = null
    internal var mTxtPos: TextView? = null
    internal var mTxtNeg: TextView? = null

    private val mTitle: String
    private val mInfo: String
    private val mBtnPositive: String
    private val mBtnNegative: String

    /**
     * Confirmation Dialog object constructor
     *
     * @param context a context object
     * @param mTitle the confirm dialog title
     * @param mInfo the dialog's information show to user
     * @param mBtnPositive the text of positive button
     * @param mBtnNegative the text of negative button
     */
    constructor(context: Context, mTitle: String, mInfo: String, mBtnPositive: String,
                mBtnNegative: String) : super(context) {
        this.mTitle = mTitle
        this.mInfo = mInfo
        this.mBtnPositive = mBtnPositive
        this.mBtnNegative = mBtnNegative
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must precede setContentView; requesting a window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.confirm_dialog)
        mTxtTitle = findViewById(R.id.txt_dialog_header)
        mTxtInformation = findViewById(R.id.txt_dialog_information)
        mTxtPos = findViewById(R.id.txt_positive)
        mTxtNeg = findViewById(R.id.txt_negative)

        requestLayoutParams()
        initView()
    }

    private fun initView() {
        mTxtTitle!!.text = mTitle
        mTxtInformation!!.text = mInfo
        mTxtPos!!.text = mBtnPositive
        mTxtNeg!!.text = mBtnNegative
        mTxtPos!!.setOnClickListener { mDialogClickListener?.onActionSelected(OnDialogClickListener.ACTION_OK) }
        mTxtNeg!!.setOnClickListener { mDialogClickListener?.onActionSelected(OnDialogClickListener.ACTION_CANCEL) }
    }

    /**
     * This method sets a listener for the diferent events of dialog
     *
     * @param dialogClickListener object that listen the diferent events of dialog.
     */
    fun setDialogClickListener(dialogClickListener: OnDialogClickListener): FsConfirmDialog {
        // Returning this allows chaining, e.g. setDialogClickListener(l).show().
        this.mDialogClickListener = dialogClickListener
        return this
    }

}
