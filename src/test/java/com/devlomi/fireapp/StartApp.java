/*
 * Runs the app from the command line under Robolectric rather than testing anything. It reads the
 * uid and link system properties, builds MainActivity with a VIEW intent and drains the main
 * looper. Then it walks the visible view tree depth first, the activity's and any showing
 * dialog's, and draws the decor view into a bitmap using native graphics.
 */
package com.devlomi.fireapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devlomi.fireapp.activities.main.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app (README): runs MainActivity under Robolectric, signed in as
 * -Duid and opened with the invite link -Dlink when given, prints the texts on the screen (and the last toast) and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String uid = System.getProperty("uid", "");
        // An empty uid skips sign-in.
        if (!uid.isEmpty()) FirebaseAuth.getInstance().signInWithCustomToken(uid);
        String link = System.getProperty("link", "");
        // With no link the intent carries no data.
        Intent intent = new Intent(Intent.ACTION_VIEW, link.isEmpty() ? null : Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs posted work first, so the printed texts and the drawing reflect the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // A dialog has its own window apart from the activity's, so its texts need a separate
        // walk.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // The bitmap matches the laid-out size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(View view) {
        // A view that is not visible is skipped with its whole subtree, so texts inside hidden
        // containers are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are skipped so that no blank lines are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
