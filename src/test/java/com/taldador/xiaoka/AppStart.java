/*
 * Boots the app the way the start command does and reports what its first screen shows. It starts
 * the backend, launches the manifest's launcher activity through AppHost, prints every visible
 * non-empty text depth-first, and renders the decor view into a PNG. NATIVE graphics mode makes
 * draw produce real pixels. The finally block stops the backend even if launching or drawing
 * throws.
 */
package com.taldador.xiaoka;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;


/**
 * The README's start command (mvn -q test -Dtest=AppStart ...): starts the stub server, points
 * the app's base URL setting at it, boots the app from its manifest (AppHost), prints the texts
 * the screen shows and writes a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        try {
            Activity screen = AppHost.launch().get();
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which setup has already measured.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, two levels up.
            try (FileOutputStream out = new FileOutputStream("../../target/screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: target/screen.png");
        } finally {
            AppHost.stopBackend();
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
