package http;

import com.badlogic.gdx.utils.JsonValue;

/**
 * The answer to a JSON request: the parsed body of a success reply, the body and status of any
 * other reply, or the error that kept the request from being answered.
 */
public interface ResponseHandler {
    void onResponse(JsonValue value);

    void onError(Throwable error);

    void onErrorResponse(int status, JsonValue value);
}
