/*
 * Builds one Config, with the game packages below added, and shares it with every optimizer.
 * getInstance creates the instance under a class lock and ignores the application argument on
 * later calls. The file optimizer is made lazily and kept here. The other five optimizers are
 * fetched from their own providers on each call, each given this same Config.
 */
package com.miterio.optimizer;

import android.app.Application;

import com.miterio.optimizer.applock.AppLocker;
import com.miterio.optimizer.applock.AppLockerProvider;
import com.miterio.optimizer.battery.BatteryOptimizer;
import com.miterio.optimizer.battery.BatteryProvider;
import com.miterio.optimizer.cpu.CpuCooler;
import com.miterio.optimizer.cpu.CpuCoolerProvider;
import com.miterio.optimizer.file.FileOptimizer;
import com.miterio.optimizer.gamebooster.GameBoostProvider;
import com.miterio.optimizer.gamebooster.GameBooster;
import com.miterio.optimizer.ram.RamBooster;
import com.miterio.optimizer.ram.RamBoosterProvider;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Hands out the process-wide {@link Optimizer}, built once from the first application passed in.
 */
public final class OptimizerProvider implements Optimizer {

    /**
     * Packages cleaned by game boost whatever their manifest says.
     */
    private static final String[] GAME_PACKAGES = {
            "com.supercell.clashofclans",
            "com.supercell.clashroyale",
            "com.king.candycrushsaga",
            "com.mojang.minecraftpe",
            "com.tencent.ig",
            "com.dts.freefireth",
            "com.activision.callofduty.shooter",
            "com.kiloo.subwaysurf"
    };

    /**
     * Set once by getInstance and never replaced afterwards.
     */
    private static OptimizerProvider sInstance;

    private final Config mConfig;
    /**
     * Created on the first getFileOptimizer call and reused after that, with access guarded by the
     * synchronized getter.
     */
    private FileOptimizer mFileOptimizer;

    private OptimizerProvider(Application application) {
        // Only the game packages are set here. The extensions, locked apps and both intervals keep
        // the Builder's defaults: a 300-second consecutive interval and a 600-second cooling time.
        mConfig = new Config.Builder(application)
                .gamePkgs(new LinkedHashSet<>(Arrays.asList(GAME_PACKAGES)))
                .build();
    }

    public static Optimizer getInstance(Application application) {
        synchronized (OptimizerProvider.class) {
            if (sInstance == null) {
                sInstance = new OptimizerProvider(application);
            }
            return sInstance;
        }
    }

    @Override
    public Config getConfig() {
        return mConfig;
    }

    @Override
    public RamBooster getRamBooster() {
        return RamBoosterProvider.getInstance(mConfig).getRamBooster();
    }

    @Override
    public CpuCooler getCpuCooler() {
        return CpuCoolerProvider.getInstance(mConfig).getCpuCooler();
    }

    @Override
    public synchronized FileOptimizer getFileOptimizer() {
        // Because the method is synchronized, two threads calling at once get the same
        // FileOptimizer rather than each creating one.
        if (mFileOptimizer == null) {
            mFileOptimizer = new FileOptimizer(mConfig);
        }
        return mFileOptimizer;
    }

    @Override
    public GameBooster getGameBooster() {
        return GameBoostProvider.getInstance(mConfig).getGameBooster();
    }

    @Override
    public AppLocker getAppLocker() {
        return AppLockerProvider.getInstance(mConfig).getAppLocker();
    }

    @Override
    public BatteryOptimizer getBatteryOptimizer() {
        return BatteryProvider.getInstance(mConfig).getBatteryOptimizer();
    }
}
