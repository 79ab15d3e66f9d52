/*
 * Shows license details in a RecyclerView, choosing one of three row layouts for each
 * LicenseManagerItem. getItemViewType maps the item's title key to a numeric code, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then fills that
 * holder from the item at the same position. The adapter keeps the caller's list itself. A
 * listener set through setListener receives taps on item rows only.
 */
package br.com.oblavo.ui.licensemanager.adapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.models.LicenseManagerItem;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class LicenseManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType. RecyclerView pools holders by code, so each code
     * needs a single, consistent holder setup in onCreateViewHolder.
     */
    private static final int LICENSE_MANAGER_PLAN = 301;
    private static final int LICENSE_MANAGER_SECURITY = 304;
    private static final int LICENSE_MANAGER_CLOUD = 305;
    private static final int LICENSE_MANAGER_PARENTAL_CONTROL = 306;
    private static final int LICENSE_MANAGER_HEADER = 303;
    private static final int LICENSE_MANAGER_WIFI_VPN = 310;

    private List<LicenseManagerItem> mLicenseManagerList;
    private OnItemClickListener<Object> mListener;

    public LicenseManagerAdapter(List<LicenseManagerItem> mLicenseManagerList) {
        this.mLicenseManagerList = mLicenseManagerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case LICENSE_MANAGER_PLAN:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_license_plan, parent, false);
                viewHolder = new LicenseManagerPlan(view);
                break;

            case LICENSE_MANAGER_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_license_heading, parent, false);
                viewHolder = new LicenseManagerHeader(view);
                break;

            // Cloud, security and Wi-Fi VPN rows share the item layout and holder. They differ
            // only in the text and image bound later.
            case LICENSE_MANAGER_CLOUD:
            case LICENSE_MANAGER_SECURITY:
            case LICENSE_MANAGER_WIFI_VPN:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_license_item, parent, false);
                viewHolder = new LicenseManagerItems(view);
                break;

            // Parental rows reuse the item layout but hide the indicator once, at creation.
            // INVISIBLE keeps its space in the layout. Recycling stays within a type code, so no
            // later bind has to restore it.
            case LICENSE_MANAGER_PARENTAL_CONTROL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_license_item, parent, false);
                viewHolder = new LicenseManagerItems(view);
                ((LicenseManagerItems) viewHolder).ivIndicator.setVisibility(View.INVISIBLE);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mLicenseManagerList.size() < position || holder == null) {
            return;
        }
        // Dispatch uses the holder's class rather than the view type, so the three item codes
        // share one branch. Item rows also set their image from getImage.
        if (holder instanceof LicenseManagerPlan) {
            ((LicenseManagerPlan) holder).planTxtTitle.setText(mLicenseManagerList.get(position).getFieldTitle());
            ((LicenseManagerPlan) holder).planTxtValue.setText(mLicenseManagerList.get(position).getFieldValue());
        } else if (holder instanceof LicenseManagerHeader) {
            ((LicenseManagerHeader) holder).txtHeaderTitle.setText(mLicenseManagerList.get(position).getFieldTitle());
            ((LicenseManagerHeader) holder).txtHeaderValue.setText(mLicenseManagerList.get(position).getFieldValue());
        } else if (holder instanceof LicenseManagerItems) {
            ((LicenseManagerItems) holder).licenseItemTxtTitle.setText(mLicenseManagerList.get(position).getFieldTitle());
            ((LicenseManagerItems) holder).licenseItemTxtValue.setText(mLicenseManagerList.get(position).getFieldValue());
            ((LicenseManagerItems) holder).ivItem.setImageResource(mLicenseManagerList.get(position).getImage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mLicenseManagerList == null ? 0 : mLicenseManagerList.size();
    }


    public void setListener(OnItemClickListener<Object> listener) {
        this.mListener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // Empty lists and positions at or past the end fall back to the superclass default type.
        if (mLicenseManagerList == null || mLicenseManagerList.isEmpty() || mLicenseManagerList.size() <= position) {
            return super.getItemViewType(position);
        }

        // The title key chooses the type, not the displayed field title. Matching ignores case, so
        // both "LICENSE_MANAGER_CLOUD" and "license_manager_cloud" give 305.
        String title = mLicenseManagerList.get(position).getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (title.equalsIgnoreCase("license_manager_plan")) {
                return LICENSE_MANAGER_PLAN;

            } else if (title.equalsIgnoreCase("license_manager_header")) {
                return LICENSE_MANAGER_HEADER;

            } else if (title.equalsIgnoreCase("license_manager_security")) {
                return LICENSE_MANAGER_SECURITY;

            } else if (title.equalsIgnoreCase("license_manager_cloud")) {
                return LICENSE_MANAGER_CLOUD;

            } else if (title.equalsIgnoreCase("license_manager_wifi_vpn")) {
                return LICENSE_MANAGER_WIFI_VPN;

            } else if (title.equalsIgnoreCase("license_manager_parental")) {
                return LICENSE_MANAGER_PARENTAL_CONTROL;
            }
        }
        return super.getItemViewType(position);
    }

    final class LicenseManagerPlan extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_plan_title)
        GothamTextView planTxtTitle;
        @BindView(R.id.txt_plan_value)
        GothamTextView planTxtValue;

        LicenseManagerPlan(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Unlike item rows, heading and plan holders register no click handler, so those rows ignore
     * taps.
     */
    final class LicenseManagerHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_heading_title)
        GothamTextView txtHeaderTitle;
        @BindView(R.id.txt_heading_value)
        GothamTextView txtHeaderValue;

        LicenseManagerHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for item rows that also forwards taps on the whole row to the adapter's listener.
     */
    final class LicenseManagerItems extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_license_title)
        GothamTextView licenseItemTxtTitle;
        @BindView(R.id.txt_license_value)
        GothamTextView licenseItemTxtValue;
        @BindView(R.id.iv_license_item)
        ImageView ivItem;
        @BindView(R.id.iv_indicator)
        ImageView ivIndicator;

        LicenseManagerItems(View itemView) {
            super(itemView);
            // Binding has to happen first because the tint below uses ivIndicator, which is only
            // assigned here.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // SRC_ATOP paints the primary color only over the indicator's opaque pixels, so its
            // shape is kept.
            ivIndicator.setColorFilter(UiUtils.getColor(itemView.getContext(), R.color.color_primary), PorterDuff.Mode.SRC_ATOP);
        }

        @Override
        public void onClick(View view) {
            // Reports the current adapter position, the item's title key rather than its field
            // title, and the row view.
            mListener.onItemClicked(getAdapterPosition(), mLicenseManagerList.get(getAdapterPosition()).getTitle(), itemView);
        }
    }
}
