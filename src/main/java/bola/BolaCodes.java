package bola;

public class BolaCodes {
	
	/**
	 * Game mode codes are made of digits.
	 * The first digit is the length of the game. They are:
	 *		1 = full-bola
	 *		2 = mini-bola
	 *		3 = micro-bola
	 * The second digit is the type. They are:
	 *		1 = single-bola
	 *		2 = couple-bola
	 * The third digit is 1 when the bonus flag is set.
	 */
	
	public static String
	lengthName (int code) {
		// Reads the first decimal digit. A negative code fails to parse, and an unknown digit
		// throws.
		switch (Integer.parseInt (String.valueOf (Integer.toString (code).charAt (0)))) {
		case 1:
			return "full-bola";
		case 2:
			return "mini-bola";
		case 3:
			return "micro-bola";
		}
		throw new IllegalArgumentException ("Invalid mode " + code);
	}
	
	public static int
	lengthCode (String length) {
		switch (length) {
			case "full-bola":
				return 1;
			case "mini-bola":
				return 2;
			case "micro-bola":
				return 3;
		}
		throw new IllegalArgumentException ("Invalid length " + length);
	}
	
	public static String
	typeName (int code) {
		// Needs at least two digits, or charAt throws.
		switch (Integer.parseInt (String.valueOf (Integer.toString (code).charAt (1)))) {
		case 1:
			return "single-bola";
		case 2:
			return "couple-bola";
		}
		throw new IllegalArgumentException ("Invalid mode " + code);
	}
	
	public static int
	typeCode (String type) {
		switch (type) {
			case "single-bola":
				return 1;
			case "couple-bola":
				return 2;
		}
		throw new IllegalArgumentException ("Invalid type " + type);
	}
	
	public static boolean
	hasBonusFlag (int code) {
		// Needs at least three digits. Any third digit but 1 means no bonus.
		return Integer.parseInt (String.valueOf (Integer.toString (code).charAt (2))) == 1;
	}
	
	public static boolean
	isCouple (int code) {
		// Throws for an unknown type digit instead of returning false.
		return typeCode (typeName (code)) == 2;
	}
	
	public static int
	encode (String length, String type, boolean hasBonus) {
		// Example: mini-bola, couple-bola with bonus gives "221", which is 221.
		return Integer.parseInt ("" + lengthCode (length) + (typeCode (type)) + (hasBonus ? 1 : 0));
	}
}
