/*
 * Metal look and feel that, when given a non-null colour, replaces the "info" system colour, which
 * Swing uses as the tooltip background.
 */
import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class LookAndFeel extends MetalLookAndFeel {

	Color background = null;
	
	public LookAndFeel (Color background) {
		this.background = background;
	}
	protected void initSystemColorDefaults(UIDefaults table) {
		super.initSystemColorDefaults(table);
		if (background != null) {
			table.put("info", new ColorUIResource (background));
		}
	}
}
