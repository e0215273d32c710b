/*
 * Runs the picture upload screen end to end against an in-process fake FTP server and a stub media
 * provider. The test starts the FTP server on a free port and points the client singleton at that
 * port. It registers a device that takes uploads, writes a 2048-byte picture whose path PhoneMedia
 * serves, and binds the real upload service. It then opens the screen for that device, waits for
 * the one picture, selects all and uploads, and checks both the success tag and the file size on
 * the fake disk. The second test sets listReply before calling the first, so the same steps run
 * with a fixed reply to name listings; tearDown stops the server and resets the port after each
 * run.
 */
package com.welrivik.xdenvision.fileupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hik.CASClient.CASClient;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.fileupdate.util.FtpServerInfo;

import org.junit.After;
import org.mockftpserver.core.command.StaticReplyCommandHandler;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.io.FileOutputStream;

/** Uploading a picture of the phone to an R1 box over FTP: the pictures list, the selection and the upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadFilesActivityTest extends TestSupport.WithServer {

    /** The phone's media store, holding one picture. */
    public static class PhoneMedia extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before the
         * screen queries, and every image row reports it.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Rows are built from whatever columns are asked for: _id gets 1 and every other
            // column the picture path, so a projection of _id and _data gives the row (1, path);
            // URIs without "images" in the path get an empty cursor, so the grid can only ever
            // hold this one picture.
            if (uri.getPath().contains("images")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = "_id".equals(projection[i]) ? (Object) 1 : picture;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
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

    /**
     * Created anew in each test run and stopped in tearDown.
     */
    private FakeFtpServer box;
    /** The box's reply to a listing of its upload folder; 0 lists it. */
    private int listReply;

    @After
    public void tearDown() {
        box.stop();
        // The client singleton outlives the test, so its FTP port is set back to 21, the standard
        // FTP control port, which keeps the next test off this stopped server.
        CASClient.getInstance().ftpPort = 21;
    }

    @Test
    public void pictureIsUploadedToTheBox() throws Exception {
        // The box's FTP server, at the address the device library gives (any password of the device's admin).
        UserAccount admin = new UserAccount("admin", "", "/");
        admin.setPasswordCheckedDuringValidation(false);
        UnixFakeFileSystem disk = new UnixFakeFileSystem();
        disk.add(new DirectoryEntry("/sdcard"));
        box = new FakeFtpServer();
        // Port 0 lets the system pick a free port; the real one is only known after start, which
        // is why the port is read back after start.
        box.setServerControlPort(0);
        box.addUserAccount(admin);
        box.setFileSystem(disk);
        // Zero keeps the fake server's own NLST handler; any other value replaces it with a fixed
        // reply code.
        if (listReply != 0) {
            box.setCommandHandler("NLST", new StaticReplyCommandHandler(listReply));
        }
        box.start();
        CASClient.getInstance().ftpPort = box.getServerControlPort();
        server.addDevice("alice", "R00000001", "Living room box").put("model", "CS-R1");
        server.devices.get("R00000001").put("supportExt", "{\"support_upload_file\":1}");
        TestSupport.logIn(server, "alice", "secret1");
        // 2048 zero bytes give an exact size to compare on the box's disk afterwards.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "garden.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        }
        PhoneMedia.picture = picture.getPath();
        // Registered under the "media" authority, so the screen's media store queries reach
        // PhoneMedia.
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
        // The system binds the app's upload service.
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        // Binding the upload service's component now returns this instance's binder, so the screen
        // talks to a real service in the same process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class), service.onBind(new Intent()));

        // As the R1 hub's upload button starts it.
        Intent start = new Intent().putExtra("device_serial", "R00000001");
        UploadFilesActivity upload = Robolectric.buildActivity(UploadFilesActivity.class, start).setup().get();
        GridView grid = (GridView) upload.findViewById(R.id.file_grid);
        // The grid is filled after setup returns, so the test polls until it holds one entry
        // before touching the buttons.
        TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals(1, grid.getAdapter().getCount());

        // Select-all must come before upload so that the one picture is chosen.
        upload.findViewById(R.id.select_all).performClick();
        upload.findViewById(R.id.upload).performClick();
        TestSupport.waitUntil(() -> upload.getString(R.string.r1_upload_success).contentEquals(waitTag(grid).getText()));
        assertEquals(upload.getString(R.string.r1_upload_success), waitTag(grid).getText().toString());
        // The picture now lies in the box's upload folder (its name from the phone's model), whole.
        List<?> uploaded = disk.listFiles(FtpServerInfo.getFullPath());
        assertEquals(1, uploaded.size());
        assertEquals(2048, ((FileEntry) uploaded.get(0)).getSize());
    }

    @Test
    public void pictureIsUploadedToABoxThatGivesNoListing() throws Exception {
        // As some FTP servers answer a name listing of an empty folder.
        listReply = 550;
        // The whole first test runs with the changed reply; tearDown runs once after it.
        pictureIsUploadedToTheBox();
    }

    /**
     * Builds a fresh view for position 0 from the adapter on each call, so it reflects the
     * adapter's current state rather than a view on screen.
     */
    private static TextView waitTag(GridView grid) {
        return (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.wait_tag);
    }
}
