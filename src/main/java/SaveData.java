/*
 * Saves and loads game data in the phone's record stores: the stage as one int in RMS_XLGS_SEN,
 * MainMenu.records in RMS_XLGS_ROL, both at record slot, and MainMenu.archivedRecords in
 * RMS_XLGS_PUB at record 1. Item tables are written by toBytes and read back by load in the same
 * layout. Every storage error is caught, so a failed read leaves memory unchanged and a failed
 * write just ends saving.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/** 存档: 手机记录仓库中的关卡(RMS_XLGS_SEN)、道具记录(RMS_XLGS_ROL)与备份记录(RMS_XLGS_PUB) */
public final class SaveData {
	/** 存档在各仓库中的记录号 */
	public static int slot = 1;

	/** 是否有存档 */
	public static boolean exists() {
		// Only the stage store is checked, so a save counts as present when its stage record can
		// be read.
		return read("RMS_XLGS_SEN", slot) != null;
	}

	/** 把仓库 store 的第 record 条记录读回内存, 取代内存中的 */
	public static void load(String store, int record) {
		byte[] data = read(store, record);
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			if (store.equals("RMS_XLGS_SEN")) {
				// The stage store holds only the stage, so the items are not read from it.
				GameCanvas.savedStage = in.readInt();
				return;
			}
			// Any store other than RMS_XLGS_ROL fills archivedRecords.
			Hashtable table = store.equals("RMS_XLGS_ROL") ? MainMenu.records : MainMenu.archivedRecords;
			// The table is emptied before reading; a stream error part way through leaves only the
			// items read so far.
			table.clear();
			for (int n = in.readInt(); n > 0; n--) {
				short[] values = new short[in.readShort()];
				for (int i = 0; i < values.length; i++) {
					values[i] = in.readShort();
				}
				Item item = new Item(values);
				// Keyed by the id as text, so a later item with the same id replaces an earlier
				// one.
				table.put(String.valueOf(item.getId()), item);
			}
		} catch (IOException e) {
		}
	}

	/** 存档: 关卡、道具记录和备份记录 */
	public static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeInt(GameCanvas.savedStage);
			// Written in order; if one write throws, the writes after it are skipped.
			write("RMS_XLGS_SEN", slot, bytes.toByteArray());
			write("RMS_XLGS_ROL", slot, toBytes(MainMenu.records));
			write("RMS_XLGS_PUB", 1, toBytes(MainMenu.archivedRecords));
		} catch (Exception e) {
			// 手机存储已满等: 不存档
		}
	}

	/** 删除存档 */
	public static void delete() {
		try {
			RecordStore.deleteRecordStore("RMS_XLGS_SEN");
		} catch (Exception e) {
		}
		try {
			// RMS_XLGS_PUB is not deleted, so archived records outlive a delete.
			RecordStore.deleteRecordStore("RMS_XLGS_ROL");
		} catch (Exception e) {
		}
	}

	private static byte[] read(String store, int record) {
		try {
			// false means a missing store throws instead of being created, and the catch turns
			// that into null.
			RecordStore rs = RecordStore.openRecordStore(store, false);
			try {
				return rs.getRecord(record);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static void write(String store, int record, byte[] data) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, true);
		try {
			// An id below getNextRecordID has already been handed out, so it is overwritten;
			// otherwise addRecord appends, which in a new store gives id 1.
			if (rs.getNextRecordID() > record) {
				rs.setRecord(record, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
		} finally {
			rs.closeRecordStore();
		}
	}

	/** 道具表: 个数, 然后每个道具的数值个数与数值 */
	private static byte[] toBytes(Hashtable table) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// One item {7, 1, 3} becomes the int 1, then the short 3, then the shorts 7, 1, 3: 12
		// bytes in all.
		out.writeInt(table.size());
		Enumeration items = table.elements();
		while (items.hasMoreElements()) {
			short[] values = ((Item) items.nextElement()).values;
			out.writeShort(values.length);
			for (int i = 0; i < values.length; i++) {
				out.writeShort(values[i]);
			}
		}
		return bytes.toByteArray();
	}
}
