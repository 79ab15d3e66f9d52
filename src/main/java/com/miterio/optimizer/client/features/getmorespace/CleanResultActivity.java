/*
 * Shows a confirmation screen whose message and image come from the launching intent, then closes
 * itself after a fixed delay or when the back button is tapped.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;

public class CleanResultActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Time in milliseconds, here three seconds, before the screen finishes on its own.
     */
    private static final long SHOW_DURATION = 3000l;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_result);
    }

    @Override
    protected void initViews() {
        TextView confirmationMessage = findViewById(R.id.text_view_confirmation_message);
        ImageView type = findViewById(R.id.iv_type);

        confirmationMessage.setText(getIntent().getStringExtra("content"));
        // Falls back to the tick drawable when the intent carries no "image" extra.
        int imgId = getIntent().getIntExtra("image", R.drawable.img_confirmation_tick);
        type.setImageDrawable(ContextCompat.getDrawable(type.getContext(), imgId));


        findViewById(R.id.image_back_button).setOnClickListener(this);
        // The auto-close is posted to a view's message queue, so it runs on the main thread after
        // SHOW_DURATION even if the user has not tapped back.
        confirmationMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                CleanResultActivity.this.finish();
            }
        }, SHOW_DURATION);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_back_button) {
            finish();
        }
    }

    @Override
    public void onAnimationComplete() {
    }

    @Override
    protected void setupViewListeners() {

    }
}
