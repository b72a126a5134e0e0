/*
 * Checks how Gson writes an RmsRequestCommand, which wraps a pan or tilt step into JSON with a
 * protocol, a destination and a JSON-RPC 2.0 message. It also checks that RpcRequestAdapter reads
 * a request back, choosing the subtype from the method field. Each test builds the objects
 * directly and compares JSON.
 */
package app.rms.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.quarolor.nativestreaming.rpc.PanDirection;
import com.quarolor.nativestreaming.rpc.RpcRequestAdapter;
import com.quarolor.nativestreaming.rpc.TiltDirection;
import org.junit.Test;

/** JSON over SIP (PTZ RPC): the MESSAGE body RpcSender builds from a pan/tilt step. */
public class RmsRequestCommandTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(RpcRequestAdapter.class, new RpcRequestAdapter()).create();

    @Test
    public void aPanStepIsSentAsJsonRpcForTheDevice() {
        // The destination is null here, and the expected JSON shows "device" written in its place.
        String payload = gson.toJson(new RmsRequestCommand("rms",
                new RpcRequest.PanStepRequest("req-1", 1700000000L, "session-9", PanDirection.LEFT), null, 4));

        // Both sides are parsed into trees, so key order and whitespace do not affect the
        // comparison.
        assertEquals(JsonParser.parseString("{\"protocol\":\"rms\",\"destination\":\"device\",\"message\":"
                        + "{\"id\":\"req-1\",\"method\":\"PTZ.Pan.Step\",\"jsonrpc\":\"2.0\",\"params\":"
                        + "{\"timestamp\":1700000000,\"sessionId\":\"session-9\",\"version\":1,\"direction\":\"LEFT\"}}}"),
                JsonParser.parseString(payload));
        // A destination given explicitly is written as given.
        String toPhone = gson.toJson(new RmsRequestCommand("rms", new RpcRequest.TiltStepRequest("req-3", 5L, "s", TiltDirection.UP), "phone", 0));
        assertEquals("phone", JsonParser.parseString(toPhone).getAsJsonObject().get("destination").getAsString());
    }

    @Test
    public void theAdapterReadsBackTheStepTypeByMethod() {
        RpcRequestAdapter adapter = new RpcRequestAdapter();
        Gson reader = new GsonBuilder().registerTypeAdapter(RpcRequest.class, adapter).create();
        String tilt = gson.toJson(new RpcRequest.TiltStepRequest("req-2", 5L, "s", TiltDirection.UP));

        assertTrue(reader.fromJson(tilt, RpcRequest.class) instanceof RpcRequest.TiltStepRequest);
        // The swap makes the method "PTZ.Pan.Step" and the direction LEFT, so the adapter picks
        // PanStepRequest from the method alone.
        assertTrue(reader.fromJson(tilt.replace("Tilt", "Pan").replace("UP", "LEFT"), RpcRequest.class) instanceof RpcRequest.PanStepRequest);
        // An unknown method gives null rather than an exception.
        assertNull(reader.fromJson("{\"method\":\"PTZ.Zoom\"}", RpcRequest.class));
    }
}
