/*
 * Shows a swipeable series of login pages, each built from one entry of three parallel resource-id
 * arrays: an image, a header string and a body string at the same index. The page count comes from
 * the body array alone, and each page's inflated view is its own key.
 */
package br.com.oblavo.ui.onboarding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import br.com.oblavo.R;

public class LoginViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private int[] mLoginSliderImage;
    private int[] mLoginSliderHeaderText;
    private int[] mLoginSliderContentText;

    public LoginViewPagerAdapter(Context context, int[] loginSliderHeaderText, int[] loginSliderContentText, int[] loginSliderImage) {
        this.mContext = context;
        this.mLoginSliderHeaderText = loginSliderHeaderText;
        this.mLoginSliderContentText = loginSliderContentText;
        this.mLoginSliderImage = loginSliderImage;
    }

    @Override
    public int getCount() {
        // The other two arrays are read at the same positions, so each must be at least this long;
        // with three bodies but two images, instantiateItem throws ArrayIndexOutOfBoundsException
        // for page 2.
        return mLoginSliderContentText.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity because instantiateItem returns the inflated view itself;
        // the cast here and in destroyItem requires the layout's root to be a LinearLayout.
        return view == (LinearLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_login_viewpager, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_view_pager);
        imageView.setImageResource(mLoginSliderImage[position]);

        TextView headerText = (TextView) itemView.findViewById(R.id.text_view_pager_header);
        headerText.setText(mLoginSliderHeaderText[position]);

        TextView contentText = (TextView) itemView.findViewById(R.id.text_view_pager_details);
        contentText.setText(mLoginSliderContentText[position]);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
