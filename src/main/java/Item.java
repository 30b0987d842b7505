/** 道具记录 */
public final class Item {
	/** 数值: 0=编号, 1=种类, 2=数量 */
	public short[] values;

	public Item(short[] values) {
		this.values = values;
	}

	public int getId() {
		// The id, as a string, is the key in the record tables.
		return values[0];
	}

	/** 两个道具是否同一种类 */
	public static boolean isSameKind(Item a, Item b) {
		return a.values[1] == b.values[1];
	}
}
