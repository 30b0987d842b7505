/*
 * Starts the game when the phone launches it: the first startApp creates the canvas, shows it and
 * starts its loop thread, and later calls change nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** 手机启动的MIDlet: 创建游戏画布并开始主循环 */
public final class GameMIDlet extends MIDlet {
	/** 游戏画布(只创建一次) */
	GameCanvas canvas;

	protected void startApp() {
		if (canvas == null) {
			canvas = new GameCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
