/*
 * Stand-in for the two outside services that the app reads and that can't be reached here: the
 * player quick-search API and the consumable auctions page. It answers from the data files in
 * stubs/server/data, and serves each player image as a small PNG of one solid colour.
 * Start it with: java -cp target/test-classes com.alvovo.stub.StubServer PORT
 */
package com.alvovo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public class StubServer {

	private static final String DATA = "stubs/server/data/";

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/players/search/quick/", StubServer::players);
		server.createContext("/consumable/", StubServer::consumable);
		server.createContext("/img/", StubServer::image);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** Rows of a tab-separated data file, without its comment lines. */
	private static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(DATA + file), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	/** GET ?term=T: the players whose full name holds T, ignoring case, as a JSON array. */
	private static void players(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String term = query != null && query.startsWith("term=")
				? URLDecoder.decode(query.substring(5), "UTF-8").toLowerCase(Locale.ROOT) : "";
		String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/";
		StringBuilder json = new StringBuilder("[");
		for (String[] p : rows("players.tsv")) {
			if (!p[0].toLowerCase(Locale.ROOT).contains(term)) {
				continue;
			}
			String slug = p[0].toLowerCase(Locale.ROOT).replace(' ', '-');
			json.append(json.length() > 1 ? "," : "").append("{\"full_name\":\"").append(p[0])
					.append("\",\"rating\":").append(p[1]);
			for (int i = 1; i <= 6; i++) {
				json.append(",\"attr").append(i).append("\":").append(p[1 + i]);
			}
			json.append(",\"image\":\"").append(images).append(slug).append("-head.png\"")
					.append(",\"club_image\":\"").append(images).append(slug).append("-club.png\"")
					.append(",\"nation_image\":\"").append(images).append(slug).append("-nation.png\"")
					.append(",\"pc_auction_average\":").append(price(p[8]))
					.append(",\"ps3_auction_average\":").append(price(p[9]))
					.append(",\"xbox_auction_average\":").append(price(p[10])).append("}");
		}
		send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A price the data lacks ("-") is JSON null. */
	private static String price(String value) {
		return "-".equals(value) ? "null" : value;
	}

	/** GET /consumable/ID/: the auctions table of that id, or 404 when the data has no row for it. */
	private static void consumable(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/consumable/".length()).replace("/", "");
		StringBuilder table = new StringBuilder();
		for (String[] row : rows("consumables.tsv")) {
			if (row[0].equals(id)) {
				table.append("<tr class=\"innerConsumableRow\"><td>").append(row[1]).append("</td><td>")
						.append(row[2]).append("</td></tr>\n");
			}
		}
		if (table.length() == 0) {
			send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String page = "<html><body><table id=\"consumableAuctionsTable\">\n<tr><th>Price</th><th>Auctions</th></tr>\n"
				+ table + "</table></body></html>";
		send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
	}

	/** GET /img/NAME.png: a 32 by 32 PNG of one colour taken from the name. */
	private static void image(HttpExchange exchange) throws IOException {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 32; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

}
