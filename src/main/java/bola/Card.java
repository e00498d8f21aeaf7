package bola;

import app.game.CardUtil;

/**
* A representation of a playing card.
* Contains references to the suit and rank of the card. As well as the currently assigned slot.
*/

public class Card {
	
	private int slot;
	private int rank;
	private int suit;
	
	private int power;
	
	public
	Card () {
		
	}
	
	/**
	 * Raises power to the rank plus 100.
	 */
	
	public void  
	normalize () {
		// With ranks 2 to 14, power becomes 102 to 114 (rank 14 gives 114), above every
		// unnormalized card and enough for isMaxed.
		power = rank + 100;
	}
	
	public void  
	normalizeToZero () {
		power = 0;
	}
	
	public int
	getRank () {
		return rank;
	}
	
	public int
	getSlot () {
		return slot;
	}
	
	public int
	getSuit () {
		return suit;
	}
	
	public int
	getPower () {
		return power;
	}
	
	public boolean
	isStrongerThan (Card card) {
		// Strictly greater, so equal power is not stronger.
		return power > card.power;
	}
	
	/**
	 * Returns true if this power is at least 100.
	 */
	
	public boolean
	isMaxed () {
		return power >= 100;
	}
	
	/**
	 * Resets {@code power} of this card to its rank.
	 */
	
	public void
	resetPower () {
		power = rank;
	}
	
	public void
	setSlot (int slot) {
		this.slot = slot;
	}
	
	public int
	getCode () {
		return CardUtil.encode (rank, suit);
	}
	
	@Override
	public boolean
	equals (Object object) {
		if (! (object instanceof Card))
			return false;
		Card cardRef = (Card) object;
		// Cards are equal when their encoded rank and suit match, whatever their slot or power.
		return cardRef.getCode () == getCode ();
	}
	
	public
	Card (int rank, int suit) { {
		// Power starts equal to the rank.
		this.power = this.rank = rank;
		this.suit = suit;

	}}
}
