/*
 * Finds the launcher activity by asking the package manager for ACTION_MAIN with CATEGORY_LAUNCHER
 * inside the app's own package, then builds it with Robolectric after the server starts. The main
 * looper is then run repeatedly while background work finishes. The decor view is walked to print
 * visible text, then laid out at 1080×1920 and drawn into a bitmap. NATIVE graphics mode lets the
 * drawing produce real pixels.
 */
package br.com.oblavo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does: the server stand-in runs, the manifest's LAUNCHER activity starts
 * inside the app's Application, and the visible screen is printed and saved as target/screen.png.
 * Run it with {@code mvn test -Dtest=StartApp} (a plain {@code mvn test} skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity, so calls made during startup reach it.
        StandInServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Takes the first match, and throws if the query finds none.
        String name = found.get(0).activityInfo.name;
        // Throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher.setClassName(
                ApplicationProvider.getApplicationContext(), name)).setup().get();
        // Twenty rounds of idling plus 100 ms sleeps, about two seconds, let background threads
        // post results that the next idle then runs.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root);
        // Forces an exact 1080×1920 size so layout matches the bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // Skipping a non-visible view also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
