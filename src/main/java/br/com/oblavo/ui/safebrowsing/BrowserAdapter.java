/*
 * Lists browsers in rows that show an icon, a name, a shared status line and a safe-browsing
 * switch, plus an install button shown only when the browser's package is not installed. Flipping
 * a switch writes straight into the matching Browser in the list given to the constructor. Tapping
 * install hands that browser's package name to the listener set through setOnItemClickedListener.
 * The list is held by reference, so the caller sees the switch choices in its own Browser objects.
 */
package br.com.oblavo.ui.safebrowsing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.Logger;
import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.models.Browser;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.List;

class BrowserAdapter extends RecyclerView.Adapter<BrowserAdapter.BrowserViewHolder> {

    private List<Browser> mBrowsers;
    private LayoutInflater mInflater;
    private OnItemClickListener<String> mOnItemClickListener;
    /**
     * The same text goes into every row's description.
     */
    private String mStatus;

    BrowserAdapter(Context context, String status, List<Browser> browsers) {
        mStatus = status;
        mBrowsers = browsers;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BrowserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_safe_browsing, parent, false);
        return new BrowserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrowserViewHolder holder, int position) {
        // The row is looked up by the holder's adapter position; the position argument is not
        // used.
        final int pos = holder.getAdapterPosition();
        final Browser browser = mBrowsers.get(pos);

        holder.mIv.setImageDrawable(browser.getDrawable());
        holder.mTitle.setText(browser.getName());
        holder.mDescription.setText(mStatus);
        holder.mSwStatus.setChecked(browser.isSafeBrowsingEnabled());

        // Installation is checked on every bind, so the button's visibility follows the device's
        // state each time a row is bound.
        if(!AndroidUtils.isAppInstalled(holder.mBtnInstall.getContext(), browser.getPackageName())) {
            holder.mBtnInstall.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnInstall.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mBrowsers != null ? mBrowsers.size() : 0;
    }

    /**
     * This listener is optional. If it is never set, install taps do nothing.
     */
    void setOnItemClickedListener(OnItemClickListener<String> listener) {
        mOnItemClickListener = listener;
    }

    class BrowserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIv;

        @BindView(R.id.txt_title)
        GothamTextView mTitle;

        @BindView(R.id.txt_description)
        GothamTextView mDescription;

        @BindView(R.id.btn_not_installed)
        GothamButton mBtnInstall;

        @BindView(R.id.sw_status)
        Switch mSwStatus;

        BrowserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn_not_installed)
        void btnInstall() {
            if(mOnItemClickListener != null) {
                // Passes the tapped row's package name, with null as the third argument.
                mOnItemClickListener.onItemClicked(getAdapterPosition(), mBrowsers.get(getAdapterPosition()).getPackageName(), null);
            }

        }

        @OnCheckedChanged(R.id.sw_status)
        void onCheckedChangeListener() {
            // The state is read from the switch, so the Browser matches what the row shows.
            // Nothing here saves the change anywhere else.
            final Browser browser = mBrowsers.get(getAdapterPosition());
            browser.setSafeBrowsingEnabled(mSwStatus.isChecked());

            Logger.debug("BA" + browser.getName(), Boolean.toString(mSwStatus.isChecked()));
        }
    }
}
