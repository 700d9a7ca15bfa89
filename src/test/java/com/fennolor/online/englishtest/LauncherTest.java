/*
 * Finds the launcher activity through the package manager instead of naming a class, starts it
 * with the MAIN intent, and draws its decor view into a PNG. It then checks the first screen: six
 * level groups including "Tahun 4" and "Tingkatan 3", and two topics with their quiz titles. The
 * absence of "Nouns Quiz" shows that only the first subject's topics are loaded.
 */
package com.fennolor.online.englishtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the launcher does: the activity that the manifest names MAIN/LAUNCHER. Its
 * screen is left as target/launcher.png (the README's start command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void opensOnItsDatabaseWithLevelsAndFirstSubjectTopics() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so launcher activities from other packages are
        // not counted.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one entry is required; with two, the class to start would be ambiguous.
        assertEquals(1, launchers.size());
        // asSubclass throws ClassCastException if the manifest names a class that is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout done by setup and idle; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE, drawing produces real pixels rather than an empty canvas.
        screen.draw(new Canvas(bitmap));
        // The mkdirs result is ignored; it is false when the folder already exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // The quality argument has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExpandableListView levels = activity.findViewById(R.id.ellSubjectListing);
        assertEquals(6, levels.getExpandableListAdapter().getGroupCount());
        // Passing the gathered screen text as the assertion message prints what was actually shown
        // when a check fails.
        String text = Screens.texts(activity.getWindow().getDecorView());
        assertTrue(text, text.contains("Tahun 4") && text.contains("Tingkatan 3"));

        // The lookup is scoped to the listing fragment's view so it finds that fragment's topic
        // list.
        ListView topics = activity.findViewById(R.id.fragmentQuizListing).findViewById(R.id.lvLoadMoreItem);
        assertEquals(2, topics.getAdapter().getCount());
        assertTrue(text, text.contains("Kata Kerja") && text.contains("Kata Nama"));
        assertTrue(text, text.contains("Latihan Kata Nama") && text.contains("Latihan Kata Kerja"));
        assertTrue(text, !text.contains("Nouns Quiz"));

    }
}
