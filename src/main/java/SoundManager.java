/*
 * Plays MIDI resources named by number and keeps each started player in players under its number,
 * so a sound can be stopped or restarted by that number. play closes an earlier player of the same
 * number first; a player that fails to start is not kept.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** 声音管理 */
public final class SoundManager {
	/** 正在播放的声音 (key=声音编号, value=Player) */
	private static Hashtable players = new Hashtable();

	/** 声音开启时播放 /id.mid, loops 为-1时循环不止 */
	public static void play(int id, int loops) {
		if (!GameCanvas.soundOn) {
			return;
		}
		// Stopping first means replaying a number restarts it rather than playing it twice.
		stop(id);
		try {
			Player player = Manager.createPlayer(SoundManager.class.getResourceAsStream("/" + id + ".mid"), "audio/midi");
			// loops is passed to setLoopCount, so -1 repeats until stopped.
			player.setLoopCount(loops);
			player.start();
			players.put(new Integer(id), player);
		} catch (Exception e) {
			// 没有声音的手机不算错误
		}
	}

	public static void stop(int id) {
		Player player = (Player) players.remove(new Integer(id));
		if (player != null) {
			player.close();
		}
	}

	public static void stopAll() {
		Enumeration ids = players.keys();
		while (ids.hasMoreElements()) {
			stop(((Integer) ids.nextElement()).intValue());
		}
	}
}
