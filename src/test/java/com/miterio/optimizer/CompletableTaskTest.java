/*
 * Runs CompletableTask on the optimizer's shared executor and records every callback it posts back
 * in order. The Recorder collects each callback as a short text in its events list. Each test then
 * idles the main looper until the expected count of events has been recorded, and compares the
 * whole list. The list shows the order of progress and result, that an error replaces the result,
 * and that a cancel drops a late result.
 */
package com.miterio.optimizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * How a task reports its end to the main thread: a result, an error or a cancellation, never two.
 */
@RunWith(RobolectricTestRunner.class)
public class CompletableTaskTest {

    @Test
    public void progressAndResultReachTheMainThreadInOrder() throws Exception {
        Recorder recorder = new Recorder() {
            @Override
            public String doInBackground(CompletableTask<String> task) {
                // Progress is posted from the background thread before the result, and the test
                // expects it to arrive first.
                task.updateProgress("half");
                return "done";
            }
        };
        start(recorder);
        idleUntil(recorder, 3);
        assertEquals("[start, progress half, finish done]", recorder.events.toString());
    }

    @Test
    public void aFailingActionReportsItsErrorAndNoResult() throws Exception {
        Recorder recorder = new Recorder() {
            @Override
            public String doInBackground(CompletableTask<String> task) {
                // The exception's message is what onError records, so the expected event is "error
                // disk gone".
                throw new IllegalStateException("disk gone");
            }
        };
        start(recorder);
        idleUntil(recorder, 2);
        assertEquals("[start, error disk gone]", recorder.events.toString());
    }

    @Test
    public void aCancelledTaskReportsTheCancelAndDropsItsResult() throws Exception {
        // Holds the action in the background until after cancel, so the cancel surely comes before
        // the action returns.
        final CountDownLatch release = new CountDownLatch(1);
        Recorder recorder = new Recorder() {
            @Override
            public String doInBackground(CompletableTask<String> task) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return "late";
            }
        };
        CompletableTask<String> task = start(recorder);
        // Cancels while the action is still waiting on the latch.
        task.cancel();
        release.countDown();
        // Gives the released action time to return "late" before the main looper runs; finish must
        // still not be recorded.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, cancel]", recorder.events.toString());
    }

    /**
     * The builder needs the action and an executor before build; start then runs the action there.
     */
    private static CompletableTask<String> start(Recorder recorder) {
        CompletableTask<String> task = new CompletableTask.Builder<String>()
                .execute(recorder)
                .executor(OptimizerExecutor.getInstance().executorService())
                .build();
        task.start();
        return task;
    }

    /**
     * Polls for at most 5 seconds, idling the main looper every 5 ms, and returns even if fewer
     * events came, leaving the assertion to fail.
     */
    private static void idleUntil(Recorder recorder, int events) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (recorder.events.size() < events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Only doInBackground is left to each test; every other callback appends one text to events.
     */
    private abstract static class Recorder implements CompletableTask.TaskAction<String> {
        final List<String> events = new ArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(String value) {
            events.add("progress " + value);
        }

        @Override
        public void onFinish(String result) {
            events.add("finish " + result);
        }

        @Override
        public void onError(Exception e) {
            events.add("error " + e.getMessage());
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    }
}
