package com.calnovia.iwherego;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Runs the program in its host (README, "Start the program"): Robolectric boots the Application
 * from the manifest and its launcher activity with the backend stand-in up, lets the launcher
 * reach its next screen, prints that screen's texts and saves it as target/screen.png. Its name
 * keeps it out of the normal test run: {@code mvn -q -B test -Dtest=RunApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so checks for these permissions succeed without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only activities of the app's own package are matched; the first launcher entry is the
        // one started.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        String launcherName = launchers.get(0).activityInfo.name;
        main.setClassName(app, launcherName);
        // setup() drives the activity through create, start, resume and becoming visible.
        Activity launcher = Robolectric.buildActivity(Class.forName(launcherName).asSubclass(Activity.class), main).setup().get();
        System.out.println("launcher: " + launcherName);

        // The next screen: an activity the launcher starts, or a dialog it shows over itself.
        final Intent[] next = new Intent[1];
        // Whichever comes first ends the wait; waitFor fails the test after 10 s.
        TestSupport.waitFor(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View screen;
        String name;
        if (next[0] != null) {
            name = next[0].getComponent().getClassName();
            Activity reached = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next[0]).setup().get();
            // Twenty idles move the main looper's clock on by 1 s (20 x 50 ms) so the new screen
            // can run what it posts.
            for (int i = 0; i < 20; i++) TestSupport.idle();
            screen = reached.getWindow().getDecorView();
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            name = launcherName + " with " + dialog.getClass().getName();
            screen = dialog.getWindow().getDecorView();
        }
        assertNotNull(screen);
        System.out.println("screen reached: " + name);
        printTexts(screen, "  ");

        File png = new File("target/screen.png");
        // max(1, …) because createBitmap rejects a zero size, which an unlaid-out view would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        // A white base so transparent parts of the screen are saved as white.
        bitmap.eraseColor(Color.WHITE);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A file that cannot be written fails the run.
            throw new AssertionError(e);
        }
        System.out.println("saved " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Prints the text (or hint) of every shown TextView under view, in layout order. */
    private static void printTexts(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty text falls back to the hint, so blank input fields still show their prompt.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed at the same indent, so the output is flat.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
