/*
 * Robolectric tests for three AppController helpers: hex formatting of bytes, HMAC-SHA512 as
 * lowercase hex, and the stored brightness with its default.
 */
package ru.ralvania.exofilms.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void bytesToHexPadsCutsSignAndJoinsWithColons() {
        // Each byte becomes two uppercase digits of its unsigned value: -100 is 9C, -1 is FF, and
        // 5 pads to 05.
        assertEquals("05:9C:7F:00:FF", AppController.bytesToHex(new byte[]{5, -100, 127, 0, -1}));
        // An empty array gives an empty string with no colon.
        assertEquals("", AppController.bytesToHex(new byte[0]));
    }

    @Test
    public void hmacSha512HexGives128LowercaseHexCharacters() {
        assertEquals("b42af09057bac1e2d41708e48a902e09b5ff7f12ab428a4fe86653c73dd248fb"
                        + "82f948a549f7b791a5b41915ee4d1ec3935357e4e2317250d0372afa2ebeeb3a",
                AppController.hmacSha512Hex("The quick brown fox jumps over the lazy dog", "key"));
    }

    @Test
    public void brightnessIs100UntilOneIsStored() {
        AppController app = AppController.getInstance();
        assertEquals(100f, app.getBrightness(), 0f);
        app.setBrightness(42.5f);
        assertEquals(42.5f, app.getBrightness(), 0f);
    }
}
