/*
 * Lists the assets for one card pack and answers per-pack styling lookups. The constructor adds
 * the four suit images, then either the Arabian logos atlas or one or two fonts. The static
 * helpers return the same paths, plus font names, text colours and offsets, by pack name. Every
 * lookup matches the name exactly and case-sensitively, and an unknown pack falls back to
 * defaults: the CardsStandard font, white colour and zero offsets.
 */
package com.lordalor;

import com.badlogic.gdx.graphics.Color;

public class GameCardsAssets extends AssetsFile {

	public GameCardsAssets(String pack) {
		super(false);
		// The suit order Spade, Heart, Diamond, Trifle comes from the static suits array, and each
		// path matches getCardPath(pack, suit).
		for (String suit : suits) {
			add("data/Images/Cards/" + pack + "/" + suit + ".png");
		}

		// An Arabian pack gets the logos atlas and no font file; getFontName would map it to the
		// default CardsStandard.
		if (isArabian(pack)) {
			// Logos Atlas Only
			add(getLogosAtlasPath(pack));
		} else
		// Fonts
		if (hasDualFonts(pack)) {
			// Dual-font packs add the dark font, then the light one; for Dirty that is Black2.fnt,
			// then Red2.fnt. These match getFontPath(pack, true) and getFontPath(pack, false).
			add("data/Fonts/" + getFontName(pack, true) + ".fnt");
			add("data/Fonts/" + getFontName(pack, false) + ".fnt");
		} else {
			// For single-font packs getFontName ignores the dark flag, so passing true gives the
			// one name, for example CardsPixels.fnt for Pixels.
			add("data/Fonts/" + getFontName(pack, true) + ".fnt");
		}
	}

	public static String getCardBackPath() {
		// The card back is shared by all packs and is also listed in GameAssets.
		return "data/Images/Cards/CardBack.png";
	}

	public static String getLogosAtlasPath(String pack) {
		return "data/Images/Cards/" + pack + "/Logos.atlas";
	}

	public static String getCardPath(String pack, String suit) {
		return "data/Images/Cards/" + pack + "/" + suit + ".png";
	}

	public static String getFontPath(String pack, boolean dark) {
		return "data/Fonts/" + getFontName(pack, dark) + ".fnt";
	}

	public static String getFontName(String pack, boolean dark) {
		// The conditional chain is checked top to bottom, and only the five packs listed in
		// hasDualFonts use the dark flag. Example: Comics with dark false gives CardComicsRed.
		// Standard and Black Edition give CardsStandard, and so does any unlisted name, Arabian
		// included.
		return (pack.equals("Standard") || pack.equals("Black Edition")) ? "CardsStandard"
				: (pack.equals("Dirty")) ? (dark ? "Black2" : "Red2")
				: (pack.equals("Gold Edition")) ? "CardsMetal" : (pack.equals("Bright Future") || pack.equals("Dark Future")) ? "CardsFuture"
						: (pack.equals("Dark Nepalian")) ? (dark ? "FreedanBlack" : "FreedanLightRed")
								: (pack.equals("Red Nepalian")) ? (dark ? "FreedanDarkBlack" : "FreedanDarkRed")
										: (pack.equals("Classic")) ? "CardsClassic"
												: (pack.equals("Pirate")) ? "CardsPirate" : (pack.equals("Pixels")) ? "CardsPixels"
														: (pack.equals("Paint")) ? "CardsPaint" : (pack.equals("Origami")) ? "CardsOrigami"
																: (pack.equals("Comics")) ? (dark ? "CardComicsBlack" : "CardComicsRed")
																		: (pack.equals("Sticker")) ? "CardsSticker"
																				: (pack.equals("Noir")) ? "CardsNoir"
																						: (pack.equals("Modern")) ? "CardsModern"
																								: (pack.equals("NewStandard")) ? (dark ? "CardsNewStandardBlack"
																										: "CardsNewStandardRed")
																										: (pack.equals("Deco")) ? "CardsDeco"
																												: (pack.equals("Blueprint")) ? "CardsBlueprint"
																														: "CardsStandard";

	}

	/**
	 * These are exactly the five packs whose font name depends on the dark flag; the constructor
	 * and getCardColor both branch on this check.
	 */
	public static boolean hasDualFonts(String pack) {
		return (pack.equals("Dirty") || pack.equals("Dark Nepalian") || pack.equals("Red Nepalian") || pack.equals("Comics") || pack
				.equals("NewStandard"));
	}

