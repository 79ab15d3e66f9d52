/*
 * Lists licenses by device name as radio-style rows. onBindViewHolder sets each row's drawable,
 * label and clickability from the License's checked and admin flags. A tap on a row first notifies
 * the supplied listener, then toggles the tapped license, unchecks the others and rebinds every
 * row. Selection is stored by changing the License objects in the caller's list directly.
 */
package br.com.oblavo.ui.licensemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.views.FontUtils;
import br.com.oblavo.R;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.support.views.FsRadioButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public final class LicenseManagerNameAdapter extends RecyclerView.Adapter<LicenseManagerNameAdapter.LicenseManagerNameHolder> {

    private List<License> mLicenseManagerList;
    private OnItemClickListener<License> mOnItemClickListener;

    public LicenseManagerNameAdapter(List<License> mLicenseManagerList, final OnItemClickListener<License> mOnItemClickListener) {
        this.mLicenseManagerList = mLicenseManagerList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public LicenseManagerNameHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.license_name_layout, parent, false);
        return new LicenseManagerNameHolder(v);
    }


    @Override
    public void onBindViewHolder(final LicenseManagerNameHolder holder, final int position) {
        final License license = mLicenseManagerList.get(position);

        final FsRadioButton radioButton = holder.mRbLicense;
        radioButton.setText(license.getDeviceName());
        // Each bind starts the radio button as non-clickable so taps reach the row, and only the
        // admin branch turns it back on. The reset matters because holders are recycled across
        // rows.
        radioButton.setClickable(false);

        // Both branches apply the same padding and checked value; they differ only in the checked
        // or unchecked drawable.
        if (license.isChecked()) {
            radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_checked, 0, 0, 0);
            radioButton.setCompoundDrawablePadding(FontUtils.convertToPx(radioButton.getContext(), 16));
            radioButton.setChecked(license.isChecked());
        } else {
            radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_unchecked, 0, 0, 0);
            radioButton.setCompoundDrawablePadding(FontUtils.convertToPx(radioButton.getContext(), 16));
            radioButton.setChecked(license.isChecked());
        }

        // An admin license replaces that drawable with the default one and shows the label. It
        // also stops the row from taking taps, so its entry cannot be toggled through onClick.
        if (license.isAdmin()) {
            radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_radio_default, 0, 0, 0);
            radioButton.setCompoundDrawablePadding(FontUtils.convertToPx(radioButton.getContext(), 16));
            holder.mTxtMyLicense.setVisibility(View.VISIBLE);
            holder.mRootView.setClickable(false);
            radioButton.setClickable(true);

        } else {
            // Non-admin rows hide the label and restore row clickability, undoing admin state left
            // on a recycled holder.
            holder.mTxtMyLicense.setVisibility(View.GONE);
            holder.mRootView.setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        return mLicenseManagerList == null ? 0 : mLicenseManagerList.size();
    }


    final class LicenseManagerNameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_license_name)
        GothamTextView mTxtMyLicense;
        @BindView(R.id.rb_license)
        FsRadioButton mRbLicense;

        /**
         * Same view as itemView, kept so onBindViewHolder can change its clickability.
         */
        private View mRootView;

        LicenseManagerNameHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mRootView = itemView;
            mRootView.setOnClickListener(this);
        }


        @Override
        public void onClick(final View view) {
            // Without a listener a tap does nothing, including the selection toggle.
            if (mOnItemClickListener != null) {
                final License selectedLicense = mLicenseManagerList.get(getAdapterPosition());
                // The listener runs before the toggle, so it sees the checked state as it was
                // before the tap.
                mOnItemClickListener.onItemClicked(getAdapterPosition(), selectedLicense, view);

                // Clicking the selected license again unchecks it; all others are unchecked
                for (final License license : mLicenseManagerList) {
                    // Comparison uses License.equals. Example: A checked, tap B, then A is
                    // unchecked and B checked; tap B again and both are unchecked.
                    if (!license.equals(selectedLicense)) {
                        license.setChecked(false);

                    } else {
                        if (!license.isChecked()) {
                            license.setChecked(true);
                        } else {
                            license.setChecked(false);
                        }
                    }
                }

                // Rebinds all rows, since any of them may have just lost its check.
                notifyDataSetChanged();
            }
        }
    }
}
