package bola;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;
import java.util.Random;

/**
* A stack of playing cards.
*/

public class Deck {
	
	private final transient 
	Random random = new Random ();
	
	private final
	Array <Card> cards = new Array <> ();
	
	private final int limit;
	
	public void
	addCard (Card card) {
		// Cards beyond the limit are dropped silently, and addAll does the same.
		if (cards.size < limit) {
			cards.add (card);
		}
	}
	
	public void
	addAll (Deck deck) {
		for (Card card : deck.cards) {
			addCard (card);
		}
	}
	
	public boolean
	hasMissingSuit () {
		// Suits are 0 to 3, as in createFullDeck.
		return 
		isSuitMissing (0) || 
		isSuitMissing (1) || 
		isSuitMissing (2) || 
		isSuitMissing (3);
	}
	
	public boolean
	isSuitMissing (int suit) {
		for (Card card : cards) {
			if (card.getSuit () == suit) 
				return false;
		}
		return true;
	}
	
	public void
	clear () {
		cards.clear ();
	}
	
	public Deck
	copy () {
		// The copy shares the same Card objects, so changing a card's power in one deck shows in
		// the other.
		return new Deck (this);
	}
	
	public Card
	getCard (int i) {
		return cards.get (i);
	}

	/**
	 * Returns the card with the given code or null if none was found.
	 * @param code the code that identifies the card
	 * @return the card with the corresponding code or null
	 */
	
	public Card
	findCardByCode (int code) {
		for (Card card : cards) {
			if (card.getCode () == code) 
				return card;
		}
		return null;
	}
	
	/**
	 * Returns the card with the highest power in this deck.
	 * @return the card or null
	 */
	
	public Card
	getHighest () {
		if (cards.isEmpty ()) 
			return null;
		Card card = cards.get (0);
		// Ties keep the earlier card, so the first of the highest cards is returned.
		for (Card c : cards) {
			if (c.isStrongerThan (card)) {
				card = c;
			}
		}
		return card;
	}
	
	public Card
	getLowest () {
		if (cards.isEmpty ()) 
			return null;
		Card card = cards.get (0);
		for (Card c : cards) {
			// Ties move to the later card, so the last of the lowest cards is returned.
			if (! c.isStrongerThan (card)) {
				card = c;
			}
		}
		return card;
	}
	
	public boolean
	isEmpty () {
		return cards.isEmpty ();
	}
	
	/**
	 * Returns true if this deck is full. That is the number of cards are at the limit of the deck.
	 * @return true if more cards cannot be added to this deck
	 */
	
	public boolean
	isFull () {
		return cards.size >= limit;
	}
	
	public Array <Card>
	getCards () {
		// The live array is returned, and changes to it bypass the limit.
		return cards;
	}
	
	public Card
	removeAt (int i) {
		return cards.removeIndex (i);
	}
	
	public boolean
	remove (Card card) {
		return cards.removeValue (card, false);
	}
	
	public void
	reset () {
		cards.reverse ();
	}
	
	public void
	shuffle () {
		// The bound is drawn again on every pass
		for (int t = 0; t < random.nextInt (5) + 2; t ++) {
			for (int i = cards.size - 1; i >= 0; i --) {
				// Each pass is a Fisher–Yates shuffle. j may equal i, so a card can stay in place.
				int j = random.nextInt (i + 1);
				cards.swap (i, j);
			}
		}
	}
	
	public int
	size () {
		return cards.size;
	}
	
	public void
	sortByPower () {
		cards.sort (new Comparator <Card> () {
			@Override
			public int compare (Card card1, Card card2) {
				// Highest power first. Power is at most rank + 100, so the subtraction cannot
				// overflow.
				return card2.getPower () - card1.getPower ();
			}
		});
	}
	
	@Override
	public String
	toString () {
		return cards.toString ();
	}
	
	public int []
	getCodes () {
		int [] codes = new int [cards.size];
		for (int i = 0; i < codes.length; i ++) {
			codes [i] = cards.get (i).getCode ();
		}
		return codes;
	}
	
	private
	Deck (Deck deck) {
		this.limit = deck.limit;
		for (Card card : deck.cards) {
			cards.add (card);
		}
	}
	
	/**
	 * Creates a deck that holds at most {@code limit} cards.
	 * @param limit the maximum number of cards in this deck 
	 */
	
	public
	Deck (int limit) {
		this.limit = limit;
	}
	
	public
	Deck () {
		this (13);
	}
	
	public static Deck
	createFullDeck () {
		// 4 suits times ranks 2 to 14 gives 52 cards, exactly the limit.
		Deck deck = new Deck (52);
		for (int s = 0; s < 4; s ++) {
			for (int r = 2; r <= 14; r ++) {
				deck.addCard (new Card (r, s));
			}
		}
		return deck;
	}
}
