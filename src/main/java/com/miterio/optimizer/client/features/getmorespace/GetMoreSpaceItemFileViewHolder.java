/*
 * Binds one file row of the get-more-space list. It shows the file's last path segment, a checkbox
 * labelled with the formatted size, and an icon chosen from the MIME type, the music flag or an
 * .apk name. Image and video icons load through BitmapUtils with a WeakReference to the ImageView;
 * every other type gets a fixed drawable. Tapping the checkbox or the layout around it flips the
 * model's selection, syncs the checkbox and reports "CheckBoxClick". The model's selection flag is
 * the shared state that the checkbox always mirrors.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.base.AbstractViewHolder;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.utils.BitmapUtils;
import com.miterio.optimizer.client.utils.Utils;
import com.miterio.optimizer.utils.CleanUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class GetMoreSpaceItemFileViewHolder extends AbstractViewHolder<GetMoreSpaceItemFile> {

    private TextView mTxtFileName;
    private CheckBox mCheckboxFileSize;
    private ImageView mIconImage;
    private LinearLayout mCheckBoxLayout;
    private View mViewChevron;
    private static final String APK_EXTENSION = ".apk";
    private static final String APK_EXTENSION_CAPS = ".APK";

    public GetMoreSpaceItemFileViewHolder(View itemView) {
        super(itemView);
        mTxtFileName = itemView.findViewById(R.id.text_view_item_name);
        mCheckboxFileSize = itemView.findViewById(R.id.checkbox_item_size);
        mIconImage = itemView.findViewById(R.id.image_view_item_icon);
        mCheckBoxLayout = itemView.findViewById(R.id.ll_check_box_view);
        mViewChevron = itemView.findViewById(R.id.iv_chevron);
    }

    @Override
    public void bindData(final GetMoreSpaceItemFile dataModel, final int position, final ItemClickListener<GetMoreSpaceItemFile> itemClickListener) {
        // getData() supplies the full path, and getFileName keeps only the part after the last
        // slash, so "/sdcard/Download/a.apk" shows as "a.apk".
        File file = new File(dataModel.getFileInfo().getData());
        String fileName = getFileName(file.getAbsolutePath());
        mTxtFileName.setText(fileName);
        mTxtFileName.setText(fileName);
        mViewChevron.setVisibility(View.GONE);
        String size = CleanUtil.formatShortFileSize(context, dataModel.getFileInfo().getSize());
        mCheckboxFileSize.setText(size);
        mCheckboxFileSize.setChecked(dataModel.isSelected());
        mCheckboxFileSize.setContentDescription(fileName + dataModel.isSelected);
        // The old drawable is cleared first so a reused row does not keep the previous file's icon
        // until the new one is set.
        mIconImage.setImageDrawable(null);
        mIconImage.setContentDescription(fileName + position);
        // The branches are tested in order and the first match wins: image MIME, video MIME, music
        // flag, a name ending ".apk" or ".APK", text MIME, then the generic icon; an .apk whose
        // MIME contains "image" therefore takes the image branch.
        if (!TextUtils.isEmpty(dataModel.getFileInfo().getMime()) && dataModel.getFileInfo().getMime().contains("image")) {
            // The bitmap is requested at 32dp converted to pixels, with icn_image passed
            // alongside.
            BitmapUtils.loadBitMap(new WeakReference<>(mIconImage),
                    R.drawable.icn_image, dataModel.getFileInfo().getData(), Utils.convertDptoPixel(context, 32));
        } else if (!TextUtils.isEmpty(dataModel.getFileInfo().getMime()) && dataModel.getFileInfo().getMime().contains("video")) {
            BitmapUtils.loadVideoThumbnail(new WeakReference<>(mIconImage),
                    R.drawable.icn_video, dataModel.getFileInfo().getData());
        } else if (dataModel.getFileInfo().isMusic()) {
            mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(), R.drawable.icn_music));
        } else if (!TextUtils.isEmpty(dataModel.getFileInfo().getName()) &&
                (dataModel.getFileInfo().getName().endsWith(APK_EXTENSION)
                        || dataModel.getFileInfo().getName().endsWith(APK_EXTENSION_CAPS))) {
            mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(), R.drawable.icn_apk));
        } else if (!TextUtils.isEmpty(dataModel.getFileInfo().getMime())
                && dataModel.getFileInfo().getMime().startsWith("text")) {
            mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(), R.drawable.icn_txt));
        } else {
            mIconImage.setImageDrawable(ContextCompat.getDrawable(mIconImage.getContext(), R.drawable.icn_more));
        }
        // Both listeners capture this bind's position and model, and each new bind replaces them.
        mCheckboxFileSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(mCheckboxFileSize, position, dataModel, itemClickListener);
            }
        });
        mCheckBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(mCheckboxFileSize, position, dataModel, itemClickListener);
            }
        });

        mCheckboxFileSize.setTag(dataModel);
        mCheckBoxLayout.setTag(dataModel);
    }

    /**
     * Returns the text after the last '/', or the whole string when there is no slash; "/a/b/"
     * gives an empty name.
     */
    private String getFileName(String filePath) {
        int index = filePath.lastIndexOf('/');
        if (-1 != index && index < filePath.length()) {
            return filePath.substring(index + 1);
        }
        return filePath;
    }

    /**
     * The model is toggled first and the checkbox is then set from it, so the checkbox matches the
     * model whatever state its own click left it in.
     */
    private void handleClick(View v, int position, GetMoreSpaceItemFile dataModel, ItemClickListener<GetMoreSpaceItemFile> itemClickListener) {
        dataModel.setSelected(!dataModel.isSelected());
        mCheckboxFileSize.setChecked(dataModel.isSelected());
        File file = new File(dataModel.getFileInfo().getData());
        // Unlike bindData, this content description uses the full absolute path rather than only
        // the file name.
        mCheckboxFileSize.setContentDescription(file.getAbsolutePath() + dataModel.isSelected);
        if (itemClickListener != null) {
            // Both click sources pass the checkbox as the view, so the listener cannot tell which
            // one was tapped.
            itemClickListener.onItemClicked(v, position, dataModel, "CheckBoxClick");
        }
    }
}
