package cn.melvaro.p2psearch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.melvaro.p2psearch.ui.MainActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Starts the stub server as the JVM's proxy and the app's main screen, and waits for network results. */
final class TestSupport {
    /**
     * One server for the whole JVM, reused by every test.
     */
    private static StubServer server;

    /** Makes the stub server the JVM's proxy, offering no newer version than the app's. */
    static void startServer() throws IOException {
        if (server == null) {
            server = new StubServer();
        }
        server.useAsProxy();
        // UpdateTest sets a higher value after this call to get an update offer.
        StubServer.newestVersion = 1;
        // This is a static field that outlives a test, so it is reset on every start.
        MainActivity.type = 0;
    }

    /** Points the JVM's proxy at a port that nothing listens on, so every request fails. */
    static void proxyToAClosedPort() throws IOException {
        // Port 0 picks a free port. The socket closes at once, leaving nothing listening there.
        // Only the port changes, not the proxy host, and it holds until the next startServer.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    static MainActivity startMain() throws IOException {
        startServer();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 × 20 ms = 10 s. On timeout it returns without failing, so the caller's asserts
        // report the problem.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs the callbacks posted to the main thread, such as the results the HttpUtils stub
            // posts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the engine, searches the keyword with the search button and waits until the loading dialog closes. */
    static void search(MainActivity activity, int engine, String keyword) throws InterruptedException {
        ((RadioButton) activity.findViewById(engine)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edit_query)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
        // Assumes the search showed a loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
