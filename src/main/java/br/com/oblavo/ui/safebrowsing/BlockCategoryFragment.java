/*
 * Lists every blocked category from FsGuard with a switch each and saves each switch change back
 * through FsGuard. When the view is created it binds views, gets FsGuard from the host
 * SafeBrowsingActivity's component, then builds the adapter from a copy of the categories. Each
 * flip comes back through onItemCheckedChange, which updates the model, redraws the row and
 * persists the change.
 */
package br.com.oblavo.ui.safebrowsing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.BlockCategory;
import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.listeners.OnItemCheckedChangeListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class BlockCategoryFragment extends AbstractFragment implements OnItemCheckedChangeListener<BlockCategory> {

    private static final String TAG = BlockCategoryFragment.class.getSimpleName();

    @BindView(R.id.rv_block_category)
    RecyclerView mRecyclerView;

    private BlockCategoriesAdapter mBlockCategoriesAdapter;
    private List<BlockCategory> mBlockCategoryList;
    @Inject FsGuard fsGuard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_block_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // fsGuard is set only when the host is SafeBrowsingActivity, and it must be set before
        // initView because setAdapter reads it.
        if(getCurrentActivity() != null && getCurrentActivity() instanceof SafeBrowsingActivity) {
            ((SafeBrowsingActivity) getCurrentActivity()).getSafeBrowsingComponent().inject(this);
        }

        initView();
    }

    private void initView() {
        getCurrentActivity().changeToolbarTitle(R.string.block_category_title);
        setAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, notifyItemChanged redraws a row in place without a change
        // animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mBlockCategoriesAdapter);
    }

    private void setAdapter() {
        // A new ArrayList is built, so this fragment owns the adapter's list. The BlockCategory
        // objects inside it are still the ones FsGuard returned.
        mBlockCategoryList = new ArrayList<>(fsGuard.getAllBlockedCategories());
        mBlockCategoriesAdapter = new BlockCategoriesAdapter(getContext(), this, mBlockCategoryList);
    }

    @Override
    public void onItemCheckedChange(int position, BlockCategory blockCategory, boolean enabled) {
        // Posting moves the work onto the RecyclerView's message queue, so notifyItemChanged runs
        // after the switch callback has returned.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The model is updated first so the rebind triggered by notifyItemChanged reads
                // the new state, and then the change is persisted.
                blockCategory.setEnable(enabled);
                mBlockCategoriesAdapter.notifyItemChanged(position);
                fsGuard.updateBlockCategory(blockCategory);
            }
        });
    }
}
