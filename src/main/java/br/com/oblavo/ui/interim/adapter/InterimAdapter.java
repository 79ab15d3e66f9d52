/*
 * Feeds a RecyclerView from a list of InterimItem. Each row is inflated from
 * interim_feature_list_layout, bound through ButterKnife into an InterimAdapterHoler, and filled
 * with the item's drawable resource and feature name.
 */
package br.com.oblavo.ui.interim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.models.InterimItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class InterimAdapter extends RecyclerView.Adapter<InterimAdapter.InterimAdapterHoler> {

    /**
     * Kept by reference, not copied; a null list gives an empty RecyclerView through getItemCount.
     */
    private List<InterimItem> mFeatureList;

    public InterimAdapter(List<InterimItem> featureList) {
        this.mFeatureList = featureList;
    }

    @NonNull
    @Override
    public InterimAdapterHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        final View view = layoutInflater.inflate(R.layout.interim_feature_list_layout, parent, false);
        return new InterimAdapterHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InterimAdapterHoler holer, int position) {
        // RecyclerView only binds positions below getItemCount, so the list is non-null whenever
        // this runs.
        final InterimItem interimItem = mFeatureList.get(position);
        holer.featureImage.setImageResource(interimItem.getDrawable());
        holer.featureNmae.setText(interimItem.getFeaturename());
    }

    @Override
    public int getItemCount() {
        return mFeatureList == null ? 0 : mFeatureList.size();
    }

    class InterimAdapterHoler extends RecyclerView.ViewHolder {

        @BindView(R.id.feature_image)
        ImageView featureImage;

        @BindView(R.id.feature_name)
        TextView featureNmae;

        InterimAdapterHoler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
