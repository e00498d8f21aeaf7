/*
 * Builds a two-row table cell with the title text in gray above the value text in the accent
 * color, both in the same outline font; the fields are only read when rebuild runs.
 */
package credits;

import style.Palette;
import i18n.Strings;
import base.BaseTable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Both constructor arguments are keys passed through Strings.get, so callers pass keys rather
 * than display text.
 */
public class CreditRow extends BaseTable
{
	String title;
	
	String value;
	
	public CreditRow(String title, String value)
	{
		this.title = title;
		this.value = value;
	}

	@Override
	protected void rebuild()
	{
		String titleStr = Strings.get(title);
		Label.LabelStyle titleLabelStyle = new Label.LabelStyle(resources.loadFont("font/menu/exo-bold-outline"), 
			Color.GRAY);
		
		Label titleLabel = new Label(titleStr, titleLabelStyle);
		// row() closes the title row, so the value label lands in a second row directly beneath it
		// rather than beside it.
		add(titleLabel).row();
		
		String valueStr = Strings.get(value);
		Label.LabelStyle labelStyle = new Label.LabelStyle(resources.loadFont("font/menu/exo-bold-outline"), Palette.accent);
		
		Label valueLabel = new Label(valueStr, labelStyle);
		valueLabel.setFontScale(1F);
		
		// Only the value row gets a fixed height of 40.
		add(valueLabel).height(40);
	}

}
