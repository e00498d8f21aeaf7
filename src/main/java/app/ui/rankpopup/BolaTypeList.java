/*
 * Stacks three BolaTypeCards, micro at the bottom, then mini, then full on top, each set on the
 * previous one's top, with a full-width line along the top of each card. The couple flag is passed
 * to every card.
 */
package app.ui.rankpopup;

import com.badlogic.gdx.scenes.scene2d.Actor;

import base.BaseWidget;
import menu.widgets.LineSeparator;

public class BolaTypeList extends BaseWidget {
	boolean couple;

	public BolaTypeList(boolean couple) { 
		setSize(250, 645);
		this.couple = couple;
	}

	@Override
	protected void buildContent() {

		Actor bola1 = new BolaTypeCard("bola-types/micro-bola", couple);
		addChild(bola1);

		Actor bola2 = new BolaTypeCard("bola-types/mini-bola", couple);
		// Card sizes are set in their constructors, so getTop is already y + 178 here. The cards
		// start at 0, 178 and 356, and the lines sit at 178, 356 and 534.
		bola2.setY(bola1.getTop());
		addChild(bola2);

		Actor bola3 = new BolaTypeCard("bola-types/full-bola", couple);
		bola3.setY(bola2.getTop());
		addChild(bola3);

		LineSeparator divider1 = new LineSeparator(getWidth());
		divider1.setY(bola1.getTop());
		addChild(divider1);

		LineSeparator divider2 = new LineSeparator(getWidth());
		divider2.setY(bola2.getTop());
		addChild(divider2);

		LineSeparator divider3 = new LineSeparator(getWidth());
		divider3.setY(bola3.getTop());
		addChild(divider3);
	}
}
