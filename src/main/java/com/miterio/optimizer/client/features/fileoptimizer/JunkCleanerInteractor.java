/*
 * Connects the presenter to FileOptimizer: each public method hands the optimizer a listener that
 * forwards its callbacks to the subscribed presenter. Scan listeners map start, progress,
 * completion, error and cancellation onto the matching scan callbacks, and cancellation is
 * reported as an error message. Deletion listeners share one shape in which progress passes
 * through and completion or error ends that deletion. Every forward first checks that a presenter
 * is present, so callbacks arriving while none is attached are dropped.
 */
package com.miterio.optimizer.client.features.fileoptimizer;

import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.FileOptimizer;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;

import java.util.List;

import yml.com.baselibrary.BaseInteractor;

public class JunkCleanerInteractor extends BaseInteractor<JunkResult>
        implements JunkCleanerContract.Interactor {

    /**
     * The presenter passes in its own optimizer and cancels it when the view unsubscribes.
     */
    private final FileOptimizer mFileOptimizer;

    public JunkCleanerInteractor(FileOptimizer fileOptimizer) {
        mFileOptimizer = fileOptimizer;
    }//Constructor ends

    @Override
    public void clearAppCache(List<JunkInfo> junkItemList) {
        // Each call builds a new listener, so app cache and external deletions running together
        // report completion separately, and the presenter counts both.
        mFileOptimizer.deleteAppCache(junkItemList, getClearJunkListener());
    }//clearAppCache() ends

    @Override
    public void clearExternalJunk(List<JunkInfo> externalJunkList) {
        mFileOptimizer.deleteExternalJunk(externalJunkList, getClearJunkListener());
    }//clearExternalJunk() ends

    /**
     * Each deleted item goes to the presenter as progress; the end of the deletion as complete.
     */
    private OptimizerResultListener<JunkResult> getClearJunkListener() {
        return new OptimizerResultListener<JunkResult>() {
            // Deletion start is not forwarded; only progress, completion and error reach the
            // presenter.
            @Override
            public void onStart() {
            }

            @Override
            public void onUpdate(JunkResult junkResult) {
                if (getPresenter() != null) {
                    getPresenter().updateProgress(junkResult);
                }
            }

            @Override
            public void onComplete(JunkResult result) {
                if (getPresenter() != null) {
                    getPresenter().onClearJunkComplete();
                }
            }

            @Override
            public void onError(Exception exception) {
                if (getPresenter() != null) {
                    // Only the message crosses over, and getMessage may be null when the exception
                    // carries none.
                    getPresenter().onClearJunkError(exception.getMessage());
                }
            }
        };
    }

    @Override
    public void fetchApplicationsCache() {
        mFileOptimizer.getAllApplicationJunk(new OptimizerResultListener<JunkResult>() {
            @Override
            public void onStart() {
                if (getPresenter() != null){
                    getPresenter().onGetApplicationsStart();
                }
            }//onStart() ends

            @Override
            public void onUpdate(JunkResult junkResult) {
                super.onUpdate(junkResult);
               if (getPresenter() != null){
                   getPresenter().updateProgress(junkResult);
               }

            }

            @Override
            public void onComplete(JunkResult result) {
                if (getPresenter() != null){
                    getPresenter().onGetApplicationsCacheComplete(result);
                }
            }//onComplete() ends

            @Override
            public void onError(Exception exception) {
                if (getPresenter() != null){
                    getPresenter().onGetApplicationsCacheError(exception.getMessage());
                }
            }//onError() ends

            @Override
            public void onCancelled() {
                super.onCancelled();
              if (getPresenter() != null){
                  // Cancellation goes through the error path with a fixed message, so by callback
                  // alone the view can't tell it apart from a scan failure.
                  getPresenter().onGetApplicationsCacheError("Task Canceled");
              }

            }
        });

    }//fetchApplicationsCache() ends

    @Override
    public void fetchExternalJunk() {
            mFileOptimizer.getAllExternalJunkFiles(new OptimizerResultListener<JunkResult>() {
            @Override
            public void onStart() {
                if (getPresenter() != null){
                    getPresenter().onGetExternalCacheStart();
                }
            }//onStart() ends

            @Override
            public void onComplete(JunkResult result) {
                if (getPresenter() != null){
                    getPresenter().onGetExternalCacheComplete(result);
                }
            }//onComplete() ends

            @Override
            public void onError(Exception exception) {
                if (getPresenter() != null){
                    getPresenter().onGetExternalCacheError(exception.getMessage());
                }
            }

            @Override
            public void onUpdate(JunkResult result) {
                if (getPresenter() != null){
                    getPresenter().updateProgress(result);
                }
            }

                @Override
                public void onCancelled() {
                    super.onCancelled();
                   if (getPresenter() != null){
                       // As with the application scan, cancellation is reported as an external
                       // scan error with a fixed message.
                       getPresenter().onGetExternalCacheError("Task Canceled");
                   }
                }
            });


    }//fetchExternalJunk() ends


    /**
     * Casts the contract stored by the base class; the result may be null, which every listener
     * here checks before calling it.
     */
    private JunkCleanerContract.Presenter getPresenter(){
        return ((JunkCleanerContract.Presenter) getPresenterContract());
    }

}//Interactor ends
