/*
 * Card that shows one detected threat and reports which action button was pressed. Its layout is
 * inflated and its views bound once, at construction. setUpDetails then fills them from a Threat,
 * using either installed-app details or plain-file details. onClick passes the pressed button's id
 * together with the stored Threat to the registered listener, so a click carries whatever Threat
 * was last passed in, null included.
 */
package br.com.oblavo.ui.support.views;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.guard.model.Threat;
import br.com.oblavo.R;
import br.com.oblavo.ui.antivirus.adapters.ThreatInfoAdapter;
import br.com.oblavo.utils.FileUtils;

public final class VirusSuspicionDetectorView extends RelativeLayout implements ThreatInfoAdapter.OnItemClickListener, View.OnClickListener {

    private Button mBtnRemove;
    private ImageView mIv;
    private TextView mTxtTitle;
    private TextView mTxtActivity;
    private TextView mTxtSize;
    private TextView mThreatSizeLabel;
    private TextView mTxtPath;
    private Threat mThreat;
    private VirusDetectedActionClickListener mClickListener;
    private View mSizeUnderline;

    public VirusSuspicionDetectorView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below can find them.
        LayoutInflater.from(
                getContext()).inflate(R.layout.layout_virus_suspicion_detector, this);
        mBtnRemove = findViewById(R.id.btn_remove_threat);
        // The cancel button needs no field: its clicks reach onClick through the shared listener
        // and are told apart from remove by view id.
        Button mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnRemove.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mIv = findViewById(R.id.iv_suspicion);
        mTxtTitle = findViewById(R.id.txt_threat_title);
        mTxtPath = findViewById(R.id.txt_threat_path);
        mTxtActivity = findViewById(R.id.txt_threat_activity);
        mTxtSize = findViewById(R.id.txt_threat_size);
        mThreatSizeLabel = findViewById(R.id.txt_threat_size_label);
        mSizeUnderline = findViewById(R.id.sizeUnderline);
    }

    /**
     * Label, value and underline are hidden together. The file branches of setUpDetails show them again.
     */
    void hideSizeFields() {
        mThreatSizeLabel.setVisibility(View.GONE);
        mTxtSize.setVisibility(View.GONE);
        mSizeUnderline.setVisibility(View.GONE);
    }

    public void setUpDetails(Threat threat) {
        mThreat = threat;
        // The threat is stored before the null check. After a null call the view keeps its old
        // content, but clicks report null.
        if (threat == null) return;

        // Type 0 goes through the package lookup in setAppDetails and gets the uninstall label.
        // Every other type gets the remove-only label.
        if (threat.getType() == 0) {
            mBtnRemove.setText(getContext().getString(R.string.threat_uninstall));
        } else {
            mBtnRemove.setText(getContext().getString(R.string.threat_remove_only));
        }
        // File types 3 and 4 take identical paths. Any other file type updates only the button
        // text and leaves the previous threat's fields on screen.
        if (threat.getFileType() == 3) {
            if (threat.getType() == 0) {
                setAppDetails(threat);
            } else {
                mIv.setImageResource(R.drawable.ic_file);
                mTxtTitle.setText(threat.getName());
                mTxtPath.setText(threat.getPath());
                mTxtSize.setText(FileUtils.getReadableFileSize(threat.getSize()));
                mTxtActivity.setText("");
                // The size fields are made visible again because an earlier app threat may have
                // hidden them.
                mThreatSizeLabel.setVisibility(View.VISIBLE);
                mTxtSize.setVisibility(View.VISIBLE);
                mSizeUnderline.setVisibility(View.VISIBLE);
            }
        } else if (threat.getFileType() == 4) {
            if (threat.getType() == 0) {
                setAppDetails(threat);
            } else {
                mIv.setImageResource(R.drawable.ic_file);
                mTxtTitle.setText(threat.getName());
                mTxtPath.setText(threat.getPath());
                mTxtSize.setText(FileUtils.getReadableFileSize(threat.getSize()));
                mTxtActivity.setText("");
                mThreatSizeLabel.setVisibility(View.VISIBLE);
                mTxtSize.setVisibility(View.VISIBLE);
                mSizeUnderline.setVisibility(View.VISIBLE);
            }

        }
    }

    private void setAppDetails(Threat threat) {
        ApplicationInfo applicationInfo = AndroidUtils.getApplicationInfo(getContext(), threat.getPkg());
        // When no ApplicationInfo comes back, nothing changes, so fields from a previous threat
        // stay as they were, size fields included.
        if (applicationInfo == null) return;
        hideSizeFields();
        PackageManager pm = getContext().getPackageManager();
        mIv.setImageDrawable(pm.getApplicationIcon(applicationInfo));
        mTxtTitle.setText(pm.getApplicationLabel(applicationInfo));
        mTxtActivity.setText(threat.getThreatType());
        // An empty sourceDir leaves the previous path text in place.
        if (!TextUtils.isEmpty(applicationInfo.sourceDir)) mTxtPath.setText(applicationInfo.sourceDir);
    }

    public void setClickListener(VirusDetectedActionClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onItemClicked() {

    }

    @Override
    public void onClick(View view) {
        // With no listener set, button presses are ignored.
        if (mClickListener != null) mClickListener.onClicked(view.getId(), mThreat);
    }

    public interface VirusDetectedActionClickListener {
        void onClicked(int id, Threat threat);
    }
}
