/*
 * Drives the running game from the main menu with Phone and checks menu movement, the sound
 * setting, the help and about pages and the more-games request, plus text wrapping. Every test
 * shares one game started by Phone.start, so each ends back at the menu or leaves the state the
 * next test's start accepts.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;

/** 主菜单与它打开的界面 */
public class MenuTest {
	/**
	 * volatile because the emulator's listener writes it on another thread while the test polls
	 * it.
	 */
	private static volatile String message;

	@Before
	public void start() {
		Phone.start();
	}

	@Test
	public void arrowsMoveAndWrapAround() {
		while (MainMenu.selectedIndex != 0) {
			Phone.move(Phone.UP);
		}
		// Up from the first item wraps; the test expects the last item to have index 6.
		Phone.move(Phone.UP);
		assertEquals(6, MainMenu.selectedIndex);
		// Right from index 6 wraps to the first item.
		Phone.move(Phone.RIGHT);
		assertEquals(0, MainMenu.selectedIndex);
		Phone.move(Phone.DOWN);
		assertEquals(1, MainMenu.selectedIndex);
		Phone.move(Phone.LEFT);
		assertEquals(0, MainMenu.selectedIndex);
	}

	@Test
	public void settingsTurnMusicOffAndOn() {
		Player music = Phone.music();
		// Item 3 opens the settings screen, menu state 4.
		Phone.choose(3);
		Phone.waitFor(() -> Phone.menuState() == 4);
		assertEquals(0, MainMenu.selectedIndex);
		Phone.press(Phone.DOWN);
		// In settings, down turns sound off at once, before it is confirmed.
		Phone.waitFor(() -> !GameCanvas.soundOn);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(() -> (Boolean) Phone.field(MainMenu.class, "confirmingSound"));
		// Fire confirms, returns to the menu on item 3 and closes the menu music.
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> Phone.menuState() == 0 && MainMenu.selectedIndex == 3);
		assertEquals(Player.CLOSED, music.getState());

		Phone.press(Phone.FIRE);
		// Reopened settings start on item 1 this time.
		Phone.waitFor(() -> Phone.menuState() == 4 && MainMenu.selectedIndex == 1);
		Phone.press(Phone.UP);
		Phone.waitFor(() -> GameCanvas.soundOn);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(() -> (Boolean) Phone.field(MainMenu.class, "confirmingSound"));
		Phone.press(Phone.LEFT_SOFT);
		// Confirming sound on with the left soft key should restart menu music.
		Phone.atMenu();
		assertEquals(Player.STARTED, Phone.music().getState());
	}

	@Test
	public void helpPagesTurnAndAboutOpens() {
		Phone.choose(4);
		// Help has more than one page at this width, so left and right turn pages.
		Phone.waitFor(() -> Phone.menuState() == 5 && MainMenu.pageCount > 1);
		assertEquals("操作说明", GameCanvas.textLines[0]);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(() -> MainMenu.selectedIndex == 1);
		Phone.press(Phone.LEFT);
		Phone.waitFor(() -> MainMenu.selectedIndex == 0);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(() -> Phone.menuState() == 0 && MainMenu.selectedIndex == 4);

		Phone.move(Phone.DOWN);
		Phone.press(Phone.FIRE);
		// The about text fits one page and splits at its newline.
		Phone.waitFor(() -> Phone.menuState() == 6 && MainMenu.pageCount == 1);
		assertArrayEquals(new String[] { "纽约四侠", "版本 1.0.0" }, GameCanvas.textLines);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(() -> Phone.menuState() == 0 && MainMenu.selectedIndex == 5);
	}

	@Test
	public void moreGamesAsksThePhoneToOpenTheAddress() {
		// The emulator reports platformRequest through a message whose text is captured here.
		Message.addListener((level, title, text, error) -> message = text);
		Phone.choose(2);
		Phone.waitFor(() -> message != null);
		assertTrue(message, message.endsWith("http://localhost:8080/moregames"));
	}

	@Test
	public void wrapTextBreaksAtWidthAndNewline() {
		int width = Fonts.normal.stringWidth("一二三");
		// Width of three characters, so a newline or a fourth character starts a new line.
		assertArrayEquals(new String[] { "一二三", "四五六", "七", "八" },
				GameUtil.wrapText("一二三四五六七\n八", Fonts.normal, width));
		// Two newlines in a row give an empty line.
		assertArrayEquals(new String[] { "一二三", "", "四" }, GameUtil.wrapText("一二三\n\n四", Fonts.normal, width));
	}
}
