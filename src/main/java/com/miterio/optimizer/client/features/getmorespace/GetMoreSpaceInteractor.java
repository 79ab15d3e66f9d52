/*
 * Connects the presenter to the Optimizer's file optimizer. fetchFileContent requests the large
 * files, and deleteFileInfoResult asks for a set of files to be deleted. Each goes through an
 * OptimizerResultListener that forwards start, completion and errors to the presenter.
 */
package com.miterio.optimizer.client.features.getmorespace;

import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.FileInfoResult;

public class GetMoreSpaceInteractor implements GetMoreSpaceContract.Interactor {
    private Optimizer mOptimizer;
    private GetMoreSpacePresenter mPresenter;

    public GetMoreSpaceInteractor(Optimizer optimizer, GetMoreSpacePresenter presenter) {
        mOptimizer = optimizer;
        mPresenter = presenter;
    }

    @Override
    public void fetchFileContent() {
        mOptimizer.getFileOptimizer().getLargeFiles(new OptimizerResultListener<FileInfoResult>() {
            @Override
            public void onStart() {
                // The start of the scan is forwarded as onTaskStarted; the delete listener below
                // ignores its start.
                mPresenter.onTaskStarted();
            }

            @Override
            public void onComplete(FileInfoResult fileInfoResult) {
                mPresenter.onResultFetchFileContent(fileInfoResult);
            }

            @Override
            public void onError(Exception error) {
                mPresenter.onError(error);
            }
        });
    }

    @Override
    public void deleteFileInfoResult(FileInfoResult fileInfoResult) {
        mOptimizer.getFileOptimizer().deleteFiles(new OptimizerResultListener<FileInfoResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(FileInfoResult fileInfoResult) {
                mPresenter.updateDeletedFiles(fileInfoResult);
            }

            @Override
            public void onError(Exception error) {
                // Errors from both the fetch and the delete go to the same presenter onError
                // callback.
                mPresenter.onError(error);
            }
        }, fileInfoResult);
    }
}
