/*
 * Exercises the optimizer's RAM booster, battery drain list, CPU cooler, junk cleaner,
 * get-more-space and game boost jobs. Each one runs against installed packages, running processes
 * and external files that the test creates through Robolectric shadows. Most tests build a
 * presenter or interactor on the jobs from OptimizerProvider and give it a small recording view
 * that stores what it receives. waitFor then idles the main looper until those fields are set, and
 * the test checks which packages were stopped or which files were removed. A failure callback in
 * any recording view throws, which fails the test.
 */
package com.miterio.optimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.miterio.optimizer.client.features.cpu.contract.CpuContract;
import com.miterio.optimizer.client.features.cpu.interactor.CpuInteractor;
import com.miterio.optimizer.client.features.fileoptimizer.JunkCleanerContract;
import com.miterio.optimizer.client.features.fileoptimizer.JunkCleanerPresenter;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkInfoItem;
import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceContract;
import com.miterio.optimizer.client.features.getmorespace.GetMoreSpacePresenter;
import com.miterio.optimizer.client.features.ram.RamEaterApplication;
import com.miterio.optimizer.client.features.ram.contract.RamContract;
import com.miterio.optimizer.client.features.ram.presenter.RamPresenter;
import com.miterio.optimizer.cpu.CpuCoolerResult;
import com.miterio.optimizer.file.model.FileInfo;
import com.miterio.optimizer.file.model.FileInfoResult;
import com.miterio.optimizer.file.model.JunkInfo;
import com.miterio.optimizer.file.model.JunkResult;
import com.miterio.optimizer.ram.ApplicationInformation;
import com.miterio.optimizer.ram.RamBoosterResult;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.batterysaver.ui.BatterySaverActivity;
import com.miterio.optimizer.client.features.cpu.ui.CpuCoolerActivity;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkScannerActivity;
import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceActivity;
import com.miterio.optimizer.client.features.ram.ui.RamBoosterActivity;
import org.robolectric.Robolectric;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import yml.com.baselibrary.BasePresenter;

