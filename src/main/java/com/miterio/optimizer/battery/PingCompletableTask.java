/*
 * Checks internet reachability in the background and reports it to an optional listener along with
 * the current connection statistics. CompletableTask drives the callbacks. onStart forwards the
 * start. doInBackground runs a blocking HTTP HEAD probe, then takes a ConnectionStats from the
 * connectivity manager and overwrites its data-connected flag with the probe result. onFinish,
 * onError and onCancel pass the outcome on, and each listener call is skipped when no listener was
 * given.
 */
package com.miterio.optimizer.battery;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.miterio.optimizer.CompletableTask;
import com.miterio.optimizer.OptimizerResultListener;
import com.miterio.optimizer.utils.InternalLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class PingCompletableTask
    implements CompletableTask.TaskAction<ConnectionStats> {

  private final NetworkConnectivityManager mConnectivityManager;
  private final OptimizerResultListener<ConnectionStats> mListener;

  PingCompletableTask(NetworkConnectivityManager connectivityManager,
      OptimizerResultListener<ConnectionStats> listener) {
    mConnectivityManager = connectivityManager;
    mListener = listener;
  }

  @Override
  public void onStart() {
    if (mListener != null) {
      mListener.onStart();
    }
  }

  @Override
  public ConnectionStats doInBackground(CompletableTask<ConnectionStats> taskRef) {
    // The probe can block for up to the 30-second connect timeout plus the read timeout, so it
    // must stay on the background path.
    boolean isInternetConnected = new Pinger().execute();
    ConnectionStats connectionStats = mConnectivityManager.getConnectionStats();
    connectionStats.setDataConnected(isInternetConnected);
    return connectionStats;
  }

  /**
   * Intermediate results are dropped, so the listener sees the stats only through onFinish.
   */
  @Override
  public void onProgress(ConnectionStats taskResult) {
    // Do nothing
  }

  @Override
  public void onFinish(ConnectionStats taskResult) {
    if (mListener != null) {
      mListener.onComplete(taskResult);
    }
  }

  @Override
  public void onError(Exception e) {
    if (mListener != null) {
      mListener.onError(e);
    }
  }

  @Override
  public void onCancel() {
    if (mListener != null) {
      mListener.onCancelled();
    }
  }

  private static final class Pinger {

    private static final String PING_URL = "http://www.google.com";
    private static final int TIMEOUT = 30 * 1000;

    /**
     * Returns true only for response codes from 200 to 399, so a redirect such as 301 counts as
     * connected. Any IOException, including a timeout, yields false. An opened connection is
     * disconnected on every path.
     */
    boolean execute() {
      HttpURLConnection urlConnection = null;
      try {
        urlConnection =
            (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(PING_URL).openConnection()));
        urlConnection.setConnectTimeout(TIMEOUT);
        urlConnection.setReadTimeout(TIMEOUT);
        urlConnection.setRequestMethod("HEAD");
        urlConnection.setUseCaches(false);
        urlConnection.connect();

        int code = urlConnection.getResponseCode();
        return code >= 200 && code <= 399;
      } catch (IOException e) {
        InternalLogger.error(Pinger.class.getSimpleName(), e);
        return false;
      } finally {
        if (urlConnection != null) {
          urlConnection.disconnect();
        }
      }
    }
  }
}
