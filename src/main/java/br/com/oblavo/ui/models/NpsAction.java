/*
 * Immutable pairing of a button's label text with an int resource.
 */
package br.com.oblavo.ui.models;

public final class NpsAction {
    private String mBtnTxt;
    private int mBtnRes;

    public NpsAction(final String btnTxt, final int btnRes) {
        this.mBtnTxt = btnTxt;
        this.mBtnRes = btnRes;
    }

    public String getBtnText() {
        return mBtnTxt;
    }

    public int getBtnRes() {
        return mBtnRes;
    }
}
