/*
 * Exercises the photo path from the footprint day map to the upload service. An in-memory media
 * store is registered under the media store authority, so media store queries and inserts land in
 * one SQLite table. The first test takes a photo through the camera intent and feeds back a
 * result. It waits for the map marker, then resumes the screen to capture and run the upload
 * service it starts. The second test inserts rows directly and runs the service as the alarm
 * receiver starts it. It checks the signed-out case, which rows are uploaded, and that a second
 * run leaves the bound address unchanged.
 */
package com.calnovia.iwherego.service;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.bar.activity.FootBarTodayActivity;
import com.calnovia.iwherego.receive.AlarmReceiver;
import com.calnovia.iwherego.utils.comm.AppPhoneMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.FootprintRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos taken on the footprint screens: the camera flow registers them, the service uploads and binds them. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoServiceTest {

    /** The device's media store as the camera flow and the service use it: one table of images. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Created in onCreate and held by this provider instance; setUp registers a new provider
         * before each test, so each test starts with an empty table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database; the column names are the media store ones
            // the app and the test read and write.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, description TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        /** The scan a camera intent's file output asks for: the app's own files folder is not indexed. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String userId;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // This must come before anything that touches the media store, so those calls reach the
        // in-memory provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(IApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        userId = TestSupport.signIn("13800000001");
        TestSupport.waitFor(() -> IApplication.getInstance().getLocation() != null);
    }

    @Test
    public void aPhotoTakenOnTheDayMapIsSyncedUploadedAndBound() throws Exception {
        ActivityController<FootBarTodayActivity> controller = Robolectric.buildActivity(FootBarTodayActivity.class).setup();
        FootBarTodayActivity day = controller.get();
        day.findViewById(R.id.ib_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(day).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes the picture where the app asked; the platform drops a file output that
        // the media store does not index from the intent, and the app keeps it in AppPhoneMgr.
        File photo = new File(AppPhoneMgr.photoUri.getPath());
        jpeg(photo);
        controller.pause();
        // The result carries an empty intent with no data, so the app can only find the photo
        // through the path it kept. The screen is paused first so the result arrives as it does
        // when returning from the camera.
        shadowOf(day).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The camera flow registers the photo, which makes a point of the day where it was taken.
        final TextureMapView map = (TextureMapView) day.findViewById(R.id.map);
        TestSupport.waitFor(() -> map.getMap().getMapScreenMarkers().size() == 1);
        // Nothing is bound yet: registering the photo does not upload it.
        assertNull(FootprintRoutes.boundUrl(photo.getAbsolutePath()));
        // Cleared so that the next started service read after resume is the one resume starts.
        shadowOf(IApplication.getInstance()).clearStartedServices();
        controller.resume();

        Intent started = shadowOf(IApplication.getInstance()).getNextStartedService();
        assertEquals(UploadPhotoService.class.getName(), started.getComponent().getClassName());
        // The service is created and given one start command, with flags 0 and start id 1. The
        // upload completes asynchronously, hence the wait.
        Robolectric.buildService(UploadPhotoService.class, started).create().startCommand(0, 1);
        TestSupport.waitFor(() -> FootprintRoutes.boundUrl(photo.getAbsolutePath()) != null);
        assertTrue(FootprintRoutes.boundUrl(photo.getAbsolutePath()).startsWith("http://uploads.example/zntn/"));
    }

    @Test
    public void onlyTheCameraFlowsPhotosGoUpOnceAndOnlyForASignedInUser() throws Exception {
        File taken = jpeg(File.createTempFile("taken", ".jpg"));
        File other = jpeg(File.createTempFile("other", ".jpg"));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, other.getAbsolutePath());
        IApplication.getInstance().getContentResolver().insert(UploadPhotoService.IMAGE_URI, row);
        // The same ContentValues is reused: the second insert overwrites the path and adds a
        // description with coordinates, which the first row lacks.
        row.put(MediaStore.Images.Media.DATA, taken.getAbsolutePath());
        row.put(MediaStore.Images.Media.DESCRIPTION, "{\"lat\":39.9163,\"lng\":116.3972}");
        IApplication.getInstance().getContentResolver().insert(UploadPhotoService.IMAGE_URI, row);

        // With an empty user id the service stops itself within its start command, so no wait is
        // needed.
        IApplication.getInstance().setUserId("");
        assertTrue(shadowOf(alarm()).isStoppedBySelf());

        IApplication.getInstance().setUserId(userId);
        final UploadPhotoService first = alarm();
        TestSupport.waitFor(() -> shadowOf(first).isStoppedBySelf());
        String url = FootprintRoutes.boundUrl(taken.getAbsolutePath());
        assertNotNull(url);
        assertNull(FootprintRoutes.boundUrl(other.getAbsolutePath()));

        final UploadPhotoService again = alarm();
        TestSupport.waitFor(() -> shadowOf(again).isStoppedBySelf());
        // A second run leaves the bound address exactly as the first run set it.
        assertEquals(url, FootprintRoutes.boundUrl(taken.getAbsolutePath()));
    }

    /** Runs the service as the alarm starts it. */
    private static UploadPhotoService alarm() {
        // The receiver gets an empty intent; the service it starts is read back from the
        // application's started-service queue.
        new AlarmReceiver().onReceive(IApplication.getInstance(), new Intent());
        Intent started = shadowOf(IApplication.getInstance()).getNextStartedService();
        return Robolectric.buildService(UploadPhotoService.class, started).create().startCommand(0, 1).get();
    }

    private static File jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap compressed at quality 90; try-with-resources closes the stream
            // before the file is returned for chaining.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
