/*
 * Walks the app's screens in the order the app opens them. Each pass builds the activity named by
 * the current intent through setup, lets the main looper run, and saves the decor view as a PNG
 * named by step number and class. It then waits two seconds and follows the next activity that
 * this one started. The loop stops after eight screens or when an activity starts nothing.
 */
package io.renririo.junk.removal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not part of the test run: starts the app as Android does, from the
 * launcher activity of the manifest, follows each activity it opens and writes a picture of each
 * screen to target/screens.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    // the system's MediaStore files provider, which Robolectric lacks (stand-in in stubs/)
    Robolectric.setupContentProvider(com.android.providers.media.MediaProvider.class, "media");
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // The screens.dir system property overrides the output folder; mkdirs leaves an existing
    // folder as it is.
    File dir = new File(System.getProperty("screens.dir", "target/screens"));
    dir.mkdirs();
    for (int screen = 1; intent != null && screen <= 8; screen++) {
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      // 300 ms lets work posted for the first frame run before the picture is taken. The two
      // seconds after it give timed navigation a chance to start the next activity.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
      File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
      write(activity.getWindow().getDecorView(), png);
      System.out.println("screen " + screen + ": " + type.getName() + " -> " + png);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      intent = shadowOf(activity).getNextStartedActivity();
    }
  }

  private static void write(View view, File png) throws Exception {
    // At least 1×1, since createBitmap rejects a zero width or height, as a view that was never
    // laid out would have.
    Bitmap bitmap = Bitmap.createBitmap(
        Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
