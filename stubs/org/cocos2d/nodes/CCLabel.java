// Stand-in for cocos2d-android's CCLabel (the engine is not served by any registry): it keeps its string
// and colour; no font is loaded.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	public enum TextAlignment {
		LEFT, CENTER
	}

	private String string_;
	private ccColor3B color_;

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontname, float fontsize) {
		CCLabel label = makeLabel(string, fontname, fontsize);
		label.contentSize_ = dimensions;
		return label;
	}

	public static CCLabel makeLabel(String string, String fontname, float fontsize) {
		CCLabel label = new CCLabel();
		label.string_ = string;
		return label;
	}

	public void setString(String string) {
		string_ = string;
	}

	public String getString() {
		return string_;
	}

	public void setColor(ccColor3B color) {
		color_ = color;
	}
}
