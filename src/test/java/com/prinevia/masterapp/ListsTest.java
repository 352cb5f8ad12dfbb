/*
 * Drives the notifications and wallet-history screens from the home menu and checks which child of
 * the screen's ViewAnimator is shown and what the list rows say. Each test gets a HomeActivity
 * from home(), picks a menu entry with choose(), then reads the displayed child, the row count and
 * the row texts. A filled list is expected at child 1, and an empty or failed load at child 2 with
 * its message in txt_error. Where a test needs another answer, it edits the server data before
 * launching or puts a server that fails every request on the port.
 */
package com.prinevia.masterapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;

import server.StubServer;

public class ListsTest extends AppTestBase {

    /** The texts of a list row. */
    private static String texts(HomeActivity activity, int position, int... ids) {
        // Each listed TextView's text is followed by '|', the last one included, so a row with
        // title "A", message "B" and date "C" yields "A|B|C|" and one comparison checks every
        // field in order.
        View row = row(activity, position);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return texts.toString();
    }

    private static int shownChild(HomeActivity activity) {
        // Index of the animator child on screen; the tests take 1 as the list and 2 as the message
        // view.
        return ((ViewAnimator) view(activity, R.id.viewAnimator)).getDisplayedChild();
    }

    @Test
    public void notificationsListTheServersEntries() throws Exception {
        HomeActivity activity = home(SEEDED);
        choose(activity, R.id.menu_notifications);
        assertEquals(1, shownChild(activity));
        assertEquals(2, count(activity));
        assertEquals("Welcome|Complete today's levels to earn.|2026-12-01 09:00:00|",
                texts(activity, 0, R.id.txt_title, R.id.txt_message, R.id.txt_date));
    }

    @Test
    public void noNotificationsShowTheServersMessage() throws Exception {
        // JsonObject.add replaces the existing member, so the server now answers with an empty
        // notifications array.
        data.add("notifications", new JsonArray());
        HomeActivity activity = home(SEEDED);
        choose(activity, R.id.menu_notifications);
        assertEquals(2, shownChild(activity));
        assertEquals("No notifications yet", text(activity, R.id.txt_error));
    }

    @Test
    public void aServerErrorOnNotificationsShowsServerError() throws Exception {
        // The launch happens before the server is swapped, so only the notifications request meets
        // the failing server.
        HomeActivity activity = home(SEEDED);
        // The running server must stop first to free StubServer.PORT, so a server can bind the
        // same address and answer every path with 500 and no body (length -1).
        server.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.PORT), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            choose(activity, R.id.menu_notifications);
            assertEquals(2, shownChild(activity));
            assertEquals(activity.getString(R.string.server_error), text(activity, R.id.txt_error));
        } finally {
            // stop(0) in finally frees the port even when an assertion fails, without waiting for
            // open exchanges.
            failing.stop(0);
        }
    }

    @Test
    public void theWalletHistoryListsTheEntriesNewestFirst() throws Exception {
        HomeActivity activity = home(SEEDED);
        choose(activity, R.id.menu_history);
        assertEquals(1, shownChild(activity));
        assertEquals(2, count(activity));
        // Row 0 is the entry dated 12-04 with amount 40, the newest of the two.
        assertEquals("40|Referral bonus|2026-12-04 12:00:00|",
                texts(activity, 0, R.id.txt_amount, R.id.txt_description, R.id.txt_date));
    }

    @Test
    public void anEmptyWalletHistoryShowsNothingHere() throws Exception {
        // This device has no history entries, so the app's own nothing_here string appears instead
        // of any server text.
        HomeActivity activity = home("new-device");
        choose(activity, R.id.menu_history);
        assertEquals(2, shownChild(activity));
        assertEquals(activity.getString(R.string.nothing_here), text(activity, R.id.txt_error));
    }
}
