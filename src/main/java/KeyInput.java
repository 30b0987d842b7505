/*
 * Collects key presses from the event thread as bits in pending; nextFrame moves them into keys
 * once per frame, so the game loop sees each press for exactly one frame.
 */
import javax.microedition.lcdui.Canvas;

/** 按键输入: 每个键记为一位 */
public final class KeyInput {
	/** 本帧的按键 */
	private static int keys;
	/** 留给下一帧的按键 */
	private static int pending;

	/** 记录按下的键: keyCode 为手机键码, action 为它的游戏动作 */
	public static synchronized void press(int keyCode, int action) {
		// Soft keys and 5 are matched by key code, directions and fire by game action, so one key
		// can set two bits.
		if (keyCode == -6) {
			pending |= 0x40000;
		} else if (keyCode == -7) {
			pending |= 0x20000;
		} else if (keyCode == Canvas.KEY_NUM5) {
			pending |= 16;
		}
		switch (action) {
			case Canvas.UP:
				pending |= 1;
				break;
			case Canvas.DOWN:
				pending |= 2;
				break;
			case Canvas.LEFT:
				pending |= 4;
				break;
			case Canvas.RIGHT:
				pending |= 8;
				break;
			case Canvas.FIRE:
				pending |= 0x10000;
				break;
		}
	}

	/** 新的一帧: 取出上一帧以来按下的键 */
	public static synchronized void nextFrame() {
		// Synchronized with press, so a press arriving during this swap is kept for the next
		// frame.
		keys = pending;
		pending = 0;
	}

	/** 本帧是否按下了 mask 中的键 */
	public static boolean isPressed(int mask) {
		return (keys & mask) != 0;
	}

	/** 清除本帧的按键 */
	public static void clear() {
		keys = 0;
	}
}
