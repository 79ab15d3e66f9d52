/*
 * Contract between the result screen and its presenter: the presenter builds result options for an
 * option type, lists promotable apps and picks one to promote, and the view receives the finished
 * option list.
 */
package com.miterio.optimizer.client.animation;

import android.content.Context;

import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.client.features.common.ResultOption;

import java.util.List;

import yml.com.baselibrary.BasePresenterContract;
import yml.com.baselibrary.BaseView;

public interface ResultContract {
    interface Presenter extends BasePresenterContract {
        void prepareData(Optimizer optimizer, int optionType);

        List<AppInfo> getFSAppPackageNames(Context context);

        ResultOption getPromotionAppDetails(Context context);
    }
    interface View extends BaseView {
        void populateData(List<ResultOption> resultOptions);
    }
}
