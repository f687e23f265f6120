package com.landanex.dev.BlackWhitePhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.landanex.dev.BlackWhitePhotoEditor.nerd_utility.nerd_Constants;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

/**
 * A test's own content server (stubs/) on a data folder that the test writes, with the app
 * pointed at it, and a wait that runs the main looper until a condition holds.
 */
public class nerd_TestServer extends ExternalResource {
    public static final String PACKAGE = "com.landanex.dev.BlackWhitePhotoEditor";
    final TemporaryFolder folder = new TemporaryFolder();
    public File data;
    public ContentServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = folder.newFolder("data");
        new File(data, "categories").mkdirs();
        new File(data, "images").mkdirs();
        app("2", "0");
        server = new ContentServer(data);
        nerd_Constants.BASE_URL = server.baseUrl();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        folder.delete();
    }

    public void app(String ver_no, String is_update) throws Exception {
        write("apps/" + PACKAGE + ".json", "{\"id\":\"1\",\"name\":\"Editor\",\"sticker_category\":\"2\",\"frame_category\":\"0\","
                + "\"title\":\"New version\",\"description\":\"<b>Better</b> stickers\",\"ver_no\":" + ver_no + ",\"is_update\":\"" + is_update + "\"}");
    }

    /** A category file; each sticker is "id:photo" or "id:photo:is_delete". */
    public void category(String id, String name, String photo, String is_delete, String... stickers) throws Exception {
        StringBuilder list = new StringBuilder();
        for (String sticker : stickers) {
            String[] parts = sticker.split(":");
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(parts[0]).append("\",\"name\":\"").append(parts[1])
                    .append("\",\"photo\":\"").append(parts[1]).append("\",\"display_order\":\"").append(parts[0])
                    .append("\",\"is_delete\":\"").append(parts.length > 2 ? parts[2] : "0").append("\"}");
        }
        write("categories/" + id + ".json", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"photo\":\"" + photo + "\",\"dir_name\":\"" + name
                + "\",\"display_order\":\"" + id + "\",\"is_delete\":\"" + is_delete + "\",\"Stickers\":[" + list + "]}");
    }

    public void image(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(data, "images/" + name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void write(String path, String text) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // a second apart from any earlier sync, whatever the file system's clock granularity
        file.setLastModified(System.currentTimeMillis() + 1000);
    }

    /** Answers the pending permission request as a user tapping Deny or Allow would. */
    public static void answerPermissions(Activity activity, Intent request, int answer) {
        Assert.assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(nerd_Constants.PERMISSIONS);
        }
        int[] results = new int[nerd_Constants.PERMISSIONS.length];
        Arrays.fill(results, answer);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, nerd_Constants.PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

}
