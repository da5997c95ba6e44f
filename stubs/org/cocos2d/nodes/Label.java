// Stand-in for the 2D engine's text label (the engine is not to be had here): it keeps its text and
// draws nothing, so the font name and size are not used.
package org.cocos2d.nodes;

public class Label extends Node {
	private String text;

	public static Label label(String text, String fontName, float size) {
		Label l = new Label();
		l.text = text;
		return l;
	}

	public void setString(String text) {
		this.text = text;
	}

	/** For tests. */
	public String getString() {
		return text;
	}
}
