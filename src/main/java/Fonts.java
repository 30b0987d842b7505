import javax.microedition.lcdui.Font;

/** 游戏字体 */
public final class Fonts {
	/** 文字字体 */
	public static Font normal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
}
