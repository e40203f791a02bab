/*
 * Base for the app's Robolectric tests. Before each test it starts a StubServer on a free port,
 * points the app's server addresses at it and prepares the device through Host; after each test it
 * stops that server and every extra one made by answering. Subclasses call launch to build HomeUI,
 * then drive it through helpers that open drawer items, pick spinner items, type, click, and read
 * the fragment in home_frag_container, the header and the latest alert. open, select and click run
 * the main looper afterwards, so posted work such as fragment commits is done before the next
 * assertion.
 */
package com.garreno.cns.vbd.wb.data.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import start.Host;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Starts the server stand-in and prepares the device for each test, as the start does, and
 * launches HomeUI the way its users do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Made fresh for each test; tests may stop it part way to make the app's requests fail.
     */
    protected StubServer server;
    protected HomeUI home;
    /** Drives the launched HomeUI through its life cycle, as the device does. */
    protected ActivityController<HomeUI> controller;
    /**
     * Servers made by answering, kept so stopServer can shut each one down.
     */
    private final List<HttpServer> others = new ArrayList<HttpServer>();

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        // The addresses are set before any HomeUI is built, so its first requests already go to
        // this machine.
        Host.pointAt(server);
        Host.prepareDevice(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        for (HttpServer other : others) {
            // A delay of 0 stops each server at once, without waiting for open exchanges.
            other.stop(0);
        }
    }

    /** Starts a server on this machine that answers every request with the status and text; returns its address. */
    protected String answering(int status, String text) throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the returned address; a
        // backlog of 0 means the system default.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count, not the character count, so non-ASCII text is not
            // cut short.
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        others.add(other);
        // Ends in "/", so callers append a path such as "app/".
        return "http://127.0.0.1:" + other.getAddress().getPort() + "/";
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /** Stores a registered user, as a finished registration does. */
    protected static void registered() {
        // commit writes at once, so the values are stored before launch reads them; BackTest shows
        // that without them the app opens on registration.
        prefs().edit().putBoolean("firstLaunch", false).putString("str_name", "Mina Roy")
                .putString("str_num", "9876543210").putString("str_email", "N/A")
                .putString("inst_name", "Shaktinagar District Hospital").commit();
    }

    protected HomeUI launch() {
        // setup takes the activity through create, start and resume to visible; the controller
        // stays available for later life-cycle steps.
        controller = Robolectric.buildActivity(HomeUI.class).setup();
        home = controller.get();
        idle();
        return home;
    }

    protected static void idle() {
        // Runs only tasks due now on the main looper; replies from other threads need waitFor.
        ShadowLooper.idleMainLooper();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", Host.idleUntil(condition));
    }

    /** Opens a screen from the drawer's menu. */
    protected void open(int item) {
        NavigationView nav = view(R.id.nvView);
        // Calls the activity's drawer handler directly with the menu item, without opening the
        // drawer.
        home.onNavigationItemSelected(nav.getMenu().findItem(item));
        idle();
    }

    /** Picks the spinner item with the given text, as a user's tap does. */
    protected void select(int id, String item) {
        Spinner spinner = view(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches each item's toString exactly; the first match is selected, and a missing
            // text fails at once instead of leaving the spinner as it was.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not in spinner");
    }

    /**
     * Unlike click and select, this does not run the looper.
     */
    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    protected Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_frag_container);
    }

    protected String header() {
        return ((TextView) view(R.id.header_title_tv)).getText().toString();
    }

    protected static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog counts; a progress dialog or a dismissed alert gives null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Waits for an alert whose message contains the text, and returns it. */
    protected static AlertDialog alertSaying(final String text) throws InterruptedException {
        waitFor(() -> alert() != null && message(alert()).contains(text));
        return alert();
    }

    protected static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // An alert without a message gives "", so a contains check fails instead of throwing.
        return message == null ? "" : message.getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
