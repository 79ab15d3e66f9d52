package com.miterio.optimizer.gamebooster;

import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;

import java.util.List;

/**
 * Finds the data folders of installed games and cleans them.
 */
public interface GameBooster {

    /**
     * Looks up the games with their external data folders and sizes.
     */
    void getGameJunks(OptimizerResultListener<JunkResult> listener);

    /**
     * Deletes the given game folders.
     */
    void boostGames(List<JunkInfo> junksList, OptimizerResultListener<JunkResult> listener);

    /**
     * Cancels the running task.
     */
    void cancel();
}
