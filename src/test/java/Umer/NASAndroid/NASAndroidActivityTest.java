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

    void launch(String feed) {
        System.setProperty("iotd.feed", feed);
        activity = Robolectric.setupActivity(NASAndroidActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    void click(int button) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsNewestItem() {
        launch(stub);
        assertEquals("Stand-in Nebula", text(R.id.imageTitle));
        assertEquals("Tue, 15 Dec 2026", text(R.id.imageDate));
        assertEquals("A blue picture.", text(R.id.imageDescription));
        assertTrue(text(R.id.piccyurl).endsWith("stubs/pic.png"));
        ImageView picture = activity.findViewById(R.id.imageDisplay);
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void refreshAfterUnreadableFeedShowsFeed() {
        launch("file:missing.xml");
        System.setProperty("iotd.feed", stub);
        click(0);
        assertEquals("Stand-in Nebula", text(R.id.imageTitle));
    }

    @Test
    public void setWallpaperUsesShownPicture() throws Exception {
        launch(stub);
        click(1);
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertEquals(64, shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }
}
