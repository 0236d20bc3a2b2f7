/*
 * Runs the app as one JUnit test: after start() it reports the current activity, its support
 * fragments, the screen() output and any new toast, repeats that after each tap named in the taps
 * property, then renders the decor view to a PNG. The activity field and the start, tap and screen
 * helpers come from AppTest.
 */
package reborn.ma.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The app's start here: `mvn -q test -Dtest=Start [-Dtaps=id,id,...]`. Starts the API replacement, launches the
 * launcher activity of the manifest under Robolectric as Android would, follows started activities, prints the
 * screen after each tap and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    /**
     * The last toast reported. ShadowToast keeps returning the latest toast at every later step,
     * so this field stops it from being printed again.
     */
    private String lastToast;

    @Test
    public void run() throws Exception {
        start();
        print("start");
        // An unset property splits to one empty name, which is skipped below, and "a, ,b" taps a
        // and then b.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (!name.trim().isEmpty()) {
                tap(name.trim());
                print("tap " + name.trim());
            }
        }
        draw();
    }

    private void print(String step) {
        StringBuilder out = new StringBuilder("== " + step + ": " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append(" > ").append(f.getClass().getSimpleName());
            }
        }
        out.append('\n').append(screen());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append("-- toast: ").append(toast).append('\n');
            lastToast = toast;
        }
        System.out.println(out);
    }

    private void draw() throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a size of zero, which a decor view that is not yet laid out has, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
