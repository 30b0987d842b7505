/*
 * Drawing helpers: image loading, outlined text, text wrapping, translucent fills, a centred
 * dialog and clipped scrolling text, all drawing text through TextPainter with the game font.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 绘图工具 */
public final class GameUtil {
	/** 已载入的 current 直接返回, 否则载入 /name.png, 没有该文件时为null */
	public static Image loadImage(String name, Image current) {
		// Lets callers pass their cached image, so an image is loaded only once.
		if (current != null) {
			return current;
		}
		try {
			return Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			// Any failure, such as a missing resource, gives null, which callers treat as having
			// no image.
			return null;
		}
	}

	/** 绘制带一像素描边的文字, outline 为-1时不描边 */
	public static void drawOutlinedString(Graphics g, String s, int x, int y, int anchor, int color, int outline) {
		if (outline != -1) {
			// Four copies shifted one pixel left, right, up and down make the outline; the text is
			// drawn last so it stays on top.
			TextPainter.drawString(g, s, x - 1, y, anchor, outline);
			TextPainter.drawString(g, s, x + 1, y, anchor, outline);
			TextPainter.drawString(g, s, x, y - 1, anchor, outline);
			TextPainter.drawString(g, s, x, y + 1, anchor, outline);
		}
		TextPainter.drawString(g, s, x, y, anchor, color);
	}

	/** 把文字分成不宽于 width 的行, 中文可在任意两字间断开, \n 换行 */
	public static String[] wrapText(String text, Font font, int width) {
		Vector lines = new Vector();
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				lines.addElement(text.substring(start, i));
				start = i + 1;
			} else if (i > start && font.substringWidth(text, start, i + 1 - start) > width) {
				lines.addElement(text.substring(start, i));
				start = i;
			}
		}
		// The rest always becomes the last line, so empty text gives one empty line and a trailing
		// newline gives an empty last line.
		lines.addElement(text.substring(start));
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/** 绘制半透明矩形, argb 含透明度 */
	public static void fillAlphaRect(Graphics g, int x, int y, int w, int h, int argb) {
		int[] pixels = new int[w * h];
		for (int i = pixels.length - 1; i >= 0; i--) {
			pixels[i] = argb;
		}
		// The true flag makes createRGBImage use each pixel's alpha, so argb's top byte sets the
		// transparency.
		g.drawImage(Image.createRGBImage(pixels, w, h, true), x, y, 0);
	}

	/** 在屏幕中央的面板上绘制对话框文字和两个软键 */
	public static void drawDialog(Graphics g, String text, String left, String right, int color, int outline) {
		MainMenu.paintFrame(g, 0x50003);
		// Subtracting half the font height centres the single text line on the screen's middle
		// row.
		drawOutlinedString(g, text, 120, 160 - Fonts.normal.getHeight() / 2, Graphics.TOP | Graphics.HCENTER, color, outline);
		GameCanvas.drawSoftKeys(g, left, right, color, outline);
	}

	/** 在 rect{-1,x,y,w,h} 框内绘制滚动文字, 文字顶端在框顶下 y 像素; 返回滚动的总距离(各行高度加框高) */
	public static int drawScrollText(Graphics g, String text, int y, short[] rect, int anchor, int color) {
		String[] lines = wrapText(text, Fonts.normal, rect[3]);
		int lineHeight = Fonts.normal.getHeight();
		// rect[3] is the box width; with HCENTER, x is the box's middle, otherwise its left edge.
		int x = (anchor & Graphics.HCENTER) != 0 ? rect[1] + rect[3] / 2 : rect[1];
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		// clipRect intersects with the current clip, so lines outside the box are cut off; the
		// clip is restored afterwards.
		g.clipRect(rect[1], rect[2], rect[3], rect[4]);
		for (int i = 0; i < lines.length; i++) {
			TextPainter.drawString(g, lines[i], x, rect[2] + y + i * lineHeight, anchor, color);
		}
		g.setClip(clipX, clipY, clipW, clipH);
		// With three lines and a 120-pixel box, this returns three line heights plus 120.
		return lines.length * lineHeight + rect[4];
	}
}