/**
 * The optimizer's cleaning jobs, driven through their presenters (or the optimizer) on packages,
 * processes and files that each test sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizerJobsTest {

    /**
     * The Robolectric application; its package manager, activity manager and folders are the ones
     * the jobs read.
     */
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
    }

    // ---- RAM booster -------------------------------------------------------------------------

    @Test
    public void ramBoosterListsRunningAppsWithMemoryAndStopsTheChosenOnes() throws IOException {
        // One user app and one system app are installed, and both run along with this app's own
        // process.
        installApp("com.example.chat", false);
        installApp("com.android.phone", true);
        // Three processes are running, but only com.example.chat is expected in the list: the
        // system app and this app's own package are left out.
        runProcesses("com.example.chat", "com.android.phone", app.getPackageName());

        final RamView view = new RamView();
        RamPresenter presenter = new RamPresenter(OptimizerProvider.getInstance(app).getRamBooster());
        presenter.subscribeView(view);
        presenter.getAllRunningApplications();
        // The list is produced in the background and delivered on the main looper, which waitFor
        // idles.
        waitFor(() -> view.listed != null);

        List<ApplicationInformation> apps = view.listed.getRamUsage().getApplicationList();
        assertEquals(1, apps.size());
        assertEquals("com.example.chat", apps.get(0).getPkg());

        List<ApplicationInformation> chosen = new ArrayList<>();
        // Only entries the presenter marked as selected are boosted; with one listed app that is
        // the chat app.
        for (RamEaterApplication listed : presenter.getParsedRamEaterObject(apps)) {
            if (listed.isSelected()) {
                chosen.add(listed.getApplicationInformation());
            }
        }
        presenter.boostRam(chosen);
        waitFor(() -> view.boosted != null);
        assertTrue(view.boostStarted);
        // Robolectric's activity manager remembers the last package passed to
        // killBackgroundProcesses, which shows which app was stopped.
        assertEquals("com.example.chat", shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void drainingAppsScreenListsTheOptimizersApps() throws IOException {
        installApp("com.example.chat", false);
        runProcesses("com.example.chat", app.getPackageName());
        // The launch_screen extra 4 opens the draining-apps list; with the chat app and this app
        // running, one row is expected.
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class,
                new Intent().putExtra("launch_screen", 4)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_battery_draining_apps);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** The RAM booster, CPU cooler, junk cleaner and get-more-space screens start from their intents. */
    @Test
    public void optimizerScreensStartFromTheirIntents() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Total 4,000,000 and available 1,000,000 give 25% free memory for the screens that read
        // it.
        memoryInfo.totalMem = 4_000_000L;
        memoryInfo.availMem = 1_000_000L;
        shadowOf(activityManager()).setMemoryInfo(memoryInfo);
        // Usage-stats and storage permissions are granted before any screen starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.PACKAGE_USAGE_STATS,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each screen must still be running after setup and idling; the class name labels a
        // failure.
        for (Class<? extends Activity> screen : Arrays.asList(RamBoosterActivity.class, CpuCoolerActivity.class,
                JunkScannerActivity.class, GetMoreSpaceActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }

    // ---- CPU cooler (RxJava flow) --------------------------------------------------------------

    @Test
    public void cpuCoolerFindsAndStopsTheRunningAppsThroughItsSingles() throws IOException {
        installApp("com.example.video", false);
        runProcesses("com.example.video");

        // CpuRecorder receives the interactor's callbacks as its presenter, so found and refreshed
        // record the two results.
        final CpuRecorder presenter = new CpuRecorder();
        CpuInteractor interactor = new CpuInteractor(OptimizerProvider.getInstance(app).getCpuCooler());
        presenter.subscribeInteractor(interactor, presenter);

        interactor.getAllCpuConsumers();
        waitFor(() -> presenter.found != null);
        assertTrue(presenter.started);
        assertEquals("com.example.video", presenter.found.getApplicationList().get(0).getPkg());

        // Refreshing with the found list stops those apps; the video app is the last package
        // killed.
        interactor.refreshCpu(presenter.found.getApplicationList());
        waitFor(() -> presenter.refreshed != null);
        assertEquals("com.example.video", shadowOf(activityManager()).getBackgroundPackage());
    }

    // ---- Junk cleaner ---------------------------------------------------------------------------

    @Test
    public void junkCleanerFindsJunkFilesAndAppCachesAndDeletesTheChosenOnes() throws IOException {
        installApp("com.example.news", false);
        // Files in the shared external storage: an apk, a log, tmp and temp files, and a jpg that
        // is not junk, all at small sizes.
        File root = Environment.getExternalStorageDirectory();
        File apk = file(root, "Download/old.apk", 2000);
        File log = file(root, "app.log", 300);
        File tmp = file(root, "Download/a.tmp", 100);
        File temp = file(root, "b.temp", 100);
        File keep = file(root, "Download/photo.jpg", 500);
        // Cache data inside the news app's own external folder, which the application-cache scan
        // is expected to find.
        File appCache = file(otherAppDir("com.example.news"), "cache/img.bin", 700);

        final JunkView view = new JunkView();
        JunkCleanerPresenter presenter = new JunkCleanerPresenter(OptimizerProvider.getInstance(app).getFileOptimizer());
        presenter.subscribeView(view);
        // The group map is prepared first; both scans then report into it.
        presenter.initAdapterList();
        presenter.getApplicationsCache();
        presenter.getExternalCache();
        // The two scans finish separately, so this waits until both have completed.
        waitFor(() -> view.appCacheDone && view.externalDone);

        // Group keys: 0 app caches, 1 apk files, 2 temporary files, 3 log files.
        Map<Integer, List<JunkInfoItem>> groups = view.groups;
        assertEquals(Collections.singletonList("com.example.news"), packages(groups.get(0)));
        assertEquals(Collections.singletonList(apk.getPath()), paths(groups.get(1)));
        // Sorted because the two temporary files may be found in either order.
        assertEquals(Arrays.asList(tmp.getPath(), temp.getPath()), sorted(paths(groups.get(2))));
        assertEquals(Collections.singletonList(log.getPath()), paths(groups.get(3)));

        List<JunkInfo> external = new ArrayList<>();
        external.add(groups.get(1).get(0).getJunkInfo());
        external.add(groups.get(3).get(0).getJunkInfo());
        // App caches plus the apk and the log are chosen; the temporary files are left out, so tmp
        // must survive.
        presenter.clearJunk(Collections.singletonList(groups.get(0).get(0).getJunkInfo()), external);
        waitFor(() -> view.cleared);

        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(appCache.exists());
        assertTrue(tmp.exists());
        assertTrue(keep.exists());
    }

    // ---- Get more space --------------------------------------------------------------------------

    @Test
    public void getMoreSpaceSplitsLargeFilesAndDeletesTheChosenOnes() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        // Sizes are 8, 5, 4 and 1 MiB (8 << 20 is 8,388,608 bytes); the 1 MiB jpg is expected in
        // no list.
        File video = file(root, "DCIM/clip.mp4", 8 << 20);
        File pdf = file(root, "Documents/manual.pdf", 5 << 20);
        File other = file(root, "export.txt", 4 << 20);
        file(root, "small.jpg", 1 << 20);

        final SpaceView view = new SpaceView();
        GetMoreSpacePresenter presenter = new GetMoreSpacePresenter(view, OptimizerProvider.getInstance(app));
        presenter.fetchFileContent();
        waitFor(() -> view.content != null);

        // All large files, in the order video, pdf, other, are split into media, document and
        // other lists by type.
        assertEquals(Arrays.asList(video.getPath(), pdf.getPath(), other.getPath()), data(view.content.get("content_all")));
        assertEquals(Collections.singletonList(video.getPath()), data(view.content.get("content_media")));
        assertEquals(Collections.singletonList(pdf.getPath()), data(view.content.get("content_document")));
        assertEquals(Collections.singletonList(other.getPath()), data(view.content.get("content_other")));

        // Deleting only the media list removes the video and reports it, leaving the pdf.
        presenter.deleteFileInfo(new FileInfoResult(view.content.get("content_media")));
        waitFor(() -> view.deleted != null);
        assertEquals(Collections.singletonList(video.getPath()), data(view.deleted.getFileList()));
        assertFalse(video.exists());
        assertTrue(pdf.exists());
    }

    // ---- Game boost ------------------------------------------------------------------------------

    @Test
    public void gameBoostCleansTheDataOfTheConfiguredGames() throws IOException {
        // Two apps with data files; only the first is expected to be treated as a game.
        installApp("com.supercell.clashofclans", false);
        installApp("com.example.notes", false);
        File gameData = file(otherAppDir("com.supercell.clashofclans"), "files/level.dat", 900);
        File notesData = file(otherAppDir("com.example.notes"), "files/note.txt", 900);

        final JunkListener scan = new JunkListener();
        // The scan is expected to find one package, the game, and not the notes app.
        OptimizerProvider.getInstance(app).getGameBooster().getGameJunks(scan);
        waitFor(() -> scan.result != null);
        assertEquals(1, scan.result.getList().size());
        assertEquals("com.supercell.clashofclans", scan.result.getList().get(0).getPackageName());

        final JunkListener boost = new JunkListener();
        // Boosting the found games deletes the game's data file and leaves the notes data.
        OptimizerProvider.getInstance(app).getGameBooster().boostGames(scan.result.getList(), boost);
        waitFor(() -> boost.completed);
        assertFalse(gameData.exists());
        assertTrue(notesData.exists());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private void installApp(String pkg, boolean system) throws IOException {
        // A real file with a minimal manifest entry, so the package's source paths point to
        // something that exists.
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + pkg + "\"/>").getBytes("UTF-8"));
        }
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.name = pkg;
        info.sourceDir = apk.getPath();
        info.publicSourceDir = apk.getPath();
        // FLAG_SYSTEM marks a system app, which the RAM list is expected to skip.
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    private void runProcesses(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Process ids count up from 100, so three packages get pids 100, 101 and 102.
        int pid = 100;
        for (String pkg : packages) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[]{pkg});
            processes.add(process);
        }
        shadowOf(activityManager()).setProcesses(processes);
    }

    private ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Another app's external data folder: beside this app's own (on a device Android/data/PKG),
     * where this app's external cache folder is, less its "/cache".
     */
    private File otherAppDir(String pkg) {
        // Swaps this app's package for pkg and drops "/cache": for example,
        // base/Android/data/APP/cache becomes base/Android/data/com.example.news. Both replace
        // calls change every occurrence in the path.
        return new File(app.getExternalCacheDir().getPath().replace(app.getPackageName(), pkg).replace("/cache", ""));
    }

    /**
     * Creates the parent folders and sets the file length without writing data, so large sizes are
     * cheap.
     */
    private static File file(File dir, String name, long size) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks so posted callbacks
     * arrive. An exception from the condition is wrapped in an AssertionError.
     */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> packages(List<JunkInfoItem> items) {
        List<String> list = new ArrayList<>();
        for (JunkInfoItem item : items) {
            list.add(item.getJunkInfo().getPackageName());
        }
        return list;
    }

    private static List<String> paths(List<JunkInfoItem> items) {
        List<String> list = new ArrayList<>();
        for (JunkInfoItem item : items) {
            list.add(item.getJunkInfo().getPath());
        }
        return list;
    }

    private static List<String> data(List<FileInfo> files) {
        List<String> list = new ArrayList<>();
        for (FileInfo file : files) {
            list.add(file.getData());
        }
        return list;
    }

    /**
     * Sorts in place and returns the same list.
     */
    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    /**
     * Empty progress and error callbacks shared by the recording views that extend it.
     */
    private abstract static class NoProgressView {
        public void showProgress() {
        }

        public void cancelProgress() {
        }

        public void networkError() {
        }

        public void serverError() {
        }
    }

    /**
     * Records the listed and boosted results and whether the boost started; a listing error fails
     * the test.
     */
    private static final class RamView extends NoProgressView implements RamContract.View {
        RamBoosterResult listed;
        RamBoosterResult boosted;
        boolean boostStarted;

        @Override public void onGetAllRamUsageStart() {
        }

        @Override public void onGetAllRamUsageComplete(RamBoosterResult result) {
            listed = result;
        }

        @Override public void onGetAllRamUsageError(String error) {
            throw new AssertionError(error);
        }

        @Override public void onRamBoostFinished(RamBoosterResult result) {
            boosted = result;
        }

        @Override public void onRamBoostStarted() {
            boostStarted = true;
        }
    }

    /**
     * Keeps the started flag and the two results; onError fails the test, while network errors are
     * ignored.
     */
    private static final class CpuRecorder extends BasePresenter<CpuContract.View, CpuCoolerResult>
            implements CpuContract.Presenter {
        boolean started;
        CpuCoolerResult found;
        CpuCoolerResult refreshed;

        @Override public void subscribeInteractor() {
        }

        @Override public void onError(Throwable throwable) {
            throw new AssertionError(throwable);
        }

        @Override public void onNetworkError(Throwable throwable) {
        }

        @Override public void onGetAllRunningApplicationsCompleted(CpuCoolerResult data) {
            found = data;
        }

        @Override public void onGetAllRunningApplicationsStarted() {
            started = true;
        }

        @Override public void getAllRunningApplications() {
        }

        @Override public void refreshCpu(List<ApplicationInformation> applicationsList) {
        }

        @Override public void onRefreshStarted() {
        }

        @Override public void onRefreshFinished(CpuCoolerResult cleanResult) {
            refreshed = cleanResult;
        }
    }

    /**
     * Both list callbacks replace groups with the map they receive, so it holds the latest one;
     * cleared marks the end of clearJunk.
     */
    private static final class JunkView extends NoProgressView implements JunkCleanerContract.View {
        Map<Integer, List<JunkInfoItem>> groups;
        boolean appCacheDone;
        boolean externalDone;
        boolean cleared;

        @Override public void prepareAdapterList(Map<Integer, List<JunkInfoItem>> junkItemsMap) {
            groups = junkItemsMap;
        }

        @Override public void updateCacheList(Map<Integer, List<JunkInfoItem>> cacheAppMap) {
            groups = cacheAppMap;
        }

        @Override public void onGetApplicationsCacheComplete(JunkResult results) {
            appCacheDone = true;
        }

        @Override public void onGetApplicationsCacheStart() {
        }

        @Override public void onGetApplicationsCacheError(String message) {
            throw new AssertionError(message);
        }

        @Override public void onGetExternalCacheStart() {
        }

        @Override public void onGetExternalCacheError(String msg) {
            throw new AssertionError(msg);
        }

        @Override public void onGetExternalCacheComplete(JunkResult results) {
            externalDone = true;
        }

        @Override public void onProgressUpdate(JunkResult results) {
        }

        @Override public void onClearJunkComplete() {
            cleared = true;
        }

        @Override public void onClearJunkError(String message) {
            throw new AssertionError(message);
        }
    }

    /**
     * Keeps the content map and the deleted result; the busy and delete requests are ignored.
     */
    private static final class SpaceView implements GetMoreSpaceContract.View {
        Map<String, List<FileInfo>> content;
        FileInfoResult deleted;

        @Override public void populateFileContent(Map<String, List<FileInfo>> fileContent) {
            content = fileContent;
        }

        @Override public void showBusyView(boolean show) {
        }

        @Override public void deleteFiles(FileInfoResult fileInfoResult) {
        }

        @Override public void updateDeletedFileInfo(FileInfoResult fileInfoResult) {
            deleted = fileInfoResult;
        }
    }

    /**
     * Keeps the result and sets completed together, so completed also marks that a result arrived.
     */
    private static final class JunkListener extends OptimizerResultListener<JunkResult> {
        JunkResult result;
        boolean completed;

        @Override public void onStart() {
        }

        @Override public void onComplete(JunkResult junkResult) {
            result = junkResult;
            completed = true;
        }

        @Override public void onError(Exception e) {
            throw new AssertionError(e);
        }
    }
}
