package app.ui.rankpopup;

import com.badlogic.gdx.scenes.scene2d.Actor;

import base.BaseWidget;
import app.ui.widget.Divider2;

/**
 * A column of three bola cards stacked bottom-up, with micro at the bottom and full on top. This
 * matches the row order in RankPopup.
 */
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
		bola2.setY(bola1.getTop());
		addChild(bola2);

		Actor bola3 = new BolaTypeCard("bola-types/full-bola", couple);
		bola3.setY(bola2.getTop());
		addChild(bola3);

		// Each divider sits on the top edge of one card, and the three cards fill 534 of the 645
		// height.
		Divider2 divider1 = new Divider2(getWidth());
		divider1.setY(bola1.getTop());
		addChild(divider1);

		Divider2 divider2 = new Divider2(getWidth());
		divider2.setY(bola2.getTop());
		addChild(divider2);

		Divider2 divider3 = new Divider2(getWidth());
		divider3.setY(bola3.getTop());
		addChild(divider3);
	}
}
