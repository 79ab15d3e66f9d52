/*
 * Shows the parental-control feature screen and opens its management web page. After the view is
 * inflated, ButterKnife fills the annotated view fields, and initViews sets the title, description
 * and button texts and clears the icon's margins. onResume shows the parental-control icon. The
 * manage button reads the stored msisdn and opens a link built from it. As an
 * AnimationFrameUpdateListener, onUpdateFrame swaps each frame bitmap it receives into mIvCenter.
 * onDestroy hands teardown to the animation task.
 */
package br.com.oblavo.ui.parentalcontrol.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.support.animation.PlayAnimationAsyncTask;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public final class ParentalControlFragment extends AbstractFragment implements PlayAnimationAsyncTask.AnimationFrameUpdateListener {

    private static final String TAG = ParentalControlFragment.class.getSimpleName();
    private static final int[] PARENTAL_IMAGE_RESOURCES = {
            R.drawable.parent_seq_1,
            R.drawable.parent_seq_2,
            R.drawable.parent_seq_3,
            R.drawable.parent_seq_4,
            R.drawable.parent_seq_5,
            R.drawable.parent_seq_6,
            R.drawable.parent_seq_7,
            R.drawable.parent_seq_8,
            R.drawable.parent_seq_9,
            R.drawable.parent_seq_10,
            R.drawable.parent_seq_11,
            R.drawable.parent_seq_12,
            R.drawable.parent_seq_13,
            R.drawable.parent_seq_14,
            R.drawable.parent_seq_15,
            R.drawable.parent_seq_16,
            R.drawable.parent_seq_17,
            R.drawable.parent_seq_18,
            R.drawable.parent_seq_19,
            R.drawable.parent_seq_20,
            R.drawable.parent_seq_21,
            R.drawable.parent_seq_22,
            R.drawable.parent_seq_23,
            R.drawable.parent_seq_24,
            R.drawable.parent_seq_25,
            R.drawable.parent_seq_26,
            R.drawable.parent_seq_27,
            R.drawable.parent_seq_28
    };

    @BindView(R.id.iv_center_tim)
    ImageView mIvCenterTim;
    @BindView(R.id.iv_center_parental)
    ImageView mIvCenter;
    @BindView(R.id.txt_feature_title)
    GothamTextView mTxtFeatureTitle;
    @BindView(R.id.txt_feature_desc)
    GothamTextView mTxtFeatureDesc;
    @BindView(R.id.btn_manage)
    GothamButton mBtnManage;
    @BindView(R.id.view_seperator_line_app_details)
    View mSepLine;

    /**
     * Animation task; its onDestroy is called from this fragment's onDestroy while the activity is
     * still attached.
     */
    private PlayAnimationAsyncTask mPlayAnimationAsync;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_parental_control, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which dereferences the bound fields and would hit
        // nulls otherwise.
        ButterKnife.bind(this, view);
        initViews();
    }

    /**
     * INIT
     */

    private void initViews() {
        // Without an attached activity, getResources would fail, so setup is skipped entirely.
        if (getCurrentActivity() == null) {
            return;
        }

        mIvCenter.setVisibility(View.VISIBLE);

        mTxtFeatureTitle.setText(getResources().getString(R.string.title_parental_control));
        mTxtFeatureDesc.setText(getResources().getString(R.string.msg_feature_desc));
        mBtnManage.setText(getResources().getString(R.string.title_manage));
        // The cast requires mIvCenterTim's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException; all four margins are then set to zero.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mIvCenterTim.getLayoutParams();
        p.setMargins(0,0,0,0);
    }

    @OnClick(R.id.btn_manage)
    public void onButtonClick() {
        // A click that arrives after detachment does nothing, because startActivity needs a live
        // host.
        if (getCurrentActivity() == null || getContext() == null) {
            return;
        }

        try {
            String msisdn = getAppPref().getPreference("user:msisdn");

            // A missing or empty number makes the click a no-op; no link is opened.
            if (!TextUtils.isEmpty(msisdn) && msisdn != null) {
                // Only one leading plus is removed, so "+5511999990000" becomes "5511999990000"
                // before being passed to the link builder.
                if (msisdn.startsWith("+")) {
                    msisdn = msisdn.substring(1);
                }

                String prefix = "hero";
                final String linkUrl = Utils.getParentalControlLink(prefix, msisdn);

                // ACTION_VIEW lets the system choose an app for the URL; if none can handle it,
                // startActivity throws the exception caught below.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                startActivity(browserIntent);
            }

        } catch (ActivityNotFoundException e) {
            // No app can open the link; ignored
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon is set again on every resume, so it replaces whatever frame onUpdateFrame last
        // placed in the other view.
        mIvCenterTim.setVisibility(View.VISIBLE);
        mIvCenterTim.setImageResource(R.drawable.ic_parental_control);
    }

    /**
     * INTERFACE
     */

    @Override
    public void onUpdateFrame(final Bitmap bitmap) {
        // Frames delivered after the fragment has lost its activity are dropped.
        if (getCurrentActivity() == null) {
            return;
        }
        if (mIvCenter != null) {
            // The cast requires the current drawable to be a BitmapDrawable. The previous frame's
            // bitmap is recycled to release its pixel memory before the new frame is shown, so
            // that old bitmap must not be drawn anywhere else afterwards.
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) mIvCenter.getDrawable();
            if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
                bitmapDrawable.getBitmap().recycle();
            }
            mIvCenter.setImageBitmap(bitmap);

        }
    }

    /**
     * LIFECYCLE FRAGMENT
     */

    @Override
    public void onDestroy() {
        if (getCurrentActivity() != null && mPlayAnimationAsync != null) {
            mPlayAnimationAsync.onDestroy();
        }
        super.onDestroy();
    }

}
