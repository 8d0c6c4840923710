/*
 * Serves as the app-wide Application object. onCreate sets up an SDK, opens the default shared
 * preferences and publishes the instance through a static getter, so callers reach the brightness
 * and user token settings through getInstance. It also derives a fingerprint of the app's signing
 * certificate and combines it with the version code, Wi-Fi MAC address and Android ID into a small
 * JSON object. getSignatureSha1 feeds bytesToHex to get the colon-separated fingerprint, and that
 * fingerprint goes to hmacSha512Hex both as the key and as part of the message.
 */
package ru.ralvania.exofilms.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AppController extends Application {

    /**
     * Default shared preferences, opened in onCreate; every getter and setter below reads it, so
     * none of them can run before onCreate.
     */
    private SharedPreferences preferences;
    /**
     * Set at the end of onCreate; getInstance returns null until then.
     */
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Returns 100 when no brightness has been saved yet.
     */
    public float getBrightness() {
        return preferences.getFloat("LastBrightness", 100f);
    }

    public void setBrightness(float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("LastBrightness", value);
        // commit writes to storage synchronously on the calling thread before returning.
        editor.commit();
    }

    public String getUserToken() {
        // Returns null when no token has been stored.
        return preferences.getString("UserToken", null);
    }

    public void setUserToken(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserToken", value);
        editor.commit();
    }

    /**
     * Reads the first signing certificate of this package, parses it as X.509 and returns the
     * SHA-1 of its encoded form as uppercase hex pairs joined by colons, so 20 bytes give 59
     * characters. Returns null if SHA1 is unavailable or the certificate cannot be encoded.
     */
    public String getSignatureSha1() {
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is used; any further signers are ignored.
        byte[] cert = signatures[0].toByteArray();

        InputStream input = new ByteArrayInputStream(cert);

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }


        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            return bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each byte as two uppercase hex digits, with colons between them; an empty array gives
     * an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // toHexString widens the byte to an int, so negative bytes sign-extend: -1 gives
            // ffffffff, which is trimmed below to its last two digits ff, while 10 gives a, which
            // is padded to 0a.
            String str = Integer.toHexString(bytes[i]);
            int len = str.length();
            if (len == 1) {
                str = "0" + str;
            }
            // len still holds the length before padding, so a padded single digit never reaches
            // this branch.
            if (len > 2) {
                str = str.substring(len - 2, len);
            }
            sb.append(str.toUpperCase());
            // No separator follows the last byte, so bytes 10 and -1 give 0A:FF.
            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }


    /**
     * Returns a JSON object with key 1 holding the Wi-Fi MAC address, key 2 the Android ID and key
     * 3 a check value; returns null if the package cannot be found or a put fails.
     */
    public JSONObject buildDeviceInfo() {
        JSONObject result = new JSONObject();
        try {
            String versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);

            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String macAddress = wifiInfo.getMacAddress();

            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            result.put("1", macAddress);
            result.put("2", android_id);
            // Value 3 is HMAC-SHA512 over the version code followed by the certificate
            // fingerprint, keyed with the same fingerprint: version 12 and fingerprint AB:CD give
            // message 12AB:CD under key AB:CD.
            result.put("3", hmacSha512Hex(((versionCode + getSignatureSha1())), getSignatureSha1()));
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the HMAC-SHA512 of value under key, both encoded as UTF-8, as lowercase hex with no
     * separators, which is 128 characters for the 64-byte tag. Each caught exception is thrown
     * before any byte is appended, so on failure the result is an empty string.
     */
    public static String hmacSha512Hex(String value, String key) {
        String encoding = "UTF-8";
        StringBuffer sb = new StringBuffer();
        try {
            String type = "HmacSHA512";
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(encoding), type);
            Mac mac = Mac.getInstance(type);
            mac.init(secret);
            byte[] bytes = mac.doFinal(value.getBytes(encoding));
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF stops sign extension, so each byte yields one or two digits,
                // and a single digit gets a leading zero.
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                    sb.append(hex);
                } else {
                    sb.append(hex);
                }
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (InvalidKeyException ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }
}
