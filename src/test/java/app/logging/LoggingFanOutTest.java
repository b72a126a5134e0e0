/*
 * Checks the logging fan-out. Logger2 writes every entry to each sink in its static list.
 * MemorySink keeps a bounded buffer that empties as it is read. LogSinkForwarder passes entries to
 * RemoteSink, filtered by the current user's level mask. RemoteSink's upload is triggered through
 * its handler and lands in a local BackendStub, which the test polls.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.logging.memory.MemorySink;
import app.logging.remote.RemoteSink;
import app.telemetry.LogSinkForwarder;
import com.quarolor.android.logger.Level;
import com.quarolor.answer.domain.entity.User;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendStub;

/** Logging API and remote logging: Logger2 fans each entry out to its sinks; RemoteSink uploads to the event sink. */
@RunWith(RobolectricTestRunner.class)
public class LoggingFanOutTest {

    private BackendStub stub;
    private RemoteSink remote;

    /**
     * The sink list is static, so it is cleared after each test. The remote sink's thread is quit
     * and the stub is stopped so later tests start from nothing.
     */
    @After
    public void tearDown() {
        Logger2.sinks.clear();
        if (remote != null) {
            remote.thread.quit();
        }
        if (stub != null) {
            stub.stop();
        }
    }

    /**
     * Polls up to 100 times at 100 ms intervals, about ten seconds in all. Each check reads the
     * stub's upload list under that state object's monitor and copies it, so the caller never sees
     * the list change underneath it.
     */
    private List<String> uploadedLines() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (stub.state()) {
                if (!stub.state().remoteLogLines.isEmpty()) {
                    return new ArrayList<>(stub.state().remoteLogLines);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing reached the event sink");
    }

    @Test
    public void entriesReachEverySinkAndTheUserLevelsAreUploaded() throws Exception {
        // Port 0 lets the system choose a free port. baseUrl() then reports it.
        stub = BackendStub.start(0);
        remote = new RemoteSink(RuntimeEnvironment.getApplication(), stub.baseUrl() + "event-sink/v1/time",
                stub.baseUrl() + "event-sink/v1/android/logs", null, null, 8);
        LogSinkForwarder forwarder = new LogSinkForwarder(remote);
        // User 42's level mask is ERROR | INFO. DEBUG is left out, and that is the only reason the
        // debug entry is not uploaded.
        forwarder.updateUser(new User(42, "owner@example.com", null, null, null, null, null, null, null,
                false, false, Level.ERROR.getFlag() | Level.INFO.getFlag(), false, false));
        // With capacity 10, all three entries fit.
        MemorySink memory = new MemorySink(10);
        Logger2.sinks.add(memory);
        Logger2.sinks.add(forwarder);

        Logger2.info("Door", "ring");
        Logger2.debug("Door", "noise");
        Logger2.analytics("Event", "pressed");

        List<String> kept = new ArrayList<>();
        for (LogEntry entry : memory.entries) {
            kept.add(entry.level + " " + entry.tag + " " + entry.message);
        }
        // The memory sink applies no level mask, so the debug entry is kept here too.
        assertEquals("[INFO Door ring, DEBUG Door noise, ANALYTICS Event pressed]", kept.toString());

        // Message 1 is what starts the upload in this test. uploadedLines then waits for the
        // result.
        remote.handler.sendEmptyMessage(1);
        List<String> lines = uploadedLines();
        // Two lines arrive: the INFO entry and the analytics entry. The analytics entry is
        // uploaded although ANALYTICS is not among the mask's flags.
        assertEquals("DEBUG is outside the user's level mask", 2, lines.size());
        JSONObject info = new JSONObject(lines.get(0));
        assertEquals("ring", info.getString("message"));
        assertEquals("INFO", info.getString("@loglevel"));
        // tag is a fixed value for the app, while log_tag carries the entry's own tag.
        assertEquals("homecam_app_android", info.getString("tag"));
        assertEquals("Door", info.getString("log_tag"));
        assertEquals("42", info.getString("user_id"));
        // hardware_id must match the id the sink itself holds.
        assertEquals(remote.deviceId.hardwareId, info.getString("hardware_id"));
        assertEquals("pressed", new JSONObject(lines.get(1)).getString("message"));
    }

    @Test
    public void theMemorySinkKeepsOnlyTheNewestEntriesAndIsDrainedByReading() {
        // Capacity 2 with three writes drops the oldest entry, "one".
        MemorySink memory = new MemorySink(2);
        for (String message : new String[] {"one", "two", "three"}) {
            memory.write(new LogEntry(0, 0, 0, Level.INFO, "T", message, null, null, null));
        }
        List<String> kept = new ArrayList<>();
        for (LogEntry entry : memory.entries) {
            kept.add(entry.message);
        }
        assertEquals("[two, three]", kept.toString());
        // Iterating the entries once drained the buffer, so a second iterator is already empty.
        assertFalse(memory.entries.iterator().hasNext());
    }
}
