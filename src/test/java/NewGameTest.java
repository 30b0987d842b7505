/*
 * Drives a new game from the menu: the delete dialog, the story and the play screen, and checks
 * the drawing helpers' scroll text, panel growth and speaker marker. Each test starts from the
 * menu through Phone.start, and backToMenu returns there so the shared game is ready for the next
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/** 新游戏: 删除存档的对话框、故事与游戏画面 */
public class NewGameTest {
	@Before
	public void start() {
		Phone.start();
	}

	/** 在游戏画面按右软键回到主菜单 */
	private static void backToMenu() {
		Phone.press(Phone.RIGHT_SOFT);
		Phone.atMenu();
	}

	@Test
	public void newGameWithoutSaveShowsTheStoryThenStageOne() {
		// With no save, starting asks nothing and goes straight to the story.
		SaveData.delete();
		Phone.choose(0);
		Phone.waitFor(() -> GameCanvas.state == 1);
		assertNotNull(Phone.field(MainMenu.class, "storyImage"));
		assertNotNull(GameCanvas.dialogCover);
		// No menu music plays during the story.
		assertNull(Phone.music());
		// The story ends by itself and the first stage starts, well within waitFor's 20 seconds.
		Phone.waitFor(() -> GameCanvas.state == 2);
		assertEquals(0, GameCanvas.savedStage);
		assertNotNull(GameCanvas.scene);
		backToMenu();
		// Going back to the menu starts its music again.
		assertEquals(Player.STARTED, Phone.music().getState());
	}

	@Test
	public void deleteDialogNoKeepsTheSaveYesDeletesItAndFiveSkipsTheStory() {
		// A save makes the new-game choice ask whether to delete it.
		SaveData.save();
		Phone.choose(0);
		Phone.waitFor(() -> (Boolean) Phone.field(MainMenu.class, "confirmingDelete"));
		// The right soft key answers no: the dialog closes and the save stays.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(() -> !(Boolean) Phone.field(MainMenu.class, "confirmingDelete"));
		assertEquals(0, GameCanvas.state);
		assertTrue(SaveData.exists());

		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> (Boolean) Phone.field(MainMenu.class, "confirmingDelete"));
		// The left soft key answers yes: the save is deleted and the story starts.
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(() -> GameCanvas.state == 1);
		assertFalse(SaveData.exists());
		long pressed = System.currentTimeMillis();
		Phone.press(Phone.KEY5);
		Phone.waitFor(() -> GameCanvas.state == 2);
		// The story ends on its own far later, so reaching the stage within 2 seconds shows 5
		// skipped it.
		assertTrue("5 skips the story", System.currentTimeMillis() - pressed < 2000);
		backToMenu();
	}

	@Test
	public void continueWithoutSaveWarnsUntilBack() {
		SaveData.delete();
		Phone.choose(1);
		// Continue with no save shows a warning instead of a stage.
		Phone.waitFor(() -> (Boolean) Phone.field(MainMenu.class, "noArchiveWarning"));
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(() -> !(Boolean) Phone.field(MainMenu.class, "noArchiveWarning"));
		assertEquals(0, GameCanvas.state);
		// Closing the warning leaves the menu on the continue item.
		assertEquals(1, MainMenu.selectedIndex);
	}

	@Test
	public void scrollTextReturnsLinesHeightPlusBoxAndRestoresClip() {
		Graphics g = Image.createImage(240, 320).getGraphics();
		// Box x 20, y 180, width 200, height 120; the first value is not read.
		short[] box = { -1, 20, 180, 200, 120 };
		// Three one-line texts give three line heights plus the box height of 120.
		assertEquals(3 * Fonts.normal.getHeight() + 120, GameUtil.drawScrollText(g, "一\n二\n三", 120, box, Graphics.TOP | Graphics.HCENTER, 0));
		// The clip is back to the full image height, so the box clip did not stay.
		assertEquals(320, g.getClipHeight());
	}

	@Test
	public void panelGrowsFromTheCentreToItsFullHeight() {
		Graphics g = Image.createImage(240, 320).getGraphics();
		MainMenu.panelHalfHeight = 8;
		MainMenu.animationDone = false;
		MainMenu.paintFrame(g, 0x50003);
		// Each paint grows the half height by 16, from 8 to 24 and then 40.
		assertEquals(24, MainMenu.panelHalfHeight);
		MainMenu.paintFrame(g, 0x50003);
		assertEquals(40, MainMenu.panelHalfHeight);
		assertFalse(MainMenu.animationDone);
		MainMenu.paintFrame(g, 0x50003);
		// At 40 it stops growing, and only this later paint marks the animation done.
		assertEquals(40, MainMenu.panelHalfHeight);
		assertTrue(MainMenu.animationDone);
	}

	@Test
	public void speakerMarkerSlidesToItsSide() {
		Graphics g = Image.createImage(240, 320).getGraphics();
		GameCanvas.markerImage = Image.createImage(16, 16);
		GameCanvas.markerLabel = "甲";
		MainMenu.sliderPos = MainMenu.sliderMax;
		MainMenu.paintSlider(g, 0x50000);
		// With 0x50000 the marker starts two pixels left and reaches 0 after three more paints.
		assertEquals(-2, MainMenu.sliderPos);
		MainMenu.paintSlider(g, 0x50000);
		MainMenu.paintSlider(g, 0x50000);
		MainMenu.paintSlider(g, 0x50000);
		assertEquals(0, MainMenu.sliderPos);
		MainMenu.sliderPos = MainMenu.sliderMax;
		MainMenu.paintSlider(g, 0x50001);
		// With 0x50001 it starts two pixels right instead.
		assertEquals(2, MainMenu.sliderPos);
		MainMenu.paintSlider(g, 0x50001);
		MainMenu.paintSlider(g, 0x50001);
		MainMenu.paintSlider(g, 0x50001);
		assertEquals(0, MainMenu.sliderPos);
		assertNull(MainMenu.getRegion(0x50004));
	}
}
