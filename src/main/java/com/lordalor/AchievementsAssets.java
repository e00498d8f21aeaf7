/*
 * Singleton list of achievement image paths: the object frame, the star and A1.png through
 * A20.png. It is built on the first getInstance call and shared afterwards.
 */
package com.lordalor;

public class AchievementsAssets extends AssetsFile {

	private AchievementsAssets() {
		super(false);
		add("data/Images/Achievements/AchievementObject.png");
		add("data/Images/Achievements/Star.png");
		for (int i = 1; i <= 20; i++) {
			add("data/Images/Achievements/A" + i + ".png");
		}
	}

	public static final long serialVersionUID = 1L;

	private static AchievementsAssets instance;

	public static AchievementsAssets getInstance() {
		if (instance == null) {
			instance = new AchievementsAssets();
		}
		return instance;
	}
}
