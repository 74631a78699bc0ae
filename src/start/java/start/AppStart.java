/*
 * Test entry point that starts the app the way the launcher would and reports what appears. It
 * starts the local Backend first and resolves the launcher activity from the manifest. It then
 * drives that activity through setup and lets the looper settle. Finally it walks the decor view
 * to print the visible texts and renders the same view into a PNG under target/start.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stub.backend.Backend;
import testsupport.Looper;

/**
 * The program's start: brings up the backend stand-in, then launches the manifest's launcher activity
 * under Robolectric as Android would, prints the texts on screen and saves a screenshot.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before any activity exists, so requests made during launch have a server to
        // reach.
        Backend backend = Backend.start();
        System.out.println("backend stand-in: " + backend.baseUrl());

        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
        // With several launcher entries, only the first one resolved is started.
        String name = launchers.get(0).activityInfo.name;
        launch.setClassName(context, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // afterwards the window has a laid-out decor view to read and draw.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        Looper.settle(3000);

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " shows:");
        printTexts(root);

        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/" + type.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Index of the first child to print. For frames, the scan below goes from the top
            // child down and stops at the first shown child with exactly the frame's size. With
            // three children where child 2 fills the frame, first becomes 2 and only child 2 is
            // printed. Child 0 is never picked, so first staying 0 means every child is printed.
            int first = 0;
            if (group instanceof android.widget.FrameLayout) {
                // a later child that fills the frame hides the ones under it
                for (int i = group.getChildCount() - 1; i > 0 && first == 0; i--) {
                    View child = group.getChildAt(i);
                    if (child.isShown() && child.getWidth() == group.getWidth() && child.getHeight() == group.getHeight()) {
                        first = i;
                    }
                }
            }
            for (int i = first; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
