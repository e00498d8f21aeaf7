// Stand-in for the gdx-websockets library's exception (com.github.czyzby.websocket, not served on
// Maven Central): the one type the program imports from it, thrown when a web socket cannot
// connect, send or close.
package com.github.czyzby.websocket.data;

public class WebSocketException extends RuntimeException {

  public WebSocketException(String message, Throwable cause) {
    super(message, cause);
  }
}
