/** 更多游戏 */
public final class Extras {
	/** 请手机打开"更多游戏"地址(JAR清单的 More-Games-URL) */
	public static void showMoreGames() throws Exception {
		// Asks the phone to open the address in the More-Games-URL application property.
		GameCanvas.midlet.platformRequest(GameCanvas.midlet.getAppProperty("More-Games-URL"));
	}
}
