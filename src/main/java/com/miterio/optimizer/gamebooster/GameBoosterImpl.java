/*
 * Runs at most one game scan or boost task at a time on the shared OptimizerExecutor pool. Each
 * request takes the lock on this object, cancels the current task, builds a new CompletableTask
 * around the matching TaskAction and starts it. So a boost requested soon after a scan cancels
 * that scan.
 */
package com.miterio.optimizer.gamebooster;

import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.Config;
import com.miterio.optimizer.OptimizerExecutor;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;

import java.util.List;

public final class GameBoosterImpl implements GameBooster {

    private final Config mConfig;

    /**
     * The most recently started task, or null before the first request and after cancel(); it is
     * only read and written while holding the lock on this.
     */
    private CompletableTask mTask;

    GameBoosterImpl(Config config) {
        mConfig = config;
    }

    @Override
    public void getGameJunks(OptimizerResultListener<JunkResult> listener) {
        synchronized (this) {
            if (mTask != null) {
                mTask.cancel();
            }
            mTask = new CompletableTask.Builder<>().execute(new GameBoosterScanTask(mConfig, listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();
            mTask.start();
        }
    }

    @Override
    public void boostGames(List<JunkInfo> junksList, OptimizerResultListener<JunkResult> listener) {
        synchronized (this) {
            if (mTask != null) {
                mTask.cancel();
            }
            mTask = new CompletableTask.Builder<>().execute(new GameBoostTask(junksList, listener))
                    .executor(OptimizerExecutor.getInstance().executorService())
                    .build();
            mTask.start();
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            if (mTask != null) {
                mTask.cancel();
                // Clearing the reference makes a second cancel() a no-op until a new task is
                // started.
                mTask = null;
            }
        }
    }
}
