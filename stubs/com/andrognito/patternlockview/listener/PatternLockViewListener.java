// Stand-in for com.andrognito.patternlockview.listener.PatternLockViewListener (andrognito PatternLockView library).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.Dot;

import java.util.List;

public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<Dot> progressPattern);

    void onComplete(List<Dot> pattern);

    void onCleared();
}
