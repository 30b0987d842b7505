/*
 * Play screen: draws a "返回" label for the right soft key, which goes back to the main menu.
 */
import javax.microedition.lcdui.Graphics;

/** 游戏画面 */
public final class PlayScreen {
	/** 右软键返回主菜单 */
	public static void update() {
		if (KeyInput.isPressed(0x20000)) {
			// Cleared so the menu does not act on the same press in this frame.
			KeyInput.clear();
			MainMenu.loadMenu();
		}
	}

	public static void paint(Graphics g) {
		GameCanvas.drawSoftKeys(g, null, "返回", 0xffffff, 0);
	}
}
