/*
 * Server stand-in (stubs/): stands in for the push server at the domain's lp_url (ws://lp.eduportal.example).
 * Takes the client's login frame and heartbeats and sends the frames PushWebSocketClient handles:
 * "un" after login, "ping" for each heartbeat, "notify" when Platform stores something for that user
 * (kept while the user has no channel open and sent after the user's next login), "error" for a login
 * it cannot place.
 */
package stubs.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PushServer extends WebSocketServer {
	private final Platform platform;
	/** connection -> user id it logged in as */
	private final Map<WebSocket, String> users = new ConcurrentHashMap<>();
	/** user id -> frames (type, value) told while the user had no channel open */
	private final Map<String, List<String[]>> kept = new HashMap<>();

	PushServer(InetSocketAddress address, Platform platform) {
		super(address);
		this.platform = platform;
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		users.remove(conn);
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onMessage(WebSocket conn, String text) {
		Object o = Json.tryParse(text);
		Map<String, Object> m = o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
		String type = String.valueOf(m.get("type")).toLowerCase();
		if (type.equals("ack")) return;
		if (type.contains("login") || type.equals("un") || type.equals("reg") || (!m.isEmpty() && !users.containsKey(conn) && !type.contains("ping") && !type.contains("heart"))) {
			Map<String, Object> u = platform.pushUser(m);
			if (u == null) {
				send(conn, "error", "unknown user");
				return;
			}
			synchronized (this) {
				users.put(conn, (String) u.get("id"));
				send(conn, "un", (String) u.get("name"));
				for (String[] f : kept.getOrDefault(u.get("id"), List.of())) send(conn, f[0], f[1]);
				kept.remove(u.get("id"));
			}
			return;
		}
		send(conn, "ping", String.valueOf(System.currentTimeMillis()));
	}

	private static void send(WebSocket conn, String type, String value) {
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("type", type);
		f.put("value", value);
		try {
			conn.send(Json.str(f));
		} catch (RuntimeException ignored) {
		}
	}

	/** Tells every channel the user has open, or keeps the frame for the user's next login; gives how many frames went out. */
	synchronized int notify(String userId, String type, String value) {
		int n = 0;
		for (Map.Entry<WebSocket, String> e : new ArrayList<>(users.entrySet())) {
			if (e.getValue().equals(userId)) {
				send(e.getKey(), type, value);
				n++;
			}
		}
		if (n == 0) kept.computeIfAbsent(userId, k -> new ArrayList<>()).add(new String[] {type, value});
		return n;
	}

	/** Whether the user has a logged-in push channel now. */
	boolean online(String userId) {
		return users.containsValue(userId);
	}
}
