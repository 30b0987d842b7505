/*
 * Runs the game. run loads the menu and then, once per frame, moves keys into KeyInput's frame,
 * updates the screen chosen by state, repaints, waits for the paint and sleeps 60 ms. keyPressed
 * only records keys for the next frame to read. startGame goes from the menu into the story, and
 * from any other state into a stage through resumeGame, which loads the stage image and saves.
 * State 100 ends the loop and the MIDlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 游戏画布与主循环 */
public final class GameCanvas extends Canvas implements Runnable {
	/** 主循环是否运行 */
	public static boolean running = true;
	/** 画布状态(0=菜单,1=故事,2=游戏,100=退出), 菜单载入前为-1 */
	static byte state = -1;
	/** 是否检查真机(构建开关) */
	public static boolean checkDevice;
	/** 声音开关 */
	public static boolean soundOn = true;

	/** 帮助文本 */
	public static String[] helpText = { "操作说明\n上/下/左/右或2/8/4/6键: 选择菜单项, 翻页\n中键(确定键): 确认\n左软键: 确定/是\n右软键: 返回/否\n5键: 跳过剧情\n开始游戏: 从第一关开始, 有存档时先问是否删除\n继续游戏: 从存档的关卡继续" };
	/** 关于文本 */
	public static String[] aboutText = { "纽约四侠\n版本 1.0.0" };
	/** 文本页面的各行 */
	public static String[] textLines;

	/** 当前(存档的)关卡 */
	public static int savedStage;
	/** 关卡场景图 */
	public static Image scene;
	/** 故事文字框的封面 */
	public static Image dialogCover;
	/** 对话人物的标记图 */
	public static Image markerImage;
	/** 对话人物的名字 */
	public static String markerLabel;

	/** 所属MIDlet */
	static GameMIDlet midlet;

	GameCanvas(GameMIDlet owner) {
		midlet = owner;
		// Full screen gives the 240x320 area that clearScreen and drawSoftKeys draw into.
		setFullScreenMode(true);
	}

	public void run() {
		// Until MainMenu calls onMenuLoad, state stays -1, so no update case matches and frames
		// only repaint.
		MainMenu.loadMenu();
		while (running) {
			// Keys are moved into the frame before the update, so each update sees every key
			// pressed since the previous frame exactly once.
			KeyInput.nextFrame();
			switch (state) {
				case 0:
					MainMenu.update();
					break;
				case 1:
					MainMenu.updateStory();
					break;
				case 2:
					PlayScreen.update();
					break;
				case 100:
					// The loop still repaints this frame, then exits and ends the MIDlet below.
					running = false;
					break;
			}
			repaint();
			// Waits for paint to finish, so the next update never changes state while a frame is
			// being drawn.
			serviceRepaints();
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
			}
		}
		midlet.notifyDestroyed();
	}

	protected void paint(Graphics g) {
		switch (state) {
			case 0:
				MainMenu.paint(g);
				break;
			case 1:
				MainMenu.paintStory(g);
				break;
			case 2:
				// Clearing to black first means a stage with no scene image still gets a blank
				// background under the soft key.
				clearScreen(g, 0);
				// scene is null when the stage's image file is absent, so neither the scene nor
				// the stage number is drawn.
				if (scene != null) {
					drawScene(g);
					Hud.paint(g, 5);
				}
				PlayScreen.paint(g);
				break;
		}
	}

	protected void keyPressed(int keyCode) {
		// Runs on the event thread; the key is only recorded, and the game loop acts on it in its
		// next frame.
		KeyInput.press(keyCode, getGameAction(keyCode));
	}

	public static void setState(byte s) {
		state = s;
	}

	/** 菜单载入完毕 */
	public static void onMenuLoad() {
		setState((byte) 0);
	}

	/** 是否运行在模拟器上 */
	public static boolean isEmulator() {
		String platform = System.getProperty("microedition.platform");
		// Case-insensitive substring check; a phone that reports no platform counts as a real
		// device.
		return platform != null && platform.toLowerCase().indexOf("emulator") >= 0;
	}

	/** 开始游戏: 从菜单进入故事, 故事结束后进入关卡 */
	public static void startGame(int stage) {
		// From the menu the story comes first; from any other state the story is cleared and the
		// stage starts directly.
		if (state == 0) {
			MainMenu.unload();
			MainMenu.loadStory();
			setState((byte) 1);
		} else {
			MainMenu.clearStory();
			resumeGame(stage);
		}
	}

	/** 进入关卡 stage 并存档 */
	public static void resumeGame(int stage) {
		MainMenu.unload();
		// Set before saving so the save records this stage, e.g. stage 0 is saved when a new game
		// starts.
		savedStage = stage;
		// Passing null forces a fresh load of /scene<stage>.png.
		scene = GameUtil.loadImage("scene" + stage, null);
		SaveData.save();
		setState((byte) 2);
	}

	public static void drawScene(Graphics g) {
		g.drawImage(scene, 0, 0, 0);
	}

	public static void clearScreen(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, 240, 320);
	}

	/** 在左下角与右下角绘制软键文字, 为null的不画 */
	public static void drawSoftKeys(Graphics g, String left, String right, int color, int outline) {
		if (left != null) {
			GameUtil.drawOutlinedString(g, left, 2, 318, Graphics.BOTTOM | Graphics.LEFT, color, outline);
		}
		if (right != null) {
			GameUtil.drawOutlinedString(g, right, 238, 318, Graphics.BOTTOM | Graphics.RIGHT, color, outline);
		}
	}
}
