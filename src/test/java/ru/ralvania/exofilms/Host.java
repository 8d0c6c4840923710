package ru.ralvania.exofilms;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import ru.ralvania.exofilms.backend.StandInBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part here: the stand-in backend behind the two base-URL settings, the device's
 * signing certificate, and the main looper run until a result has arrived.
 */
public final class Host {

    /**
     * Both base URLs must be set as system properties before the app reads them.
     */
    public static StandInBackend startBackend() throws IOException {
        StandInBackend backend = new StandInBackend();
        backend.start();
        System.setProperty("backend.url", backend.backendUrl());
        System.setProperty("links.url", backend.linksUrl());

        // The path is relative, so tests must run with the module directory as the working
        // directory.
        String pem = new String(Files.readAllBytes(Paths.get("stubs/device/certificate.pem")), StandardCharsets.US_ASCII);
        // 27 is the length of the BEGIN marker, so the substring is the Base64 body. The MIME
        // decoder skips its line breaks.
        String base64 = pem.substring(pem.indexOf("-----BEGIN CERTIFICATE-----") + 27, pem.indexOf("-----END CERTIFICATE-----"));
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the app's signatures so that signature checks see this certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.getMimeDecoder().decode(base64))};
        return backend;
    }

    /** Starts the stand-in backend before each test and stops it after. */
    public static class Backend extends ExternalResource {
        public StandInBackend server;

        @Override
        protected void before() throws IOException {
            // Each test gets a fresh backend, so its request log starts empty.
            server = startBackend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    public static void waitFor(BooleanSupplier condition) {
        // 1000 rounds of 10 ms make the ten seconds, and the condition is checked before each
        // round.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Later sleeps then throw at once, so the loop keeps
                // idling the looper without pausing.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper on for a while, so that delayed clicks and late answers arrive. */
    public static void settle() {
        final int[] rounds = {0};
        // The condition first holds on its 31st call, so the looper idles for 30 rounds, about 300
        // ms.
        waitFor(() -> ++rounds[0] > 30);
    }
}
