/*
 * Builds JSON HTTP requests and routes each outcome to a ResponseHandler. get and post both go
 * through send, which takes its address from urlOf and adds the JSON headers. Unless the request
 * is external, it also adds the bearer token, then hands the request to Gdx.net. The listener
 * parses the body on the callback thread, then posts exactly one handler call: onErrorResponse for
 * a status outside 200 to 299, onError for a parse failure, failure or cancellation, else
 * onResponse.
 */
package net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import http.ResponseHandler;

/**
 * A JSON request over Gdx.net. A relative path is resolved against the base address and carries
 * the sign-in token; an external request takes its address as given and sends no token. The
 * handler is called on the render thread.
 */
public class JsonRequest {

    private final String baseUrl;
    private String token;
    private boolean external;
    private int timeout = 15000;

    /** An external request: every address is taken as given. */
    public JsonRequest() {
        this(null);
        // Set after this(null), so baseUrl also stays null; either one makes urlOf return the path
        // unchanged.
        external = true;
    }

    public JsonRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimeout(int millis) {
        timeout = millis;
    }

    public void get(String path, ResponseHandler handler) {
        send(Net.HttpMethods.GET, path, null, handler);
    }

    public void post(String path, JsonValue body, ResponseHandler handler) {
        // A null body is sent as an empty JSON object, so a POST always carries content and its
        // Content-Type header.
        send(Net.HttpMethods.POST, path, body == null ? "{}" : body.toJson(JsonWriter.OutputType.json), handler);
    }

    /** The address a path goes to. */
    public String urlOf(String path) {
        if (external || baseUrl == null || path.startsWith("http://") || path.startsWith("https://")) return path;
        // Drops the path's leading slash when the base ends in one, so base "api/" with path
        // "/users" gives "api/users" rather than a double slash.
        return baseUrl.endsWith("/") && path.startsWith("/") ? baseUrl + path.substring(1) : baseUrl + path;
    }

    private void send(String method, String path, String body, final ResponseHandler handler) {
        HttpRequestBuilder builder = new HttpRequestBuilder().newRequest().method(method).url(urlOf(path)).timeout(timeout)
            .header("Accept", "application/json");
        if (body != null) builder.header("Content-Type", "application/json").content(body);
        if (!external && token != null) builder.header("Authorization", "Bearer " + token);
        Gdx.net.sendHttpRequest(builder.build(), new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                final int status = response.getStatus().getStatusCode();
                final String text = response.getResultAsString();
                JsonValue parsed = null;
                Throwable failure = null;
                try {
                    // An empty or missing body gives a null value without parsing; a parse
                    // exception is kept rather than thrown, so it is reported on the render
                    // thread.
                    parsed = text == null || text.isEmpty() ? null : new JsonReader().parse(text);
                } catch (RuntimeException e) {
                    failure = e;
                }
                final JsonValue value = parsed;
                final Throwable error = failure;
                Gdx.app.postRunnable(() -> {
                    // The status is checked first: a 500 whose body fails to parse still goes to
                    // onErrorResponse, with a null value.
                    if (status < HttpStatus.SC_OK || status >= 300) handler.onErrorResponse(status, value);
                    else if (error != null) handler.onError(error);
                    else handler.onResponse(value);
                });
            }

            @Override
            public void failed(final Throwable t) {
                Gdx.app.postRunnable(() -> handler.onError(t));
            }

            @Override
            public void cancelled() {
                Gdx.app.postRunnable(() -> handler.onError(new IllegalStateException("Request cancelled")));
            }
        });
    }

}
