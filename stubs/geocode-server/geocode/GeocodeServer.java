/*
 * Replacement for the reverse-geocoding server the app names, which can't be reached here. It
 * answers GET /maps/api/geocode/json?latlng=LAT,LNG with the JSON the app reads: a result typed
 * country when the point lies in one of the countries it knows (each a box of latitudes and
 * longitudes, the same names as the app's database), and no result elsewhere. The app's URL
 * stays: a run points the JVM's HTTP proxy (http.proxyHost, http.proxyPort) at this server.
 */
package geocode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeocodeServer implements HttpHandler {

	// name, south, north, west, east; the first box that holds the point wins
	private static final Object[][] COUNTRIES = {
		{ "Singapore", 1.15, 1.48, 103.6, 104.1 },
		{ "Malaysia", 0.85, 7.4, 99.6, 119.3 },
		{ "Myanmar (Burma)", 9.5, 28.6, 92.2, 101.2 },
		{ "Australia", -43.7, -10.0, 113.0, 153.7 },
		{ "United Kingdom", 49.9, 60.9, -8.2, 1.8 },
		{ "Antarctica", -90.0, -60.0, -180.0, 180.0 },
	};

	private static final Pattern LATLNG = Pattern.compile("latlng=(-?[\\d.]+),(-?[\\d.]+)");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/maps/api/geocode/json", new GeocodeServer());
		server.start();
		return server;
	}

	private static String country(double lat, double lng) {
		for (Object[] c : COUNTRIES) {
			if (lat >= (Double) c[1] && lat <= (Double) c[2] && lng >= (Double) c[3] && lng <= (Double) c[4]) {
				return (String) c[0];
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Matcher m = LATLNG.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
		String name = m.find() ? country(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))) : null;
		String json = name == null ? "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"
				: "{\"results\":[{\"formatted_address\":\"" + name
						+ "\",\"types\":[\"country\",\"political\"]}],\"status\":\"OK\"}";
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
