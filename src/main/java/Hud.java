/*
 * Draws the stage number, counting from one, in white with a black outline at the top left.
 */
import javax.microedition.lcdui.Graphics;

/** 游戏画面的状态栏 */
public final class Hud {
	/** 在距左上角 margin 处绘制当前关卡 */
	public static void paint(Graphics g, int margin) {
		GameUtil.drawOutlinedString(g, "第" + (GameCanvas.savedStage + 1) + "关", margin, margin, Graphics.TOP | Graphics.LEFT, 0xffffff, 0);
	}
}
