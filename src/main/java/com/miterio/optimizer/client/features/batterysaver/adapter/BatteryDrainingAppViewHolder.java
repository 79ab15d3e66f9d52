/*
 * Binds one row of the battery-draining apps list: the app icon, the app name and a check box that
 * mirrors the item's checked flag. A tap on either the check box or the icon goes through
 * updateModelAndView. That method flips the model flag, syncs the box to it and forwards the row
 * to the item click listener. Only check box taps also send an analytics event, and its attribute
 * key depends on the new checked state. The context comes from BatteryDrainingAppsAdapter and is
 * used only for strings and analytics.
 */
package com.miterio.optimizer.client.features.batterysaver.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.batterysaver.model.BatteryDrainingAppsItem;
import com.miterio.optimizer.client.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public final class BatteryDrainingAppViewHolder extends AbstractViewHolder<BatteryDrainingAppsItem> {

    /**
     * May be null; in that case no analytics event is built or sent.
     */
    private Context mContext;

    private ImageView mIconView;
    private TextView mAppName;
    private CheckBox mCheckBox;

    public BatteryDrainingAppViewHolder(View itemView, Context context) {
        super(itemView);
        mIconView = itemView.findViewById(R.id.iv_row_item);
        mAppName = itemView.findViewById(R.id.tv_row_item);
        mCheckBox = itemView.findViewById(R.id.rv_check_box);
        // Only an initial look: bindData always overwrites it with the model's flag.
        mCheckBox.setChecked(true);
        this.mContext = context;
    }

    @Override
    public void bindData(final BatteryDrainingAppsItem dataModel, final int position, final ItemClickListener<BatteryDrainingAppsItem> itemClickListener) {
        // Drawable lookup may throw. On failure the icon view is cleared and the rest of
        // the row still binds.
        try {
            mIconView.setImageDrawable(dataModel.
                    getApplicationInformation().getDrawable());
        } catch (Exception e) {
            Logger.e("Cannot Set Drawable", e.getMessage());
            mIconView.setImageDrawable(null);
        }
        mAppName.setText(dataModel.getAppName());

        // Detaches any checked-change listener before the box is synced to the model, so this
        // programmatic setChecked reports to nobody.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(dataModel.isChecked());

        // An OnClickListener reacts only to taps. On a tap the CheckBox has already toggled
        // itself. updateModelAndView then flips the model and sets the box from it, so both agree.
        // For example, model false and box false: the tap makes the box true, and onClick makes
        // the model true and sets the box true.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateModelAndView(dataModel, itemClickListener, position);

                Map<String, Object> eventAttributes = new HashMap<>();
                if (mContext != null) {
                    // Reads the box after updateModelAndView, so the key records the state the tap
                    // produced.
                    if (mCheckBox.isChecked()) {
                        eventAttributes.put(mContext.getString(R.string.key_optimizer_battery_draining_app_check_box_on), true);
                    } else {
                        eventAttributes.put(mContext.getString(R.string.key_optimizer_battery_draining_app_check_box_off), true);
                    }
                    AnalyticsManager.getInstance((Application) mContext.getApplicationContext())
                            .sendLogEvent(mContext.getString(R.string.event_name_app_lock), eventAttributes);
                }
            }
        });

        // An icon tap toggles the row the same way, but no analytics event is sent.
        mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateModelAndView(dataModel, itemClickListener, position);
            }
        });
    }

    /**
     * The model is the source of truth: the box is set from the flipped flag. The listener
     * receives the check box as the view, the position captured at bind time and a null extra.
     */
    private void updateModelAndView(BatteryDrainingAppsItem dataModel, ItemClickListener<BatteryDrainingAppsItem> itemClickListener, int position) {
        dataModel.setChecked(!dataModel.isChecked());
        mCheckBox.setChecked(dataModel.isChecked());
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(mCheckBox, position, dataModel, null);
        }
    }
}
