package com.miterio.optimizer.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.OptimizerProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of the optimizer screens. Setting the content view finds the views (initViews) and then
 * sets their listeners (setupViewListeners). Back navigation can be held while an animation runs.
 */
public abstract class AbstractActivity extends AppCompatActivity implements AbstractInterface {

    private boolean mShouldGoBack = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentViewSet();
    }

    private void onContentViewSet() {
        initViews();
        setupViewListeners();
    }

    public Optimizer getOptimizer() {
        return OptimizerProvider.getInstance(getApplication());
    }

    /**
     * False holds the back key, for example while a result animation plays.
     */
    public void setShouldGoBack(boolean shouldGoBack) {
        mShouldGoBack = shouldGoBack;
    }

    @Override
    public void onBackPressed() {
        if (mShouldGoBack) {
            super.onBackPressed();
        }
    }

    /**
     * Results that the screen's fragments report by request code. Nothing by default.
     */
    @Override
    public void onActivityCallback(int requestCode, Object data) {
    }

    protected abstract void initViews();

    protected abstract void setupViewListeners();

    public abstract void onAnimationComplete();
}
