/*
 * Holds an empty asset list. Its public constructor lets callers create instances besides the one
 * getInstance caches.
 */
package com.lordalor;

public class WhatsNewAssets extends AssetsFile {
	public static final long serialVersionUID = 1L;
	private static WhatsNewAssets instance;

	public WhatsNewAssets() {
		super(false);

	}
	
	public static WhatsNewAssets getInstance() {
		if(instance == null) instance = new WhatsNewAssets();
		return instance;
	}
}
