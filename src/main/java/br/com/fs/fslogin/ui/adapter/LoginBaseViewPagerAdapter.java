/*
 * PagerAdapter for an onboarding slider that builds one page per index from three parallel
 * resource-id arrays: header text, content text and image. Each page inflates the subclass layout,
 * fills an ImageView and two TextViews found by fixed ids, and is added to the container. The page
 * view itself serves as the pager's key object. Subclasses choose only the layout.
 */
package br.com.fs.fslogin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import br.com.fs.fslogin.R;

public abstract class LoginBaseViewPagerAdapter extends PagerAdapter {

    private int[] mLoginSliderHeaderText, mLoginSliderContentText, mLoginSliderImage;

    public LoginBaseViewPagerAdapter(int[] headerText ,int[] contentText, int[] image) {
        mLoginSliderHeaderText = headerText;
        mLoginSliderContentText = contentText;
        mLoginSliderImage = image;
    }

    @Override
    public int getCount() {
        // The page count comes from the content array alone, so the header and image arrays must
        // be at least as long to avoid an index error in instantiateItem.
        return mLoginSliderContentText.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layoutView = LayoutInflater.from(container.getContext()).inflate(getLayout(), container, false);

        ImageView imageView = (ImageView) layoutView.findViewById(R.id.iv_view_pager);
        imageView.setImageResource(mLoginSliderImage[position]);

        TextView headerTextView = (TextView) layoutView.findViewById(R.id.text_view_pager_header);
        headerTextView.setText(mLoginSliderHeaderText[position]);

        TextView contentTextView = (TextView) layoutView.findViewById(R.id.text_view_pager_details);
        contentTextView.setText(mLoginSliderContentText[position]);

        container.addView(layoutView);
        return layoutView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException when a page is destroyed.
        LinearLayout linearLayout = (LinearLayout) object;
        container.removeView(linearLayout);
    }

    /**
     * The layout returned must contain iv_view_pager, text_view_pager_header and
     * text_view_pager_details, because instantiateItem looks up all three.
     */
    abstract int getLayout();
}
