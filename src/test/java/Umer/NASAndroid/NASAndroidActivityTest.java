/*
 * Launches the activity under Robolectric with iotd.feed pointed at a local feed file, then checks
 * the shown texts, the decoded picture and the two buttons. The property must be set before
 * launch, since iotdHandler reads it when constructed. Loading finishes on other threads, so each
 * test polls a condition such as loaded while draining the main looper.
 */
package Umer.NASAndroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NASAndroidActivityTest {
    String stub = System.getProperty("stub.feed", new File("stubs/feed.xml").toURI().toString());
    NASAndroidActivity activity;
    /**
     * True once the most recent dialog is hidden, which the tests take as the end of a feed load.
     */
    BooleanSupplier loaded = () -> !ShadowDialog.getLatestDialog().isShowing();

    void launch(String feed) {
        System.setProperty("iotd.feed", feed);
        activity = Robolectric.setupActivity(NASAndroidActivity.class);
    }

    void click(int button) {
        // Buttons are found by position among the title view's siblings: the tests use 0 to
        // refresh and 1 to set the wallpaper.
        ViewGroup screen = (ViewGroup) activity.findViewById(R.id.imageTitle).getParent();
        screen.getChildAt(button).performClick();
    }

    // Runs what worker threads post to the UI thread until done holds.
    void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 100 times at 100 ms each, about ten seconds, before the final assert
        // fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsNewestItem() throws Exception {
        launch(stub);
        waitFor(loaded);
        assertEquals("Stand-in Nebula", text(R.id.imageTitle));
        assertEquals("Tue, 15 Dec 2026", text(R.id.imageDate));
        assertEquals("A blue picture.", text(R.id.imageDescription));
        assertTrue(text(R.id.piccyurl).endsWith("stubs/pic.png"));
        ImageView picture = activity.findViewById(R.id.imageDisplay);
        // Checks by pixel width that the enclosure was downloaded and decoded.
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void refreshAfterUnreadableFeedShowsFeed() throws Exception {
        // A silent server holds the feed; closing it makes it unreadable.
        try (ServerSocket server = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port. Nothing ever answers, so the load is still
            // pending right after launch.
            launch("http://localhost:" + server.getLocalPort());
            assertFalse(loaded.getAsBoolean());
        }
        // The failed load must still hide its dialog before a refresh can be tested.
        waitFor(loaded);
        // Repointed before the click so that the refreshed load reads the local feed.
        System.setProperty("iotd.feed", stub);
        click(0);
        waitFor(loaded);
        assertEquals("Stand-in Nebula", text(R.id.imageTitle));
    }

    @Test
    public void setWallpaperUsesShownPicture() throws Exception {
        launch(stub);
        waitFor(loaded);
        click(1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // Matching widths show that the wallpaper is the picture decoded at launch.
        assertEquals(64, shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }
}
