package br.com.oblavo.android.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.ui.models.Browser;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the installed apps that can open web links.
 */
public final class BrowserInfoLoader extends AsyncTaskLoader<List<Browser>> {

    /**
     * Loads the apps that can open an http link and also show up as ACTION_MAIN activities.
     */
    private static final String LOG_TAG = BrowserInfoLoader.class.getSimpleName();
    /**
     * Sample http URL used only as data for the ACTION_VIEW query below; it is never opened.
     */
    private static final String HTTP_URL_SCHEME = "http://www.google.com/";

    // We hold a reference to the Loader's data here.
    private List<Browser> mInstalledBrowser;
    private PackageManager mPackageManager;

    public BrowserInfoLoader(Context ctx) {
        // Loaders may be used across multiple Activitys (assuming they aren't
        // bound to the LoaderManager), so NEVER hold a reference to the context
        // directly. Doing so will cause you to leak an entire Activity's context.
        // The superclass constructor will store a reference to the Application
        // Context instead, and can be retrieved with a call to getContext().
        super(ctx);
        mPackageManager = ctx.getPackageManager();
    }

    /****************************************************/
    /** (1) A task that performs the asynchronous load **/
    /****************************************************/

    @Override public List<Browser> loadInBackground() {
        // Any exception leaves the list as built so far, so the result may be partial or empty but
        // is never null.
        List<Browser> installedBrowser = new ArrayList<>();
        try{
        List<String> fsPackages = new ArrayList<>();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        // Collects the package of every ACTION_MAIN activity; a link handler is listed only if its
        // package also appears here.
        List<ResolveInfo> packageLits = mPackageManager.queryIntentActivities(launcherIntent, 0);
        for (int i = 0; i < packageLits.size(); i++) {
            fsPackages.add(packageLits.get(i).activityInfo.packageName);
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(HTTP_URL_SCHEME));
        List<ResolveInfo> appInfo = mPackageManager.queryIntentActivities(browserIntent, 0);
        for (int i = 0; i < appInfo.size(); i++) {
            ResolveInfo info = appInfo.get(i);
            // A package with several link-handling activities is added once for each of them.
            if (fsPackages.contains(info.activityInfo.packageName)) {
                String appName = info.loadLabel(mPackageManager).toString();
                installedBrowser.add(new Browser(appName,
                        info.loadIcon(mPackageManager),
                        info.activityInfo.packageName,
                        false));
            }
        }
        }catch (Exception e){
            Logger.error(LOG_TAG,"",e);
        }
        return installedBrowser;
    }

    /********************************************************/
    /** (2) Deliver the results to the registered listener **/
    /********************************************************/

    @Override public void deliverResult(List<Browser> data) {
        if (isReset()) {
            // The Loader has been reset; ignore the result and invalidate the data.
            // This can happen when the Loader is reset while an asynchronous query
            // is working in the background. That is, when the background thread
            // finishes its work and attempts to deliver the results to the client,
            // it will see here that the Loader has been reset and discard any
            // resources associated with the new data as necessary.
            if (data != null) {
                onReleaseResources(data);
            }
        }

        // Hold a reference to the old data so it doesn't get garbage collected.
        // We must protect it until the new data has been delivered.
        List<Browser> oldData = mInstalledBrowser;
        mInstalledBrowser = data;

        // While stopped, results are still cached in mInstalledBrowser but not passed to the
        // client.
        if (isStarted()) {
            // If the Loader is in a started state, deliver the results to the
            // client. The superclass method does this for us.
            super.deliverResult(data);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    /*********************************************************/
    /** (3) Implement the Loader's state-dependent behavior **/
    /*********************************************************/

    @Override protected void onStartLoading() {
        super.onStartLoading();
        // No observer watches the installed packages, so every start reloads.
        forceLoad();
    }

    /**
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    private void onReleaseResources(List<Browser> loadedPackage) {
        // For a simple List<> there is nothing to do. For something
        // like a Cursor, we would close it here.
    }
}
