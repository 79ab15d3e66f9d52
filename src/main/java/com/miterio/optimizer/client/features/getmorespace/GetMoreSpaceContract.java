/*
 * Declares the three roles of the feature: the View that the activity implements, the Presenter
 * that the activity calls, and the Interactor that starts fetch and delete work and reports back
 * to the presenter.
 */
package com.miterio.optimizer.client.features.getmorespace;

import com.miterio.optimizer.file.model.FileInfo;
import com.miterio.optimizer.file.model.FileInfoResult;

import java.util.List;
import java.util.Map;

public abstract class GetMoreSpaceContract {

    public abstract interface View {

        void populateFileContent(Map<String, List<FileInfo>> fileContent);

        void showBusyView(boolean show);

        void deleteFiles(FileInfoResult fileInfoResult);

        void updateDeletedFileInfo(FileInfoResult fileInfoResult);

    }

    public interface Presenter {

        void fetchFileContent();

        /**
         * onResultFetchFileContent, onError, updateDeletedFiles and onTaskStarted are the
         * callbacks that GetMoreSpaceInteractor's listeners invoke; fetchFileContent and
         * deleteFileInfo are requests from the activity.
         */
        void onResultFetchFileContent(FileInfoResult fileInfoResult);

        void onError(Exception error);

        void deleteFileInfo(FileInfoResult fileInfoResult);

        void updateDeletedFiles(FileInfoResult fileInfoResult);

        void onTaskStarted();
    }

    public interface Interactor {

        void fetchFileContent();

        void deleteFileInfoResult(FileInfoResult fileInfoResult);
    }
}
