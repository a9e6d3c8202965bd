// Stand-in for the campus server: one user in memory, read from user.json beside this file.
// user/modify merges the posted fields; user/face stores a picture and makes its URL the face.
package campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CampusServer {
	private final HttpServer server;
	private final JsonObject user;
	private byte[] face;

	public CampusServer(int port) throws IOException {
		user = JsonParser.parseString(Files.readString(Paths.get("stubs/server/campus/user.json"))).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized JsonObject user() {
		return user;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		JsonObject answer = new JsonObject();
		if (path.equals("/user/detail")) {
			answer.add("user", user);
		} else if (path.equals("/user/modify")) {
			JsonObject posted = JsonParser.parseString(new String(body, "UTF-8")).getAsJsonObject();
			if (posted.has("userName") && posted.get("userName").getAsString().isBlank()) {
				answer.addProperty("message", "Name can't be empty");
			} else {
				posted.entrySet().forEach(field -> user.add(field.getKey(), field.getValue()));
			}
		} else if (path.equals("/user/face")) {
			face = body;
			JsonElement url = new JsonPrimitive("http://" + exchange.getRequestHeaders().getFirst("Host") + "/face/" + body.hashCode());
			user.add("face", url);
			send(exchange, 200, url.toString().getBytes());
			return;
		} else if (path.startsWith("/face/") && face != null) {
			send(exchange, 200, face);
			return;
		}
		send(exchange, answer.has("message") ? 400 : 200, answer.toString().getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		new CampusServer(8089);
	}
}
