package com.miterio.optimizer.client.features.ram.adapter;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.ram.RamEaterApplication;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewHolder for the RAM Booster list item.
 */
public final class RamEaterAppViewHolder extends AbstractViewHolder<RamEaterApplication> {

    /**
     * Tag to identify this class.
     */
    private static final String TAG = RamEaterAppViewHolder.class.getSimpleName();

    /**
     * UI views for the item.
     */
    private AppCompatCheckBox mRamUsageChkBox;
    private TextView mAppNameTv;
    private ImageView mAppIconIv;

    /**
     * Context object for the class.
     */
    private Context mContext;

    /**
     * Constructor to create view holder for the ram eater list item.
     *
     * @param itemView Root view of the list item object.
     * @param context Context object.
     * @param listener Listener to listen for the view click events.
     */
    public RamEaterAppViewHolder(View itemView, Context context, final ItemClickListener<RamEaterApplication> listener) {
        super(itemView);

        mContext = context;
        mAppNameTv = (TextView) itemView.findViewById(R.id.tv_app_name_ram_eater);
        mRamUsageChkBox = (AppCompatCheckBox) itemView.findViewById(R.id.chk_box_ram_eater);
        mAppIconIv = (ImageView) itemView.findViewById(R.id.iv_app_icon_ram_eater);
        // Set once per holder. It reads the model from the view tag, so it acts on whatever item
        // was bound last. Before the first bind the tag is null and a click does nothing.
        mRamUsageChkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    RamEaterApplication model = (RamEaterApplication) view.getTag();
                    // The model is the source of truth. Whatever state the click gave the box is
                    // overwritten with the toggled model value.
                    model.setSelected(!model.isSelected());
                    mRamUsageChkBox.setChecked(model.isSelected());
                    // Requires a non-null listener, because it is called without a check.
                    listener.onItemClicked(mRamUsageChkBox, getAdapterPosition(), model, null);

                    // Analytics is sent only when both context and app info exist. The key depends
                    // on the new state, and the value is the app name.
                    if (context != null && model.getApplicationInformation() != null) {
                        Map<String, Object> gaParams = new HashMap<>();
                        if (model.isSelected()) {
                            gaParams.put(context.getString(R.string.key_optimizer_eng_ram_optimizer_usage_check_box_on),
                                    model.getApplicationInformation().getName());
                        } else {
                            gaParams.put(context.getString(R.string.key_optimizer_eng_ram_optimizer_usage_check_box_off),
                                    model.getApplicationInformation().getName());
                        }
                        AnalyticsManager
                                .getInstance((Application) context.getApplicationContext())
                                .sendLogEvent(context.getString(R.string.event_name_ram_optimizer), gaParams);
                    }
                }
            }
        });
        // Below Lollipop the checkbox keeps its default button drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRamUsageChkBox
                    .setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.fs_checkbox));
        }
    }

    /**
     * Method to bind the data object to bind to the view.
     *
     * @param item Application object
     * @param adapterPosition Position of the item in the list.
     * @param listener Listener to listen for the view click events.
     */
    @Override
    public void bindData(RamEaterApplication item, int adapterPosition, ItemClickListener<RamEaterApplication> listener) {
        // Requires item and its application information to be non-null.
        mAppNameTv.setText(item.getApplicationInformation().getName());
        mAppNameTv.setContentDescription(item.getApplicationInformation().getName());
        try {
            mAppIconIv.setContentDescription(item.getApplicationInformation().getPkg());
            // Throws if the package is not installed. The error is logged, and the icon view
            // shows the default activity icon.
            mAppIconIv.setImageDrawable(mContext.getPackageManager().getApplicationIcon(item.getApplicationInformation().getPkg()));
        } catch (PackageManager.NameNotFoundException exception) {
            Logger.e(TAG, "Exception " + exception.getMessage());
            mAppIconIv.setImageDrawable(mContext.getPackageManager().getDefaultActivityIcon());
        }
        // Lets the click handler find the item without keeping a field.
        mRamUsageChkBox.setTag(item);
        // Usage, label and checked state are shown only up to API 23. Above that the checkbox is
        // hidden, so rows cannot be toggled. Usage of 0 or less shows an empty label.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mRamUsageChkBox.setText(item.getApplicationInformation().getUsage() > 0 ? Utils.getFormattedStringForRamAdapter(mContext, item.getApplicationInformation().getUsage()) : "");
            mRamUsageChkBox.setContentDescription(item.getApplicationInformation().getName() + item.isSelected());
            mRamUsageChkBox.setChecked(item.isSelected());
        } else {
            mRamUsageChkBox.setVisibility(View.GONE);
        }
    }
}
