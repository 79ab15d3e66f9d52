/*
 * Binds one child junk entry to its row: name, formatted size as the checkbox label, and an icon.
 * System cache entries get a hidden, disabled checkbox and the owning application's icon, while
 * other entries get a working checkbox and a delete icon. Taps on the name or checkbox go to the
 * item click listener. Checkbox taps also copy the new state into the item and send an analytics
 * event carrying the entry's name.
 */
package com.miterio.optimizer.client.features.fileoptimizer.ui;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public final class JunkInfoChildItemViewHolder  extends AbstractViewHolder<JunkInfoChildItem> {

    private static final String TAG = JunkInfoItemViewHolder.class.getSimpleName();
    private TextView mTvName;
    private CheckBox mCbSize;

    private ImageView mIvIcon;
    public JunkInfoChildItemViewHolder(View itemView) {
        super(itemView);
       mTvName = (TextView) itemView.findViewById(R.id.tv_name);
       mCbSize = (CheckBox) itemView.findViewById(R.id.cb_size);
       mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);

    }

    @Override
    public void bindData(final JunkInfoChildItem dataModel, int position, final ItemClickListener<JunkInfoChildItem> itemClickListener) {
        mTvName.setText(dataModel.getJunkInfo().getName());

        // The raw size is formatted into a short text shown as the checkbox label.
        String fileSize = CleanUtil.formatShortFileSize(context, dataModel.getJunkInfo().getSize());

        mCbSize.setText(fileSize);
        mCbSize.setChecked(dataModel.isSelected());

        // Cleared first so an earlier row's icon doesn't linger if the package lookup below
        // throws.
        mIvIcon.setImageDrawable(null);
        //Setting the icons..
        if (dataModel.getJunkInfo().isSystemCache()){

            // A transparent drawable hides the checkbox box but keeps its size text; disabling it
            // stops system caches from being selected.
            Drawable emptyCircleImageDrawable = new ColorDrawable(Color.TRANSPARENT);
            mCbSize.setButtonDrawable(emptyCircleImageDrawable);
            mCbSize.setEnabled(false);

            try {
                // Throws NameNotFoundException when the package is not installed, and the catch
                // then leaves the icon cleared.
                Drawable drawable = context.getPackageManager().getApplicationIcon(dataModel.getJunkInfo().getPackageName());
                if (drawable != null) {
                    mIvIcon.setImageDrawable(drawable);
                    // The background is set in both branches so a row bound earlier can't keep the
                    // other branch's colour.
                    mIvIcon.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    mIvIcon.setImageDrawable(null);
                    mIvIcon.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                }//if else ends


            } catch (PackageManager.NameNotFoundException e) {

                Logger.d(TAG, e.getMessage());
            }//catch ends
        } else {
            // Restores the normal, enabled checkbox, undoing the system cache setup a row bound
            // earlier may carry.
            mCbSize.setButtonDrawable(R.drawable.fs_checkbox);
            mCbSize.setEnabled(true);
            mIvIcon.setImageDrawable(ContextCompat.getDrawable(mIvIcon.getContext(), R.drawable.ic_delete));
        }//if else ends


        //Binding the click listener
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // A null tag marks a name tap; the checkbox passes "CheckBoxClick" so the
                    // listener can tell the two apart.
                    itemClickListener.onItemClicked(v, getAdapterPosition(), dataModel, null);
                }
            }
        });

        mCbSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so its new state is stored
                // in the model before the listener sees it.
                dataModel.setSelected(mCbSize.isChecked());
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(mCbSize, getAdapterPosition(), dataModel, "CheckBoxClick");
                }
                if (context != null && dataModel.getJunkInfo() != null) {
                    Map<String, Object> eventValueMap = new HashMap<>();
                    // The new state picks the on or off event key, and the entry's name is the
                    // value.
                    if (mCbSize.isChecked()) {
                        eventValueMap.put(context.getString(R.string.key_optimizer_eng_junk_files_usage_check_box_on), dataModel.getJunkInfo().getName());
                    } else {
                        eventValueMap.put(context.getString(R.string.key_optimizer_eng_junk_files_usage_check_box_off), dataModel.getJunkInfo().getName());
                    }
                    AnalyticsManager.getInstance(
                            (Application) context.getApplicationContext())
                            .sendLogEvent(context.getString(R.string.event_name_junk_files), eventValueMap);
                }

            }
        });


        mTvName.setContentDescription(dataModel.getJunkInfo().getName());
        // Selection is read at bind time, so this description changes only when the row is bound
        // again.
        mCbSize.setContentDescription(dataModel.getJunkInfo().getName() + dataModel.isSelected());
        mIvIcon.setContentDescription(dataModel.getJunkInfo().getName() + mIvIcon.getClass().getSimpleName());
    }
}
