// Stand-in for the YouTube Data API v3 server, which can't be reached here: a small working
// replacement on loopback. It answers the search and videos endpoints from catalogue.tsv beside it,
// filtering and ordering for each request, and serves each video's thumbnail itself.
package server;

import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Loads catalogue.tsv into Video objects sorted by view count, most viewed first, then serves them
 * over HTTP on a loopback port the system picks. handle parses the query and sends each request to
 * search, videos or a generated PNG thumbnail, answering 404 to anything else.
 */
public class YouTubeDataApiServer {
	/** The API's own default page size. */
	private static final int DEFAULT_MAX_RESULTS = 5;

	/** Every video with all its parts, most viewed first. */
	private final List<Video> catalogue = new ArrayList<Video>();
	private final HttpServer httpServer;

	public YouTubeDataApiServer() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				YouTubeDataApiServer.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.startsWith("#")) {
				continue;
			}
			String[] field = line.split("\t", -1);
			catalogue.add(new Video().setId(field[0])
					.setSnippet(new VideoSnippet().setCategoryId(field[1]).setTitle(field[6]).setDescription(field[7]))
					.setContentDetails(new VideoContentDetails().setDuration(field[2]))
					.setStatistics(new VideoStatistics().setViewCount(count(field[3]))
							.setLikeCount(count(field[4])).setDislikeCount(count(field[5]))));
		}
		reader.close();
		catalogue.sort(Comparator.comparing((Video video) -> video.getStatistics().getViewCount()).reversed());
		httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		httpServer.createContext("/", this::handle);
		httpServer.start();
	}

	/** The root URL for VideoApplication's setting. */
	public String getRootUrl() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ httpServer.getAddress().getPort() + "/";
	}

	private static BigInteger count(String field) {
		return field.isEmpty() ? null : new BigInteger(field);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// The key parameter is never read here, while the real API rejects a request that has
		// neither an API key nor an OAuth token.
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] nameValue = pair.split("=", 2);
				query.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String host = exchange.getRequestHeaders().getFirst("Host");
		Video pictured = path.matches("/vi/[^/]+/default.png") ? find(path.split("/")[2]) : null;
		byte[] body = null;
		String type = "application/json; charset=UTF-8";
		if (path.equals("/youtube/v3/search")) {
			body = JacksonFactory.getDefaultInstance().toByteArray(search(query));
		} else if (path.equals("/youtube/v3/videos") && (query.containsKey("id") || query.containsKey("chart"))) {
			body = JacksonFactory.getDefaultInstance().toByteArray(videos(query, host));
		} else if (pictured != null) {
			body = thumbnail(catalogue.indexOf(pictured));
			type = "image/png";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		// Unknown paths, and a videos call with neither id nor chart, get an empty 404 here; the
		// real API answers a videos call with no filter with a 400 JSON error.
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	private Video find(String id) {
		for (Video video : catalogue) {
			if (video.getId().equals(id)) {
				return video;
			}
		}
		return null;
	}

	private static int maxResults(Map<String, String> query) {
		return query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : DEFAULT_MAX_RESULTS;
	}

	/**
	 * q keeps the videos whose title or description holds every word of it; relatedToVideoId keeps
	 * the other videos of that video's category.
	 */
	private SearchListResponse search(Map<String, String> query) {
		List<SearchResult> items = new ArrayList<SearchResult>();
		String type = query.get("type");
		Video relatedTo = query.containsKey("relatedToVideoId") ? find(query.get("relatedToVideoId")) : null;
		String[] words = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT).split("\\s+") : new String[0];
		int maxResults = maxResults(query);
		// Search results come in view-count order here, whereas the real API orders search by
		// relevance unless an order parameter is given.
		for (Video video : catalogue) {
			String text = (video.getSnippet().getTitle() + " " + video.getSnippet().getDescription()).toLowerCase(Locale.ROOT);
			boolean matches = items.size() < maxResults && (type == null || type.contains("video"));
			for (String word : words) {
				matches &= text.contains(word);
			}
			if (query.containsKey("relatedToVideoId")) {
				matches &= relatedTo != null && video != relatedTo
						&& video.getSnippet().getCategoryId().equals(relatedTo.getSnippet().getCategoryId());
			}
			if (matches) {
				items.add(new SearchResult().setKind("youtube#searchResult")
						.setId(new ResourceId().setKind("youtube#video").setVideoId(video.getId())));
			}
		}
		return new SearchListResponse().setKind("youtube#searchListResponse").setItems(items);
	}

	/**
	 * By id, in the order asked, an unknown id giving no item; or the mostPopular chart, most viewed
	 * first, of one category when videoCategoryId is given. Each item holds the parts asked for.
	 */
	private VideoListResponse videos(Map<String, String> query, String host) {
		List<Video> found = new ArrayList<Video>();
		if (query.containsKey("id")) {
			for (String id : query.get("id").split(",")) {
				Video video = find(id.trim());
				if (video != null) {
					found.add(video);
				}
			}
		} else if (query.get("chart").equals("mostPopular")) {
			int maxResults = maxResults(query);
			for (Video video : catalogue) {
				if (found.size() < maxResults && (!query.containsKey("videoCategoryId")
						|| video.getSnippet().getCategoryId().equals(query.get("videoCategoryId")))) {
					found.add(video);
				}
			}
		}
		String part = String.valueOf(query.get("part"));
		List<Video> items = new ArrayList<Video>();
		for (Video video : found) {
			Video item = new Video().setKind("youtube#video").setId(video.getId());
			if (part.contains("snippet")) {
				// The thumbnail URL points back at this server and gives a PNG, where the real API
				// gives a JPEG on YouTube's own image host.
				item.setSnippet(video.getSnippet().clone().setThumbnails(new ThumbnailDetails().setDefault(
						new Thumbnail().setUrl("http://" + host + "/vi/" + video.getId() + "/default.png"))));
			}
			if (part.contains("statistics")) {
				item.setStatistics(video.getStatistics());
			}
			if (part.contains("contentDetails")) {
				item.setContentDetails(video.getContentDetails());
			}
			items.add(item);
		}
		return new VideoListResponse().setKind("youtube#videoListResponse").setItems(items);
	}

	/** A plain 120 x 90 image, the size of a default thumbnail, in a colour of the video's own. */
	private byte[] thumbnail(int index) throws IOException {
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(index / (float) catalogue.size(), 0.7f, 0.9f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
