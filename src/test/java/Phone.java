/*
 * Test helper that runs the real game in this process on a headless MicroEmulator, with an
 * in-memory record store and the manifest's properties. Tests press keys by calling the canvas's
 * keyPressed directly and then poll with waitFor until the game loop shows the result. Private
 * fields are read by reflection.
 */
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import org.microemu.app.Headless;

/** 测试助手: 在本进程中启动真实的 GameMIDlet, 用手机键码按键, 等待游戏循环的结果 */
final class Phone {
	/**
	 * Key codes as KeyInput reads them, e.g. LEFT_SOFT sets bit 0x40000; KEY5 equals
	 * Canvas.KEY_NUM5.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, KEY5 = '5';

	/** 启动游戏(每个测试进程一次), 等到主菜单可以操作 */
	static synchronized void start() {
		// The game is started once per process; later calls only wait for the menu.
		if (GameCanvas.midlet == null) {
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad",
					"src/main/resources/META-INF/MANIFEST.MF", "GameMIDlet" });
		}
		atMenu();
	}

	/** 等到主菜单接受按键 */
	static void atMenu() {
		// The menu accepts keys only once it is the canvas state, in its own state 0, and no
		// longer just entered.
		waitFor(() -> GameCanvas.state == 0 && menuState() == 0 && !(Boolean) field(MainMenu.class, "justEntered"));
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			// Fails the test after 20 seconds without the condition.
			assertTrue("time-out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void press(int keyCode) {
		// Records the key in KeyInput exactly as a real press would; the game loop acts on it in
		// its next frame.
		GameCanvas.midlet.canvas.keyPressed(keyCode);
	}

	/** 在主菜单按 key 移到另一项 */
	static void move(int key) {
		int from = MainMenu.selectedIndex;
		press(key);
		// Waits for the index to change, then for the menu to accept keys again, so presses are
		// not lost.
		waitFor(() -> MainMenu.selectedIndex != from);
		atMenu();
	}

	/** 在主菜单选中第 index 项并按中键 */
	static void choose(int index) {
		while (MainMenu.selectedIndex != index) {
			// Moves down only, relying on the menu wrapping around.
			move(DOWN);
		}
		press(FIRE);
	}

	/** MainMenu 的界面状态 */
	static int menuState() {
		return (Byte) field(MainMenu.class, "state");
	}

	/** 菜单音乐(声音5)的播放器, 没有时为null */
	static Player music() {
		// Sound 5 is the menu music.
		return (Player) ((Hashtable) field(SoundManager.class, "players")).get(new Integer(5));
	}

	static Object field(Class<?> owner, String name) {
		try {
			Field f = owner.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
