/*
 * Checked exception that carries an integer reason code, which is zero when none is given.
 */
package com.melbeno.lordalor.game;

public class InvalidPlayerJoinException extends Exception{
	private final int reason;

	public InvalidPlayerJoinException(){
		this(0);
	}
	
	public int getReason(){
		return reason;
	}
	
	public InvalidPlayerJoinException(int reason){
		this.reason = reason;
	}
}
