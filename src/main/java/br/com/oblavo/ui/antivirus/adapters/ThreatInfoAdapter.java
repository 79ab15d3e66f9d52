/*
 * Shows a threat's detail as title/value rows, one per ThreatInformation in the given list, read
 * by position at bind time. The title colour is resolved once in the constructor and applied to
 * every row. Each row's tap goes to a single listener that is told neither the position nor the
 * item.
 */
package br.com.oblavo.ui.antivirus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.models.ThreatInformation;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Title and value rows of a threat's detail. The titles take the colour of the file type: a
 * threat (3) or a suspicious item (4). A tap on a row reaches the listener.
 */
public final class ThreatInfoAdapter extends RecyclerView.Adapter<ThreatInfoAdapter.ThreatInfoViewHolder> {

    /**
     * Held by reference, not copied; a null list shows no rows.
     */
    private final List<ThreatInformation> mThreatInformation;
    private final LayoutInflater mInflater;
    private final int mTitleColor;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClicked();
    }

    public ThreatInfoAdapter(Context context, List<ThreatInformation> threatInformation, int fileType) {
        mThreatInformation = threatInformation;
        mInflater = LayoutInflater.from(context);
        // Any fileType other than 4 gets the threat colour, e.g. 3 gives color_threat and 4 gives
        // color_suspicious.
        mTitleColor = ContextCompat.getColor(context, fileType == 4 ? R.color.color_suspicious : R.color.color_threat);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ThreatInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThreatInfoViewHolder(mInflater.inflate(R.layout.item_threat_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ThreatInfoViewHolder holder, int position) {
        ThreatInformation information = mThreatInformation.get(position);
        holder.mTxtTitle.setText(information.getThreatTitle());
        holder.mTxtTitle.setTextColor(mTitleColor);
        holder.mTxtInfo.setText(information.getThreatInfo());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing rather than failing.
        return mThreatInformation != null ? mThreatInformation.size() : 0;
    }

    final class ThreatInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_threat_info_title)
        GothamTextView mTxtTitle;

        @BindView(R.id.txt_threat_info_value)
        GothamTextView mTxtInfo;

        ThreatInfoViewHolder(View view) {
            super(view);
            // Binding fills mTxtTitle and mTxtInfo before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; the listener cannot tell which row was
            // tapped.
            if (mListener != null) mListener.onItemClicked();
        }
    }
}
