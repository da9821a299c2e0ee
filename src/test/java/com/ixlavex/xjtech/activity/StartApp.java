/*
 * Boots the app in Robolectric from its launcher splash, through the welcome screen on a first run
 * and the login screen, using the user and password given as system properties. It prints each
 * screen reached and draws the final window into a PNG under target. It reuses StartTest's launch
 * and signIn helpers and Screens.next to follow each started activity, so it drives the same path
 * the suite checks. The native graphics mode and the 960 by 600 dp landscape qualifier give the
 * window a real size, so drawing it produces a picture.
 */
package com.ixlavex.xjtech.activity;

import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.next;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (not part of the test suite):
 * {@code mvn -q test -Dtest=StartApp -Duser=lisi -Dpassword=654321}. Starts the back-end stand-in
 * and boots the app from its launcher: splash, the welcome screen of a first run, the login screen
 * with the given user and password, then prints the screen reached and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land")
public class StartApp {

    @Test
    public void start() {
        // Resets Backend the same way StartTest does before each test, so the sign-in below runs
        // against the same initial data.
        Backend.reset();
        Activity screen = StartTest.launch();
        System.out.println("start: " + screen.getClass().getSimpleName());
        // A first run stops on the welcome screen, and its start button leads on to the login
        // screen, which next returns.
        if (screen instanceof WelcomeActivity) {
            screen.findViewById(R.id.welcome_start).performClick();
            screen = next(screen);
            System.out.println("start: " + screen.getClass().getSimpleName());
        }
        if (screen instanceof LoginDeadActivity) {
            // A missing property becomes an empty string, which the login screen refuses with a
            // toast, so the run then ends on the login screen.
            screen = StartTest.signIn(screen, System.getProperty("user", ""), System.getProperty("password", ""));
        }
        // lets the screen's own requests come back before the picture is taken
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The real 50 ms sleep, for at most 20 rounds or about one second, gives time that
                // idling the paused main looper alone does not. An interrupt ends the wait early
                // instead of failing the run.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Only a run still on the login screen has a toast worth printing, such as the refusal of
        // a wrong password.
        String toast = screen instanceof LoginDeadActivity ? ShadowToast.getTextOfLatestToast() : null;
        System.out.println("start: reached " + screen.getClass().getSimpleName() + (toast == null ? "" : " (" + toast + ")"));
        // A screenshot failure, including a LinkageError when native graphics are not available,
        // is caught below and printed as one line, so the run still ends normally.
        try {
            View root = screen.getWindow().getDecorView();
            // createBitmap throws when the decor view's width or height is zero, and that
            // exception lands in the catch below.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // getAbsoluteFile resolves the path against the working directory, so the printed line
            // shows where the picture went.
            File file = new File("target/start-screen.png").getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start: screenshot " + file);
        } catch (Exception | LinkageError e) {
            System.out.println("start: no screenshot here (" + e + ")");
        }
    }
}
