/*
 * Defines three fixed gender constants: two specific ones and ANY.
 */
package com.melbeno.lordalor.avatar.item;

public enum Gender{
	MALE,
	FEMALE,
	ANY;
}
