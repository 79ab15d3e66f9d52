/*
 * Shows the help desk feature screen. After the view is created it binds the view fields, then
 * fills the title, description and button text from string resources. On every resume it sets a
 * fixed image on the second image view. A click on the manage button sends callback code 6 to the
 * host activity when one is attached. Animation frames arriving through onUpdateFrame replace the
 * center image. Bindings are released in onDestroyView, and the animation task, when present, is
 * stopped in onDestroy.
 */
package br.com.oblavo.ui.home.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.support.animation.PlayAnimationAsyncTask;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.FlavorsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public final class HelpDeskFragment extends AbstractFragment implements PlayAnimationAsyncTask.AnimationFrameUpdateListener {

    private static final String TAG = HelpDeskFragment.class.getSimpleName();

    private static final int HELP_IMAGE_RESOURCES[] = {R.drawable.helpdesk_seq_1, R.drawable.helpdesk_seq_2,
            R.drawable.helpdesk_seq_3, R.drawable.helpdesk_seq_4, R.drawable.helpdesk_seq_5,
            R.drawable.helpdesk_seq_6, R.drawable.helpdesk_seq_7, R.drawable.helpdesk_seq_8,
            R.drawable.helpdesk_seq_9, R.drawable.helpdesk_seq_10, R.drawable.helpdesk_seq_11,
            R.drawable.helpdesk_seq_12, R.drawable.helpdesk_seq_13, R.drawable.helpdesk_seq_14,
            R.drawable.helpdesk_seq_15, R.drawable.helpdesk_seq_16, R.drawable.helpdesk_seq_17,
            R.drawable.helpdesk_seq_18, R.drawable.helpdesk_seq_19, R.drawable.helpdesk_seq_20,
            R.drawable.helpdesk_seq_21, R.drawable.helpdesk_seq_22, R.drawable.helpdesk_seq_23,
            R.drawable.helpdesk_seq_24, R.drawable.helpdesk_seq_25, R.drawable.helpdesk_seq_26};

    @BindView(R.id.iv_center_help)
    ImageView mIvCenter;
    @BindView(R.id.iv_center_tim)
    ImageView mIvCenterTim;
    @BindView(R.id.txt_feature_title)
    GothamTextView mTxtFeatureTitle;
    @BindView(R.id.txt_feature_desc)
    GothamTextView mTxtFeatureDesc;
    @BindView(R.id.btn_manage)
    GothamButton mBtnManage;
    @BindView(R.id.view_seperator_line_app_details)
    View mSepLine;
    /**
     * Stopped in onDestroy only when non-null and an activity is still attached.
     */
    private PlayAnimationAsyncTask mPlayAnimationAsync;
    /**
     * Holds the binding made in onViewCreated; null before binding and after onDestroyView.
     */
    private Unbinder mUnbinder;

    public HelpDeskFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parental_control, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which dereferences the bound fields and would throw
        // on nulls otherwise.
        mUnbinder = ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        mIvCenter.setVisibility(View.VISIBLE);
        mTxtFeatureTitle.setText(getResources().getString(R.string.help_desk_title));
        mTxtFeatureDesc.setText(getResources().getString(R.string.help_desk_description));
        mBtnManage.setText(getResources().getString(R.string.help_desk_find_help));

        // For the hero flavour, the margins of the second image are zeroed in place. This runs
        // before the first layout pass, so editing the existing params is enough. The cast
        // requires that view's parent to be a RelativeLayout.
        if (FlavorsUtil.Companion.isHero()) {
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mIvCenterTim.getLayoutParams();
            mLayoutParams.setMargins(0,0,0,0);
        }
    }

    @OnClick(R.id.btn_manage)
    public void onButtonClick() {
        // Skips the callback when the fragment has no current activity, such as during detach.
        if (getCurrentActivity() != null) {
            getCurrentActivity().onActivityCallback(6, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so visibility and image are reapplied each time the fragment
        // returns to the foreground.
        mIvCenterTim.setVisibility(View.VISIBLE);
        mIvCenterTim.setImageResource(R.drawable.ic_interim_help_desk);
    }

    @Override
    public void onUpdateFrame(Bitmap map) {
        // mIvCenter becomes null once onDestroyView unbinds, so frames arriving later are dropped
        // instead of touching a cleared field.
        if (getCurrentActivity() != null && mIvCenter != null) {
            // The previous frame's bitmap is recycled to free its pixel memory before the new one
            // is set. The cast requires the current drawable to be a BitmapDrawable.
            BitmapDrawable drawable = (BitmapDrawable) mIvCenter.getDrawable();
            if (drawable != null && drawable.getBitmap() != null) {
                drawable.getBitmap().recycle();
            }
            mIvCenter.setImageBitmap(map);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling after unbind makes a repeated onDestroyView harmless, since unbind throws on a
        // second call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (getCurrentActivity() != null && mPlayAnimationAsync != null) {
            mPlayAnimationAsync.onDestroy();
        }
        super.onDestroy();
    }
}
