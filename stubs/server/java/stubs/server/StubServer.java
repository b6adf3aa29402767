/*
 * Server stand-in (stubs/): stands in for the school platform the app talks to -- the API host
 * (port 80), the publish host (8080), the JobSearch/Poll pages (8887), the SSO, class-circle and
 * web-page hosts, and the push WebSocket. Every name in stubs/hosts resolves to 127.0.0.1; each
 * listened port takes both plain HTTP and WebSocket upgrades (the push host has no port of its own
 * in the code, so it shares 80). State lives in Platform, seeded from stubs/server/seed.json.
 * Start: StubServer.start() in-process, or `java stubs.server.StubServer [seed.json] [ports...]`.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
	/** Ports the app's code uses: API, publish, JobSearch/Poll pages. */
	public static final int[] PORTS = {80, 8080, 8887};

	private static Platform platform;
	private static HttpServer http;
	private static PushServer push;
	private static final List<ServerSocket> fronts = new ArrayList<>();
	private static ExecutorService pool;

	private StubServer() {
	}

	/** Starts on the code's ports with stubs/server/seed.json (run from the project root). */
	public static void start() throws IOException {
		start("stubs/server/seed.json", PORTS);
	}

	public static synchronized void start(String seedPath, int... ports) throws IOException {
		if (platform != null) return;
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		platform = new Platform(new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8));
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
		http.createContext("/", StubServer::serve);
		http.setExecutor(pool);
		http.start();
		try (ServerSocket probe = new ServerSocket(0, 1, lo)) {
			push = new PushServer(new InetSocketAddress(lo, probe.getLocalPort()), platform);
		}
		platform.push = push;
		push.start();
		for (int port : ports) {
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress(lo, port), 50);
			fronts.add(ss);
			pool.execute(() -> accept(ss));
		}
	}

	public static synchronized void stop() {
		if (platform == null) return;
		for (ServerSocket ss : fronts) {
			try {
				ss.close();
			} catch (IOException ignored) {
			}
		}
		fronts.clear();
		http.stop(0);
		try {
			push.stop(500);
		} catch (Exception ignored) {
		}
		pool.shutdownNow();
		platform = null;
	}

	/** The running state, for tests that look at what the app stored. */
	public static Platform platform() {
		return platform;
	}

	/** Billing: a test's own call marks a user (register name) as paid; everyone else is unpaid. */
	public static void setPaid(String userName, boolean paid) {
		Platform.setPaid(userName, paid);
	}

	public static void main(String[] args) throws Exception {
		int[] ports = args.length > 1 ? java.util.Arrays.stream(args).skip(1).mapToInt(Integer::parseInt).toArray() : PORTS;
		start(args.length > 0 ? args[0] : "stubs/server/seed.json", ports);
		System.out.println("stub server up on 127.0.0.1 ports " + java.util.Arrays.toString(ports));
		Thread.currentThread().join();
	}

	// ---- front: one listener a port, plain HTTP goes to the HttpServer, upgrades to the push server

	private static void accept(ServerSocket ss) {
		while (!ss.isClosed()) {
			try {
				Socket s = ss.accept();
				pool.execute(() -> route(s));
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void route(Socket s) {
		try (Socket c = s) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int b, n = 0;
			while (head.size() < 65536 && (b = in.read()) >= 0) {
				head.write(b);
				n = (b == '\r' || b == '\n') ? n + 1 : 0;
				if (n == 4) break;
			}
			boolean ws = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("upgrade: websocket");
			int port = ws ? push.getPort() : http.getAddress().getPort();
			try (Socket back = new Socket("127.0.0.1", port)) {
				back.getOutputStream().write(head.toByteArray());
				pool.execute(() -> pipe(back, c));
				pipe(c, back);
			}
		} catch (IOException ignored) {
		}
	}

	private static void pipe(Socket from, Socket to) {
		byte[] buf = new byte[8192];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			for (int n; (n = in.read(buf)) >= 0; ) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException e) {
			try {
				to.close();
			} catch (IOException ignored) {
			}
		}
	}

	// ---- HTTP: request parsing and reply

	private static void serve(HttpExchange ex) throws IOException {
		Req r = new Req();
		try {
			r.path = ex.getRequestURI().getRawPath();
			r.cookie = ex.getRequestHeaders().getFirst("Cookie");
			form(r.params, ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(r, body, type);
			else if (body.length > 0) form(r.params, new String(body, StandardCharsets.UTF_8));
			Object[] reply = platform.handle(r);
			int status = (Integer) reply[0];
			byte[] out = reply[2] instanceof byte[] ? (byte[]) reply[2] : String.valueOf(reply[2]).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", (String) reply[1]);
			// One request a connection: a pooled connection would outlive a restart of the stand-in.
			ex.getResponseHeaders().set("Connection", "close");
			if (reply.length > 3) ex.getResponseHeaders().add("Set-Cookie", (String) reply[3]);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			if (out.length > 0) ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void form(Map<String, String> into, String raw) {
		if (raw == null || raw.isEmpty()) return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	private static void multipart(Req r, byte[] body, String type) {
		String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) continue;
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			String name = head.replaceAll("(?is).*?[;\\s]name=\"([^\"]*)\".*", "$1");
			if (head.toLowerCase(Locale.ROOT).contains("filename=")) {
				String file = head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
				r.files.put(name, new Object[] {file, content.getBytes(StandardCharsets.ISO_8859_1)});
			} else {
				r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	/** One HTTP request as the platform sees it: path, cookie, merged query/form/multipart fields, files. */
	static final class Req {
		String path, cookie;
		final Map<String, String> params = new LinkedHashMap<>();
		/** part name -> {file name, bytes} */
		final Map<String, Object[]> files = new LinkedHashMap<>();

		String p(String... names) {
			for (String n : names) {
				String v = params.get(n);
				if (v != null && !v.isEmpty()) return v;
			}
			return null;
		}
	}
}
