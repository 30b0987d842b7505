/*
 * Checks the key bits over frames: presses stay invisible until nextFrame, each frame shows only
 * keys pressed since the last one, and clear removes them.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** 按键的位 */
public class KeyInputTest {
	@Test
	public void keysSetTheBitsThatTheMenuMasksForOneFrame() {
		KeyInput.press(-6, 0);
		KeyInput.press(Canvas.KEY_NUM5, 0);
		KeyInput.press(-2, Canvas.DOWN);
		// Nothing shows before nextFrame moves the presses into the frame.
		assertFalse(KeyInput.isPressed(0x40000));
		KeyInput.nextFrame();
		// 0x50000 is the left soft bit or the fire bit.
		assertTrue(KeyInput.isPressed(0x50000));
		assertTrue(KeyInput.isPressed(16));
		// 10 is down (2) or right (8); down alone is enough.
		assertTrue(KeyInput.isPressed(10));
		// Right soft and up or left were not pressed in this frame.
		assertFalse(KeyInput.isPressed(0x20000 | 5));

		KeyInput.press(-7, 0);
		KeyInput.press(-3, Canvas.LEFT);
		KeyInput.nextFrame();
		assertTrue(KeyInput.isPressed(0x20000));
		assertTrue(KeyInput.isPressed(5));
		// The first frame's keys are gone after the second nextFrame.
		assertFalse(KeyInput.isPressed(0x50000 | 10 | 16));
		KeyInput.clear();
		assertFalse(KeyInput.isPressed(0x20000));

		KeyInput.press(-5, Canvas.FIRE);
		KeyInput.nextFrame();
		assertTrue(KeyInput.isPressed(0x50000));
		// A frame with no presses clears the fire bit.
		KeyInput.nextFrame();
		assertFalse(KeyInput.isPressed(0x50000));
	}
}
