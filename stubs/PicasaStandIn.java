/*
 * Stand-in for the retired Picasa Web Albums feed and its photo host, serving the PNG files in
 * stubs/photos/ on this machine:
 *   GET /data/feed/api/all?q=K&max-results=N&start-index=I  an Atom feed of the files whose name
 *       holds K, ignoring case, in name order, from the I-th match, at most N
 *   GET /photos/FILE  the file as image/png, or 404
 * Run from the project's root: java stubs/PicasaStandIn.java [port]  (port 8089 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicasaStandIn {

	static final File PHOTOS = new File("stubs/photos");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/data/feed/api/all", PicasaStandIn::feed);
		server.createContext("/photos/", PicasaStandIn::photo);
		server.start();
		System.out.println("Picasa stand-in on http://localhost:" + port);
	}

	static void feed(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String keyword = query.getOrDefault("q", "").toLowerCase();
		String[] names = PHOTOS.list();
		Arrays.sort(names);
		List<String> found = Arrays.stream(names).filter(n -> n.toLowerCase().contains(keyword))
				.skip(Integer.parseInt(query.getOrDefault("start-index", "1")) - 1)
				.limit(Integer.parseInt(query.getOrDefault("max-results", "64"))).toList();
		String host = exchange.getRequestHeaders().getFirst("Host");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<feed xmlns=\"http://www.w3.org/2005/Atom\">\n");
		// Matches the keyword against file names only and writes entries with just a title and a
		// content src; Picasa searched photo text, and its entries also held gphoto and media
		// elements, which this stub never sends.
		for (String name : found) {
			xml.append("<entry><title type=\"text\">").append(name).append("</title>")
					.append("<content type=\"image/png\" src=\"http://").append(host)
					.append("/photos/").append(name).append("\"/></entry>\n");
		}
		exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=utf-8");
		send(exchange, xml.append("</feed>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	static void photo(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/photos/".length());
		if (!Arrays.asList(PHOTOS.list()).contains(name)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		send(exchange, Files.readAllBytes(new File(PHOTOS, name).toPath()));
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
