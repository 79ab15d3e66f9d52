/*
 * Binds a JunkInfoItem to a file-level row: its name, a checkbox labelled with its formatted size,
 * an icon and a chevron. The icon is chosen in order: a fixed drawable for system cache, the
 * installed app's icon when the item has a package name, and otherwise a drawable picked from the
 * file name's extension. The chevron is shown only in the package-name case. Checking the box
 * updates the model, notifies the listener with "ItemCheck" and sends an analytics event built
 * from the item or its children. Tapping the name or the chevron toggles expansion when the item's
 * size is above zero.
 */
package com.miterio.optimizer.client.features.fileoptimizer.ui;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.utils.CleanUtil;

import java.util.HashMap;
import java.util.Map;

public class JunkInfoItemViewHolder extends AbstractViewHolder<JunkInfoItem> {
    private static final String TAG = JunkInfoItemViewHolder.class.getSimpleName();
    private ImageView mIconImage;
    private TextView mTxtFileName;
    private CheckBox mCheckboxFileSize;
    private ImageView mIvChevron;

    /**
     * These suffixes are tested with the case-sensitive String.endsWith, so a name ending in
     * ".APK" falls through to the default icon.
     */
    private static final String APP_EXTENSION = ".apk";
    private static final String TEMP_EXTENSION = ".temp";
    private static final String TMP_EXTENSION = ".tmp";
    private static final String LOG_EXTENSION = ".log";

    public JunkInfoItemViewHolder(View itemView) {
        super(itemView);

        mTxtFileName = itemView.findViewById(R.id.text_view_item_name);
        mCheckboxFileSize = itemView.findViewById(R.id.checkbox_item_size);
        mIconImage = itemView.findViewById(R.id.image_view_item_icon);
        mIvChevron = itemView.findViewById(R.id.iv_chevron);
    }