	public static Color getCardColor(String pack, boolean dark) {
		// Dual-font packs return WHITE for both flags before any per-pack entry is tested. The
		// other listed packs get a dark and a light RGBA with alpha 1; for example, Standard dark
		// gives Color.BLACK. Unlisted packs get WHITE. Color.BLACK and Color.WHITE are the shared
		// library constants, while every other branch allocates a new Color on each call.
		return (hasDualFonts(pack)) ? Color.WHITE
				: (pack.equals("Standard")) ? (dark ? Color.BLACK : new Color(0.85882354f, 0.07450981f, 0, 1))
						: (pack.equals("Black Edition")) ? (dark ? new Color(0.8156863f, 0.8156863f, 0.8156863f, 1) : new Color(0.84313726f,
								0, 0, 1))
								: (pack.equals("Gold Edition")) ? (dark ? new Color(0.13725491f, 0.12156863f, 0.1254902f, 1) : new Color(
										0.92941177f, 0.105882354f, 0.14117648f, 1))
										: (pack.equals("Bright Future")) ? (dark ? new Color(0.09019608f, 0.09019608f, 0.09019608f, 1)
												: new Color(0.67058825f, 0, 0, 1))
												: (pack.equals("Dark Future")) ? (dark ? new Color(0.89411765f, 0.89411765f, 0.89411765f, 1)
														: new Color(0.67058825f, 0, 0, 1))
														: (pack.equals("Classic")) ? (dark ? Color.BLACK : new Color(0.7176471f, 0.015686275f,
																0.015686275f, 1))
																: (pack.equals("Pirate")) ? (dark ? new Color(0.09019608f, 0.09019608f, 0.09019608f, 1)
																		: new Color(0.64705884f, 0, 0, 1))
																		: (pack.equals("Pixels")) ? (dark ? Color.BLACK : new Color(1,
																				0.21568628f, 0, 1))
																				: (pack.equals("Paint")) ? (dark ? new Color(0.050980393f,
																						0.050980393f, 0.050980393f, 1) : new Color(
																						0.6313726f, 0, 0, 1))
																						: (pack.equals("Origami")) ? (dark ? Color.BLACK
																								: new Color(0.6039216f, 0, 0, 1))
																								: (pack.equals("Sticker")) ? (dark ? new Color(
																										0.1882353f, 0.21176471f,
																										0.35686275f, 1) : new Color(
																										0.6117647f, 0.05490196f, 0, 1))
																										: (pack.equals("Noir")) ? (dark ? new Color(
																												0.627451f, 0.56078434f,
																												0.36862746f, 1) : new Color(
																												0.5647059f, 0.20392157f,
																												0.20392157f, 1))
																												: (pack.equals("Modern")) ? (dark ? new Color(
																														0.18039216f,
																														0.18431373f,
																														0.18431373f, 1)
																														: new Color(
																																0.7137255f,
																																0.015686275f,
																																0.011764706f,
																																1))
																														: (pack.equals("Arabian")) ? (dark ? new Color(
																																0.13725491f,
																																0.12156863f,
																																0.1254902f,
																																1)
																																: new Color(
																																		0.7019608f,
																																		0.23137255f,
																																		0.23137255f,
																																		1))
																																: (pack.equals("Deco")) ? (dark ? new Color(
																																		0.25490198f,
																																		0.1882353f,
																																		0.39215687f,
																																		1)
																																		: new Color(
																																				0.92156863f,
																																				0,
																																				0.37254903f,
																																				1))
																																		: (pack.equals("Blueprint")) ? (dark ? new Color(
																																				0.8980392f,
																																				0.89411765f,
																																				0.8901961f,
																																				1)
																																				: new Color(
																																						0.7372549f,
																																						0.039215688f,
																																						0.06666667f,
																																						1))
																																				: (Color.WHITE);
	}

	public static boolean isArabian(String pack) {
		return pack.equals("Arabian");
	}

	public static float getYOffset(String pack) {
		// The default 4 is kept only for Deco, Sticker and Origami. NewStandard gives 3 and Comics
		// gives -2. Every other name, unknown ones included, ends at 0 through the last branch.
		float output = 4;
		if (pack.equals("Deco") || pack.equals("Sticker")) {
			output = 4;
		} else if (pack.equals("NewStandard")) {
			output = 3;
		} else if (pack.equals("Comics")) {
			output = -2;
		} else if (!pack.equals("Origami")) {
			output = 0;
		}

		return output;
	}

	public static float getXOffset(String pack) {
		// Only Deco is shifted, by -5; every other pack gets 0.
		float output = 0;
		if (pack.equals("Deco")) {
			output = -5;
		}

		return output;
	}

	/**
	 * This fixed suit order is used by the constructor, so changing it changes the order of paths
	 * in every pack list.
	 */
	private final static String[] suits = { "Spade", "Heart", "Diamond", "Trifle" };
	private static final long serialVersionUID = 1L;
}
