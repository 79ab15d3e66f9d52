/*
 * Declares getters for the shared Config and for six optimizers: RAM, CPU, files, games, app lock
 * and battery. OptimizerProvider implements it.
 */
package com.miterio.optimizer;

import com.miterio.optimizer.applock.AppLocker;
import com.miterio.optimizer.battery.BatteryOptimizer;
import com.miterio.optimizer.cpu.CpuCooler;
import com.miterio.optimizer.file.FileOptimizer;
import com.miterio.optimizer.gamebooster.GameBooster;
import com.miterio.optimizer.ram.RamBooster;

/**
 * One entry point to every optimizer of the process.
 */
public interface Optimizer {

    Config getConfig();

    RamBooster getRamBooster();

    CpuCooler getCpuCooler();

    FileOptimizer getFileOptimizer();

    GameBooster getGameBooster();

    AppLocker getAppLocker();

    BatteryOptimizer getBatteryOptimizer();
}
