package com.zentaria.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zentaria.utilities.DesTool;

/**
 * Stand-in for the company's ESS server, which can't be had. It takes the form that the app's
 * RequestBuilder posts, dispatches on "method", computes the reply from the seed data in Store and
 * from what earlier requests stored, and answers it DES-encrypted as DesTool.decrypt expects.
 * GET /img/NAME.png serves a solid placeholder image and GET /page/NAME a small web page; "{base}"
 * in a reply becomes this server's address. Every code it issues (SMS codes) is printed.
 */
public final class EssServer {

	/** One server method: the request parameters (keys case-insensitive) in, the plain reply out. */
	public interface Method {
		String call(Map<String, String> params);
	}

	private final Map<String, Method> methods = new HashMap<String, Method>();
	public final Store store;
	private HttpServer http;

	public EssServer() throws IOException {
		store = new Store();
		AccountMethods.register(methods, store);
		MainMethods.register(methods, store);
		RecordMethods.register(methods, store);
		DormMethods.register(methods, store);
		CommunityMethods.register(methods, store);
	}

	/** Starts on 127.0.0.1 at the port (0 = a free one) and returns the form address. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/ess";
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		byte[] body;
		String type = "text/plain; charset=UTF-8";
		if (path.startsWith("/img/")) {
			body = image(path.substring(5));
			type = "image/png";
		} else if (path.startsWith("/page/")) {
			body = ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=UTF-8";
		} else {
			Map<String, String> params = form(exchange.getRequestBody());
			String name = params.get("method");
			Method method = methods.get(name);
			String reply;
			if (method == null) {
				System.out.println("[ess-server] unknown method " + name);
				reply = "";
			} else {
				synchronized (store) {
					reply = method.call(params);
				}
			}
			body = DesTool.encrypt(reply.replace("{base}", base)).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** A 64x64 image of one colour, chosen by the name. */
	private static byte[] image(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		System.out.println("[ess-server] listening at " + new EssServer().start(port));
	}
}
