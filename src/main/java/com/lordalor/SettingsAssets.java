/*
 * Lists, once per run, the settings screen's assets. These are the "Standard" game-card set,
 * merged through addAllMissing, followed by the card-sort frame and sort-direction icons.
 * getInstance caches the single instance.
 */
package com.lordalor;

public class SettingsAssets extends AssetsFile {
	public static final long serialVersionUID = 1L;
	private static SettingsAssets instance;

	private SettingsAssets() {
		super(false);
		
		// Game Cards
		this.addAllMissing(new GameCardsAssets("Standard"));
		
		add("data/Images/Settings/CardSortFrame.png");
		add("data/Images/Settings/SortAsc.png");
		add("data/Images/Settings/SortDes.png");
		add("data/Images/Settings/ColorSortAsc.png");
		add("data/Images/Settings/ColorSortDes.png");
	}
	
	public static SettingsAssets getInstance() {
		if(instance == null) instance = new SettingsAssets();
		return instance;
	}
}
