package start;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garreno.cns.vbd.wb.data.ui.util.AppContext;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app under Robolectric: what a device and its owner provide
 * before HomeUI is launched. Nothing here is the app's own logic.
 */
public final class Host {

    /** The device's IMEI, as the phone would report it. */
    public static final String IMEI = "356938035643809";

    private Host() {
    }

    /** Points every server address the app names at the stand-in on this machine. */
    public static void pointAt(StubServer server) {
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        AppContext.REGISTRY_URL = base + "wbvbd_ph2/";
        AppContext.PORTAL_URL = base + "app/";
        AppContext.SCREENING_URL = base + "wbvbd_ph2/";
        AppContext.UPLOAD_URL = base + "api/";
    }

    /**
     * Grants the manifest's permissions, switches on automatic date and time, gives the phone its
     * IMEI, and lets Retrofit see Android, so that its callbacks come on the main thread as on a
     * device (Retrofit looks for "Dalvik" in java.vm.name once, when it first loads).
     */
    public static void prepareDevice(Application app) throws ClassNotFoundException {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper, as a device would, until the condition holds or ten seconds pass. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
