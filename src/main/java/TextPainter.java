/*
 * Sets the game font and colour before each draw, so callers need not set them.
 */
import javax.microedition.lcdui.Graphics;

/** 文字绘制 */
public final class TextPainter {
	/** 用游戏字体和 color 绘制 s */
	public static void drawString(Graphics g, String s, int x, int y, int anchor, int color) {
		g.setFont(Fonts.normal);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}
}
