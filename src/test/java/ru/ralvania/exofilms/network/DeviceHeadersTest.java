/*
 * Sends one film-list request through FilmRepository to the local server, waits until the server
 * records that request's headers, then checks them. Headers 1 and 2 must be present. Header 3 must
 * equal hmacSha512Hex of "1" plus the colon-separated SHA-1 of the app's signing certificate,
 * keyed with that same fingerprint. No x-access-token may be sent.
 */
package ru.ralvania.exofilms.network;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.HashMap;

import ru.ralvania.exofilms.Host;
import ru.ralvania.exofilms.backend.StandInBackend;
import ru.ralvania.exofilms.base.AppController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceHeadersTest {

    @Test
    public void backendRequestsCarryTheDeviceHeaders() throws Exception {
        StandInBackend backend = Host.startBackend();
        try {
            new FilmRepository().loadFilms(new HashMap<String, String>());
            // The load runs asynchronously, and lastHeaders stays null until an /api/ request
            // arrives.
            Host.waitFor(() -> backend.lastHeaders != null);

            Application app = RuntimeEnvironment.getApplication();
            byte[] certificate = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder sha1 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(certificate)) {
                // Builds the fingerprint in the same form bytesToHex produces: uppercase pairs
                // joined by colons, so bytes 5 and -100 give 05:9C.
                sha1.append(sha1.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            assertTrue(backend.lastHeaders.containsKey("1"));
            assertTrue(backend.lastHeaders.containsKey("2"));
            assertEquals(AppController.hmacSha512Hex("1" + sha1, sha1.toString()), backend.lastHeaders.getFirst("3"));
            assertNull(backend.lastHeaders.getFirst("x-access-token"));
        } finally {
            backend.stop();
        }
    }
}
