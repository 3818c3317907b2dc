/*
 * Checks that a newer version fetched from update-checker.url is announced after 40 ticks, and
 * only to players who are op or hold lobby.update. It also checks that an equal version, or a URL
 * where nothing answers, announces nothing. serve runs a small HTTP server on a free loopback
 * port, saves its URL in the config, restarts onto it, and then stops the HTTP server. After that,
 * the tests only join players and advance ticks.
 */
package de.gallavik.lobbysystem;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

/** The update notice, with the newest version served by the test on the loopback address. */
class UpdateCheckTest extends ServerTest {

    /** Restarts with update-checker.url at a version served here, or at nothing when version is null. */
    private void serve(String version) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        // Backlog 0 asks for the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/version.txt", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // For a null version the server stops before any request can arrive. The handler therefore
        // never runs without a version, and the URL names a port where nothing listens.
        if (version == null) http.stop(0);
        // Set and saved before restart, so the restarted plug-in finds this URL in config.yml.
        config().set("update-checker.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/version.txt");
        LobbyPlugin.get().saveConfig();
        try {
            // The HTTP server is stopped as soon as restart returns, even if restart throws. The
            // tests therefore rely on the version having been fetched while the plug-in started,
            // with the ticks only delivering the notice.
            restart();
        } finally {
            http.stop(0);
        }
    }

    @Test
    void newerVersionIsToldToAdminsAfter40Ticks() throws Exception {
        serve("9.9.9\n");
        run("join Steve op", "join Alex lobby.update", "join Bob");
        // 39 ticks after joining must show nothing; the 40th tick, in the next run, must bring the
        // notice.
        assertNotShows(run("tick 39"), "Update Available");
        String out = run("tick 1");
        // Steve qualifies as op and Alex through the lobby.update permission.
        assertShows(out, "[Steve] message: Latest Version: 9.9.9", "[Alex] message: Current Version: 1.0.0",
                "[Alex] message: Download: http://localhost:8000/");
        // Bob has neither op nor the permission, so nothing at all may be printed for him on that
        // tick.
        assertNotShows(out, "[Bob]");
    }

    @Test
    void sameVersionOrNoAnswerTellsNobody() throws Exception {
        // 1.0.0 is the current version that the other test expects in the notice, so an equal
        // answer must stay silent.
        serve("1.0.0");
        assertNotShows(run("join Steve op", "tick 40"), "Update Available");
        // A second serve restarts again, this time with a URL where nothing answers. Joining and
        // 40 ticks must still print no notice.
        serve(null);
        assertNotShows(run("join Steve op", "tick 40"), "Update Available");
    }
}
