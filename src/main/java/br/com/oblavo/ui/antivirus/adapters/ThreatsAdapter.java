/*
 * Binds each Threat of the shared list to a row: the installed app's icon and label when its
 * package resolves, otherwise a file icon and the threat name, plus the threat type and a check
 * box drawn from the threat's selection flag. Taps are resolved back to the threat by adapter
 * position. A check-box tap writes the new checked state into the threat before the listener runs,
 * so the list returned by getThreatInfoList carries the selection. The listener gets the position,
 * the threat and the tapped view, and tells a row tap from a check-box tap by that view.
 */
package br.com.oblavo.ui.antivirus.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.guard.model.Threat;
import br.com.oblavo.R;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Rows of the threats found: icon, name and threat type, with a check box for removal. The list is
 * held by reference; a tap on the check box flips the threat's selection, a tap on the row opens
 * its detail. Both reach the listener with the tapped view.
 */
public final class ThreatsAdapter extends RecyclerView.Adapter<ThreatsAdapter.ThreatViewHolder> {

    private final List<Threat> mThreats;
    private final LayoutInflater mInflater;
    /**
     * Fetched once and reused for every row's icon and label.
     */
    private final PackageManager mPackageManager;
    private final Context mContext;
    private OnItemClickListener<Threat> mListener;

    public ThreatsAdapter(Context context, List<Threat> threats) {
        mContext = context;
        mThreats = threats;
        mInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();
    }

    public void setListener(OnItemClickListener<Threat> listener) {
        mListener = listener;
    }

    /**
     * Returns the same list the adapter reads, including selections made by check-box taps.
     */
    public List<Threat> getThreatInfoList() {
        return mThreats;
    }

    @Override
    public ThreatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThreatViewHolder(mInflater.inflate(R.layout.item_threat, parent, false));
    }

    @Override
    public void onBindViewHolder(ThreatViewHolder holder, int position) {
        Threat threat = mThreats.get(position);
        // An installed app shows its own icon and label; a file, or an app already gone, the file
        // icon and the threat's name.
        ApplicationInfo info = TextUtils.isEmpty(threat.getPkg()) ? null
                : AndroidUtils.getApplicationInfo(mContext, threat.getPkg());
        if (info != null) {
            holder.mIvIcon.setImageDrawable(mPackageManager.getApplicationIcon(info));
            holder.mTxtName.setText(mPackageManager.getApplicationLabel(info));
        } else {
            holder.mIvIcon.setImageResource(R.drawable.ic_file);
            holder.mTxtName.setText(threat.getName());
        }
        holder.mTxtType.setText(threat.getThreatType());
        // A null selection flag shows as unchecked; the box is set on every bind because holders
        // are recycled, so a previous row's state must not carry over.
        holder.mCbSelect.setChecked(threat.isSelected() != null && threat.isSelected());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mThreats != null ? mThreats.size() : 0;
    }

    final class ThreatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.lyt_threat)
        LinearLayout mLytThreat;

        @BindView(R.id.iv_threat_icon)
        ImageView mIvIcon;

        @BindView(R.id.txt_threat_name)
        GothamTextView mTxtName;

        @BindView(R.id.txt_threat_type)
        GothamTextView mTxtType;

        @BindView(R.id.cb_threat)
        CheckBox mCbSelect;

        ThreatViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mLytThreat.setOnClickListener(this);
            mCbSelect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes when the holder's item was removed or the layout is pending; the
            // tap is dropped then, because mThreats.get would fail on it.
            if (position == RecyclerView.NO_POSITION) return;
            Threat threat = mThreats.get(position);
            // The check box has already toggled itself on click, so its state is the new
            // selection, e.g. unchecked, then tap, then true.
            if (v == mCbSelect) threat.setSelected(mCbSelect.isChecked());
            if (mListener != null) mListener.onItemClicked(position, threat, v);
        }
    }
}
