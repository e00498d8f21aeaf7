/*
 * Implements every SocketEventListener callback as an empty method, so a subclass overrides only
 * the events it cares about. Nothing here stores state, logs or rethrows. Any event a subclass
 * leaves alone, errors and disconnects included, has no effect. A subclass that needs to react to
 * a failed connection or a close must override the matching callback itself.
 */
package app.socket;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

public class WebSocketListenerAdapter implements SocketEventListener {

	@Override
	public void onStateChanged(WebSocket websocket, WebSocketState webSocketState) {

	}

	/**
	 * By default, connect failures are ignored, so nothing retries or reports them unless a
	 * subclass does.
	 */
	@Override
	public void onConnectError(WebSocket websocket, WebSocketException e) {}

	@Override
	public void onSendError(WebSocket websocket, WebSocketException e) {

	}

	@Override
	public void onDisconnectError(WebSocket websocket, WebSocketException e) {

	}

	@Override
	public void onFrameUnsentByError(WebSocket websocket, WebSocketException e, WebSocketFrame webSocketFrame) {}

	/**
	 * Throwables reported here are dropped by default.
	 */
	@Override
	public void onUnexpectedError(WebSocket websocket, Throwable throwable) {

	}

	@Override
	public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) {

	}

	@Override
	public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) {

	}

	@Override
	public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) {

	}

	@Override
	public void onFrameSent(WebSocket websocket, WebSocketFrame webSocketFrame) {}

	@Override
	public void onFrameUnsent(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}

	@Override
	public void onHandshakeResponse(WebSocket websocket, Map<String, List<String>> headers) {

	}

	@Override
	public void onSendingHandshake(WebSocket websocket, String s, List<String[]> list) {

	}

	@Override
	public void onSendingFrame(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}

	/**
	 * Complete binary messages arrive here; the default does nothing with them, so a subclass that
	 * reads data must override this one or onTextMessage.
	 */
	@Override
	public void onBinaryMessage(WebSocket websocket, byte[] binary) {

	}

	@Override
	public void onFrame(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}

	@Override
	public void onTextMessage(WebSocket websocket, String s) {

	}

	@Override
	public void onPingFrame(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}

	@Override
	public void onPongFrame(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}

	@Override
	public void onCloseFrame(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}

	@Override
	public void onTextFrame(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}

	@Override
	public void onBinaryFrame(WebSocket websocket, byte[] binary) {}

	@Override
	public void onBinaryFrameError(WebSocket websocket, WebSocketException e, byte[] bytes) {
		
	}

	@Override
	public void onBinaryMessageError(WebSocket websocket, WebSocketException e, byte[] bytes) {
		
	}

	@Override
	public void onContinuationFrame(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}


	@Override
	public void onFrameError(WebSocket websocket, WebSocketFrame webSocketFrame) {

	}

	@Override
	public void onMessageError(WebSocket websocket, WebSocketException e, List<WebSocketFrame> list) {

	}


	@Override
	public void onFrameSendError(WebSocket websocket, WebSocketException e, WebSocketFrame webSocketFrame) {

	}

	/**
	 * The default makes no attempt to reconnect, and the close frames and the closedByServer flag
	 * go unused.
	 */
	@Override
	public void onDisconnected(WebSocket websocket, WebSocketFrame webSocketFrame, WebSocketFrame webSocketFrame1, boolean b) {
		
	}
}
