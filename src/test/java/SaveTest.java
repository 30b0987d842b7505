/*
 * Checks that continue restores the saved stage and both item tables, and that addRecord merges
 * items of the same kind.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

/** 存档与继续, 道具记录 */
public class SaveTest {
	@Before
	public void start() {
		Phone.start();
	}

	private static Item item(int id, int kind, int count) {
		return new Item(new short[] { (short) id, (short) kind, (short) count });
	}

	@Test
	public void continueResumesTheSavedStageAndRecords() {
		MainMenu.records.clear();
		// The expected stored values {7, 1, 3} show the count passed to addRecord ends up in
		// values[2].
		MainMenu.addRecord(item(7, 1, 0), 3);
		MainMenu.backupRecord(item(9, 2, 1));
		GameCanvas.savedStage = 2;
		SaveData.save();
		// Memory is changed after saving so that continuing must read everything back from the
		// save.
		GameCanvas.savedStage = 0;
		MainMenu.records.clear();
		MainMenu.addRecord(item(8, 3, 0), 1);
		MainMenu.archivedRecords.clear();

		Phone.choose(1);
		Phone.waitFor(() -> GameCanvas.state == 2);
		assertEquals(2, GameCanvas.savedStage);
		// The table is replaced, not merged: item 8 is gone.
		assertEquals(1, MainMenu.records.size());
		assertArrayEquals(new short[] { 7, 1, 3 }, ((Item) MainMenu.records.get("7")).values);
		assertEquals(1, MainMenu.archivedRecords.size());
		assertArrayEquals(new short[] { 9, 2, 1 }, ((Item) MainMenu.archivedRecords.get("9")).values);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.atMenu();
	}

	@Test
	public void addRecordMergesItemsOfOneKind() {
		MainMenu.records.clear();
		MainMenu.addRecord(item(1, 5, 0), 2);
		// Same kind 5 as item 1: its count adds to item 1, giving 2 + 3 = 5, and id 2 is not kept.
		MainMenu.addRecord(item(2, 5, 0), 3);
		MainMenu.addRecord(item(3, 6, 9), 1);
		assertEquals(2, MainMenu.records.size());
		assertEquals(5, ((Item) MainMenu.records.get("1")).values[2]);
		assertNull(MainMenu.records.get("2"));
		assertEquals(1, ((Item) MainMenu.records.get("3")).values[2]);
	}
}
