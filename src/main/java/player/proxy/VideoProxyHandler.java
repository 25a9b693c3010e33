/*
 * Streams a remote resource through a local HTTP proxy, taking the address from the request's url
 * query parameter. handle reads any Range start, connects a UrlSource2 at that offset, opens a
 * ChunkDownloader, copies its headers and Last-Modified into the response, and sets an entity
 * whose writer streams the data. If streaming fails with an I/O error that does not look like the
 * client disconnecting, download reconnects from the downloader's current position and keeps
 * writing to the same output, waiting five seconds between attempts. All fields hold state for one
 * request at a time, and the stopped flag gates every step.
 */
package player.proxy;

import com.bokecc.sdk.mobile.exception.DRMException;
import com.hd.http.HttpException;

import lib.http.core.entity.ContentEntity;
import lib.http.core.entity.ContentWriter;
import lib.http.core.entity.StringEntity;
import lib.http.core.protocol.HttpContext;
import lib.http.core.protocol.HttpRequestHandler;
import lib.http.core.HttpRequest;
import lib.http.core.HttpResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class VideoProxyHandler implements HttpRequestHandler {
	public ChunkDownloader downloader;
	/**
	 * Starts as the Range start and is refreshed from the downloader before each reconnect.
	 */
	public long offset;
	public Map<String, String> params;
	public HttpResponse response;
	public HttpRequest request;
	// -1 means no limit on retries
	public int maxRetries = -1;
	/**
	 * Set to zero whenever the entity starts writing, so the retry limit applies to each response
	 * body.
	 */
	public int retryCount;
	public boolean stopped = false;
	/**
	 * Captured by the entity writer so that download and stop can reach the client stream.
	 */
	public OutputStream output;
	
	/**
	 * Splits on & and then =, so a name without = maps to an empty string and a repeated name
	 * keeps its last value; for example "url=a%20b&x" gives url "a b" and x "".
	 */
	private Map<String, String> parseQuery(String query) {
		String[] params = query.split("&");
		Map<String, String> map = new HashMap<String, String>();
		for (String param : params) {
			String[] name_value = param.split("=");
			if (name_value.length == 1) {
				map.put(name_value[0], "");
			} else {
				map.put(name_value[0], urlDecode(name_value[1].trim()));
			}
		}

		return map;
	}
	
	private void download() {
		// With maxRetries 3, the fourth call raises retryCount to 4 and stops instead of
		// reconnecting.
		int maxRetries_ = maxRetries;
		if (maxRetries_ != -1 && ++retryCount > maxRetries_) {
			stop();
			return;
		}
		if(stopped)
			return;
		
		try {
			// Resume where the previous downloader stopped, not at the original Range offset.
			offset = downloader.getPosition();
			UrlSource2 source = new UrlSource2();
			if (!source.connect(params.get("url"), offset)) {
				response.setStatusCode(400);
				return;
			}

			downloader = new ChunkDownloader(source);
			downloader.open(offset, 0);
			downloader.writeTo(output);
		} catch (Exception e) {
        	if(stopped)
        		return;
			// Only I/O and DRM failures lead to a retry; any other exception ends streaming
			// without output.
			if (e instanceof IOException || e instanceof DRMException) {
				// the client went away: give up quietly instead of retrying
				if(e.getMessage()!=null && !"input read error".equals(e.getMessage()) 
						&& (e instanceof SocketException && e.getMessage().contains("sendto fail") ||
								e.getLocalizedMessage().contains("Broken pipe") ||
								e.getLocalizedMessage().contains("Connection reset"))) {
					return;
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
					// Doing nothing
				}
				// Re-entering download checks the retry limit and the stopped flag again before
				// reconnecting.
				download();
			} else {
				return;
			}
		}
	}
	
	/**
	 * Closing the output makes a blocked write fail; the stopped check in the catch blocks then
	 * prevents a retry.
	 */
	public void stop() {
		stopped = true;
		try {
			if(output!=null)
				output.close();
		} catch (IOException e1) {
			// Doing nothing
		}
	}
	
	/**
	 * Only clears the flag; it does not restart any streaming.
	 */
	public void resume() {
		stopped = false;
	}
	
	/**
	 * Closes the previous request's output before clearing the fields, then clears stopped so the
	 * new request can go ahead.
	 */
	private void reset() {
		stop();
		
		offset = 0;
		downloader = null;
		stopped = false;
	}
	
	/**
	 * Returns an empty string if UTF-8 decoding is unavailable.
	 */
	private String urlDecode(String value) {
		String v = "";
		try {
			v = URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			
		}
		
		return v;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		try {
			String uri = request.getRequestLine().getUri();
			
			if (!uri.contains("url")||stopped) {
				response.setEntity(new StringEntity("url\u6d93\u5d85\u74e8\u9366\ufffd", "UTF-8"));
				return;
			}
			
			reset();
			
			this.response = response;
			this.request = request;
			// Takes the text between the first = and the first -, so "bytes=500-" gives offset
			// 500; a non-numeric start returns 400.
			if (request.containsHeader("Range")) {
				String range = request.getFirstHeader("Range").toString();
				
				if (range != null && range.indexOf("=") > 0) {
					String start = range.substring(range.indexOf("=") + 1,
							range.indexOf("-"));
					try {
						offset = Long.parseLong(start);
					} catch (NumberFormatException e) {
						response.setStatusCode(400);
						return;
					}
				}
			}
			
			String query = "";
			try {
				// Without a ?, indexOf returns -1 and the whole URI is parsed as the query.
				query = uri.substring(uri.indexOf("?") + 1, uri.length());
				params = parseQuery(query);
			} catch (NullPointerException e) {
				response.setStatusCode(400);
				return;
			}
			
			UrlSource2 source = new UrlSource2();
			if (!source.connect(params.get("url"), offset)) {
				response.setStatusCode(400);
				return;
			}
			
			downloader = new ChunkDownloader(source);
			try {
				downloader.open(offset, 0);
			} catch (Exception e) {
				response.setStatusCode(400);
				return;
			}
			response.setStatusCode(offset > 0 ? 206 : 200);
			Map<String, String> headers = downloader.getHeaders();
			for (Map.Entry<String,String> entry : headers.entrySet()) {
				response.addHeader(entry.getKey(), entry.getValue());
			}
			
			// HTTP date format in GMT; the US locale keeps day and month names in English.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			long lastModified = source.getLastModified();
			if (lastModified > 0) {
				response.addHeader("Last-Modified",
						sdf.format(new Date(lastModified)));
			}

			final ContentEntity entity = new ContentEntity(
					new ContentWriter() {
						@Override
						public void writeTo(OutputStream output)
								throws IOException {
							// Runs when the body is sent, so it uses the downloader and flags as
							// they are at that moment.
							retryCount = 0;
							VideoProxyHandler.this.output = output;
				        	if(stopped)
				        		return;
							try {
								downloader.writeTo(output);
							} catch (Exception e) {
							   	if(stopped)
					        		return;
								// SocketTimeoutException is itself an IOException, so both tests
								// select the same cases.
								if(e instanceof IOException || e instanceof SocketTimeoutException) {
									// the client went away: give up quietly instead of retrying
									if(e.getMessage()!=null && !"input read error".equals(e.getMessage()) 
											&& (e instanceof SocketException && e.getMessage().contains("sendto fail") ||
													e.getLocalizedMessage().contains("Broken pipe") ||
													e.getLocalizedMessage().contains("Connection reset"))) {
										return;
									}
									download();
								} else 
									return;
							}
						}
					});

			response.setEntity(entity);
		} catch (Exception e) {
			// Any unexpected failure while building the response becomes a 400.
			response.setStatusCode(400);
		}
	}

	/**
	 * -1 removes the limit on retries.
	 */
	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}
}
