/*
 * Follows the screens the launcher opens, at most three hops, rendering in native graphics mode at
 * a fixed 360x640 dp xhdpi configuration. It then checks that a first start stops on GuideActivity
 * with its enter button visible.
 */
package com.telderix.bolt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telderix.bolt.base.CustomApplication;
import com.telderix.bolt.fragment.launch.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.Backend;

/**
 * Starts the app from its launcher, MainActivity, with the backend stand-in serving it, follows the
 * screens it opens, and saves the one it reaches as target/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunTest {

    @Test
    public void startTheApp() throws Exception {
        Backend backend = new Backend().start();
        // Backend is stopped in finally, so a failed assertion or render still frees it.
        try {
            ((CustomApplication) RuntimeEnvironment.getApplication()).loadAPPEnv(1, false, null);
            Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Each hop builds the next activity by reflection from the component of the intent the
            // last screen started. The loop stops when a screen starts nothing, after three hops,
            // or at a screen named Guide even if it started another, so the guide is the screen
            // that gets drawn.
            for (int hops = 0; next != null && hops < 3; hops++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                if (next != null && screen.getClass().getSimpleName().startsWith("Guide")) {
                    break;
                }
            }
            View root = screen.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, so the decor view must already be
            // laid out by setup and the idle.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream("target/app.png");
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("App reached " + screen.getClass().getName() + ", saved target/app.png");
            // a first start ends at the guide, showing its enter button
            assertEquals(GuideActivity.class, screen.getClass());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_enter).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
