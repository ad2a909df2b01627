package Umer.NASAndroid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class NASAndroidActivity extends Activity {
    ProgressDialog dialog;
    Bitmap wallpaperimage;

    //Handler for posting the wallpaper result messages back to the UI thread

    Handler wallpaperhandler = new Handler();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        refreshFromFeed();
    }

    private void refreshFromFeed() {
        TextView picDescr = findViewById(R.id.imageDescription);
        picDescr.setText(" ");
        dialog = ProgressDialog
                .show(NASAndroidActivity.this, "Loading", "Contacting NASA...");
        iotdHandler Process_handler = new iotdHandler();

        //this handler is used to show the feed data and kill the dialog box
        Handler newHandler = new Handler();
        // Off the UI thread, so the dialog can show.
        new Thread() {
            public void run() {
                //this is where we call the main iotd handler to process the feed
                Process_handler.processFeed();
                // Caches the bitmap that onSetWallpaper later applies.
                wallpaperimage = Process_handler.getImage();

                // The Runnable runs on the UI thread, so the views are filled and the dialog is
                // dismissed in one step.
                newHandler.post(new Runnable() {
                    public void run() {
                        resetDisplay(Process_handler.getTitle(), Process_handler
                                        .getDate(), Process_handler.getImage(),
                                Process_handler.getDescription(),
                                Process_handler.getpiccyurl());
                        dialog.dismiss();
                    }
                });
            }
        }.start();
    }

    /**
     * The public void method with one View parameter is the form a layout onClick attribute calls.
     */
    public void onSetWallpaper(View view){
        /* Thread to set the wallpaper */
        Thread th = new Thread() {
            public void run() {
                // Setting the wallpaper runs on its own thread so the UI thread stays responsive
                // while the bitmap is applied.
                WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(NASAndroidActivity.this);
                try {
                    wallpaperManager.setBitmap(wallpaperimage);
                    // wallpaperhandler was created on the UI thread, so posting through it makes
                    // the Toast show on the main thread rather than on this worker thread.
                    wallpaperhandler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(NASAndroidActivity.this,
                                    "Wallpaper set", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // Any exception from setBitmap ends here, and the user still gets a Toast.
                    e.printStackTrace();
                    wallpaperhandler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(NASAndroidActivity.this,
                                    "Error setting wallpaper",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        };
        /* Start Processing */
        th.start();


    }





    public void onRefresh(View view) {
        refreshFromFeed();
    }

    private void resetDisplay(String title, String date, Bitmap bp,
                              StringBuffer description, String piccyurl) {
        /* And poke this content back into the views */
        TextView picDescr = findViewById(R.id.imageDescription);
        picDescr.setText(description);
        TextView picDate = findViewById(R.id.imageDate);
        picDate.setText(date);
        TextView picTitle = findViewById(R.id.imageTitle);
        picTitle.setText(title);
        TextView piccyurlview = findViewById(R.id.piccyurl);
        piccyurlview.setText(piccyurl);
        ImageView iv = findViewById(R.id.imageDisplay);
        iv.setImageBitmap(bp);
    }

}
