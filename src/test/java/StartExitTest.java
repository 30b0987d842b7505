/*
 * Starts the game and then quits it; methods run in name order so the menu test runs before the
 * quit test ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** 启动与退出: 按名字顺序运行, 退出在后 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartExitTest {
	@Test
	public void menuOpensOnStartGameWithMusic() {
		Phone.start();
		assertEquals(0, MainMenu.selectedIndex);
		assertNotNull(Phone.field(MainMenu.class, "backgroundImage"));
		assertEquals(Player.STARTED, Phone.music().getState());
	}

	@Test
	public void quitEndsTheMidlet() {
		Phone.start();
		// Up from the first item wraps to the last one, the quit item.
		Phone.move(Phone.UP);
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> !GameCanvas.running);
		// Waits until the emulator no longer has this MIDlet as its current one.
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != GameCanvas.midlet);
	}
}