    @Override
    public void bindData(final JunkInfoItem dataModel, int position, final ItemClickListener<JunkInfoItem> itemClickListener) {
        mTxtFileName.setText(dataModel.getJunkInfo().getName());
        mTxtFileName.setContentDescription(dataModel.getJunkInfo().getName());
        populateCheckBox(dataModel);

        // Resetting view
        mIconImage.setImageDrawable(null);
        mIconImage.setContentDescription(dataModel.getJunkInfo().getName() + mIconImage.getClass().getSimpleName());
        // System cache rows get a fixed icon with a transparent background and a hidden chevron,
        // and no package lookup happens for them.
        if (dataModel.getJunkInfo().isSystemCache()) {
            mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(),
                    R.drawable.ic_system_cache));
            mIconImage.setBackgroundColor(Color.TRANSPARENT);
            mIvChevron.setVisibility(View.GONE);
        } else {
            populateAppInfo(dataModel);
        }

        // Reassigned on each bind so that the click acts on the model this recycled holder
        // currently shows.
        mCheckboxFileSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked holds the new state.
                // The description is then rebuilt from isSelected after the model changes.
                dataModel.setGroupChecked(mCheckboxFileSize.isChecked());
                mCheckboxFileSize.setContentDescription(dataModel.getJunkInfo().getName() + dataModel.isSelected());
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(mCheckboxFileSize, getAdapterPosition(), dataModel, "ItemCheck");
                }

                // Analytics are skipped when the holder has no context.
                if (context != null) {
                    sendAmplitudeEvents(dataModel);
                }
            }
        });

        mTxtFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExpClick(v, dataModel, itemClickListener);
            }
        });

        mIvChevron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExpClick(v, dataModel, itemClickListener);
            }
        });
    }

    /**
     * Every put uses one of two keys, chosen by the checkbox state. In the children branch each
     * name therefore replaces the previous one, and the map ends up holding only the last child's
     * name. An empty child list sends the event with an empty map, and nothing is sent when the
     * item has no JunkInfo.
     */
    private void sendAmplitudeEvents(JunkInfoItem item) {
        Map<String, Object> hashmap = new HashMap<>();
        if(item.getJunkInfo()!= null){
            if (mCheckboxFileSize.isChecked()) {
                if(item.getChildFiles() != null){
                    for(JunkInfoChildItem info : item.getChildFiles()){
                        hashmap.put(context.getString(R.string.key_optimizer_eng_junk_files_usage_check_box_on), info.getJunkInfo().getName());
                    }
                }
                else{
                    hashmap.put(context.getString(R.string.key_optimizer_eng_junk_files_usage_check_box_on), item.getJunkInfo().getName());
                }
            }
            else {
                if(item.getChildFiles() != null){
                    for(JunkInfoChildItem info : item.getChildFiles()){
                        hashmap.put(context.getString(R.string.key_optimizer_eng_junk_files_usage_check_box_off), info.getJunkInfo().getName());
                    }
                }
                else{
                    hashmap.put(context.getString(R.string.key_optimizer_eng_junk_files_usage_check_box_off), item.getJunkInfo().getName());
                }
            }
            AnalyticsManager.getInstance((Application) context.getApplicationContext()).sendLogEvent(context.getString(R.string.event_name_junk_files), hashmap);
        }
    }

    /**
     * An empty or null package name means a plain file, which gets a type icon and no chevron.
     * Otherwise the chevron image is set from the current expanded flag before the chevron is made
     * visible.
     */
    private void populateAppInfo(JunkInfoItem item) {
        if (TextUtils.isEmpty(item.getJunkInfo().getPackageName())) {
            populateAppTypeIcon(item);
            mIvChevron.setVisibility(View.GONE);
        } else {
            setChevronImage(item);
            mIvChevron.setVisibility(View.VISIBLE);
            populateAppIcons(item);
        }
    }

    /**
     * Looks up the icon through PackageManager by package name. If the package is not found, the
     * image is cleared and a solid theme colour fills the icon area instead.
     */
    private void populateAppIcons(JunkInfoItem item) {
        Drawable applicationIcon = null;
        try {
            applicationIcon = context.getPackageManager()
                    .getApplicationIcon(item.getJunkInfo().getPackageName());

            mIconImage.setImageDrawable(applicationIcon);
            mIconImage.setBackgroundColor(Color.TRANSPARENT);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(TAG, "Error parsing app icon>>" + e.getMessage());

            mIconImage.setImageDrawable(null);
            mIconImage.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.colorPrimaryDark));
        }
    }

    private void populateAppTypeIcon(JunkInfoItem item) {
        if (!TextUtils.isEmpty(item.getJunkInfo().getName())) {
            String appName = item.getJunkInfo().getName();
            // Checks run in order: .apk, then .tmp or .temp, then .log. Any other name, or an
            // empty one, gets the delete drawable; for example, "trace.log" gets the log icon.
            if (appName.endsWith(APP_EXTENSION)) {
                mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(),
                        R.drawable.icn_apk));
            } else if (appName.endsWith(TMP_EXTENSION) || appName.endsWith(TEMP_EXTENSION)) {
                mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(),
                        R.drawable.icn_temp));
            } else if(appName.endsWith(LOG_EXTENSION)){
                mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(),
                        R.drawable.icn_log));
            } else {
                mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(),
                        R.drawable.ic_delete));
            }
        } else {
            mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(),
                    R.drawable.ic_delete));
        }
    }

    /**
     * Only a positive size enables the box, so zero-size files show as unchecked and disabled. The
     * checked state comes from isGroupChecked, while the description uses isSelected.
     */
    private void populateCheckBox(JunkInfoItem item) {
        String formatFileSize = CleanUtil.formatShortFileSize(context, item.getJunkInfo().getSize());

        mCheckboxFileSize.setText(formatFileSize);
        if(item.getJunkInfo().getSize() > 0) {
            mCheckboxFileSize.setEnabled(true);
            mCheckboxFileSize.setChecked(item.isGroupChecked());
        } else {
            mCheckboxFileSize.setEnabled(false);
            mCheckboxFileSize.setChecked(false);
        }

        mCheckboxFileSize.setContentDescription(item.getJunkInfo().getName() + item.isSelected());
    }

    private void handleExpClick(View view, JunkInfoItem dataModel, ItemClickListener<JunkInfoItem> itemClickListener) {
        // Uses the same zero-size guard as the checkbox, so an empty item never toggles or
        // notifies.
        if (dataModel.getJunkInfo().getSize() > 0) {
            dataModel.setExpanded(!dataModel.isExpanded());
            setChevronImage(dataModel);
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(view, getAdapterPosition(), dataModel, "ItemExpansion");
            }
        }
    }

    /**
     * Picks up or down from the expanded flag alone; populateAppInfo decides whether the chevron
     * is visible.
     */
    private void setChevronImage(JunkInfoItem dataModel) {
        int resId;

        if (dataModel.isExpanded()) {
            resId = R.drawable.ic_chevron_up;
        } else {
            resId = R.drawable.ic_chevron_down;
        }

        mIvChevron.setImageDrawable(ContextCompat.getDrawable(mIvChevron.getContext(),
                resId));
    }
}
