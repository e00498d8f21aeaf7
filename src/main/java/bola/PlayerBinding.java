/*
 * Pairs a network link with player info; EventBroadcaster sends to this link and skips the binding
 * when it is null.
 */
package bola;

import app.storage.DefaultDataStore;
import model.PlayerInfo;
import net.Connection2;

public class PlayerBinding extends DefaultDataStore {
	
	private
	
	Connection2 controller;
	
	private
	PlayerInfo strategy;
	
	public Connection2
	getController () {
		return controller;
	}
	
	public PlayerInfo
	getStrategy () {
		return strategy;
	}
}
