/*
 * Sits between the view and the interactor: fetch and delete requests go to the interactor, and
 * its callbacks come back here. Fetched files are sorted into a map with "content_media",
 * "content_document" and "content_other" buckets, plus "content_all" holding the full result list.
 * The same map instance goes to the view on each result. A delete shows the busy view first, and
 * updateDeletedFiles or onError hide it.
 */
package com.miterio.optimizer.client.features.getmorespace;

import android.text.TextUtils;
import android.util.Log;

import com.miterio.optimizer.Optimizer;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.file.model.FileInfo;
import com.miterio.optimizer.file.model.FileInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetMoreSpacePresenter implements GetMoreSpaceContract.Presenter {

    private static final String TAG = GetMoreSpacePresenter.class.getSimpleName();
    private GetMoreSpaceContract.View mView;
    /**
     * Kept for the presenter's lifetime and refilled rather than replaced, so the view always
     * receives the same map object.
     */
    private HashMap<String,List<FileInfo>> contentMap = new HashMap<>();

    private GetMoreSpaceContract.Interactor mInteractor;

    public GetMoreSpacePresenter(GetMoreSpaceContract.View view, Optimizer optimizer) {
        mView = view;
        // The interactor gets this presenter as its callback target for results and errors.
        mInteractor = new GetMoreSpaceInteractor(optimizer, this);
        // These buckets are created once and cleared at the start of every fetch result.
        contentMap.put("content_media", new ArrayList<>());
        contentMap.put("content_document", new ArrayList<>());
        contentMap.put("content_other", new ArrayList<>());
    }

    @Override
    public void fetchFileContent() {
        mInteractor.fetchFileContent();
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onResultFetchFileContent(FileInfoResult result) {

        Logger.d(TAG, "onResultFetchFileContent Started");
        List<FileInfo> fileList = result.getFileList();
        contentMap.get("content_media").clear();
        contentMap.get("content_document").clear();
        contentMap.get("content_other").clear();

        // "content_all" holds the result's own list and is replaced on each fetch, not cleared.
        contentMap.put("content_all",fileList);

        for (FileInfo fileInfo:fileList) {
            // A file with a null or empty MIME type goes to "content_other" without being checked
            // for music.
            if(!TextUtils.isEmpty(fileInfo.getMime())){
                handleMimeTypeContent(fileInfo);
            }else{
                contentMap.get("content_other").add(fileInfo);
            }
        }

        Logger.d(TAG, "onResultFetchFileContent ended");
        mView.populateFileContent(contentMap);
    }

    private void handleMimeTypeContent(FileInfo fileInfo) {
        // "image/png", "video/mp4" or any file flagged as music go to media, "application/pdf"
        // goes to documents, and "text/plain" falls through to other.
        if(fileInfo.getMime().startsWith("image") || fileInfo.isMusic() ||
                fileInfo.getMime().startsWith("video")){
            contentMap.get("content_media").add(fileInfo);
        }else if(fileInfo.getMime().startsWith("application")){
            contentMap.get("content_document").add(fileInfo);

        }else{
            contentMap.get("content_other").add(fileInfo);
        }

    }

    @Override
    public void onError(Exception e) {
        // Errors are logged and hide the busy indicator. Nothing else is reported to the view.
        Log.e(TAG, "Fetching or deleting files failed", e);
        mView.showBusyView(false);
    }

    @Override
    public void updateDeletedFiles(FileInfoResult result) {
        mView.showBusyView(false);
        mView.updateDeletedFileInfo(result);
    }

    @Override
    public void deleteFileInfo(FileInfoResult result) {
        // The busy view stays up until updateDeletedFiles or onError runs.
        mView.showBusyView(true);
        mInteractor.deleteFileInfoResult(result);
    }
}
