/*
 * Runs the game's front-end screens. A shared state byte picks what update() reads from keys and
 * what paint(g) draws: 0 is the main menu, 4 is sound settings, 5 and 6 are paged help and about
 * text, 7 is a two-frame picture page and 8 is an exit prompt, while states 1 and 3 pass both
 * calls to PlayScreen. loadMenu must run before the first paint in state 0, since it loads the
 * images that paint draws. A sub-screen stores the menu index in returnIndex so the cursor returns
 * there. Further helpers draw an expanding panel and slider, play a scrolling intro story, and
 * merge items into hashtables keyed by id string.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MainMenu {
	/**
	 * Indices match the cases in update and the rows of the MMchar strip drawn by paint. Slots 2
	 * and 3 start null and loadMenu fills them; until then moveSelection skips them.
	 */
	private static String[] menuItems = { "开始游戏", "继续游戏", null, null, "游戏帮助", "游戏关于", "退出游戏" };

	/** 当前界面状态 */
	private static byte state;
	/** 当前选择项/页索引 */
	public static int selectedIndex;
	/** 返回主菜单时恢复的选择索引 */
	private static int returnIndex;

	/** 主菜单背景图 */
	private static Image backgroundImage;
	/** 奇迹页背景帧索引 */
	private static int wonderFrame;
	/** 奇迹页两帧图片 */
	private static Image[] wonderImages = new Image[2];

	/** 进入菜单时清除的标记 */
	private static boolean dirty;

	/** 是否处于音效确认状态 */
	private static boolean confirmingSound;
	/** 提示文本(音效确认时用) */
	private static String tipText;

	/** 是否正在确认删除存档 */
	private static boolean confirmingDelete = false;
	/** 是否显示无存档提示 */
	private static boolean noArchiveWarning = false;

	/** 为真时跳过本帧的菜单输入处理, 绘制后清除 */
	private static boolean justEntered;

	/** 菜单项文字图(纵向排列) */
	private static Image menuTextImage;

	/** 每个菜单项在文字图中的高度(像素) */
	private static int frameHeight = 21;

	/** 箭头图片 */
	private static Image arrowImage;

	/** 菜单动画计数器 */
	private static int blinkCounter = 0;

	/** 音效选项列表 */
	private static final String[] soundOptions = new String[] { "声音开启", "声音关闭" };

	/** 文本页面总页数 */
	public static int pageCount = 0;

	private static MenuEntry[] menuEntries;

	/** 面板生长完成标记 */
	public static boolean animationDone;

	/** 面板动画过程中的半径值(0~height/2) */
	public static int panelHalfHeight = 8;

	/** 面板填充背景色 */
	private static int panelColor = 0xe30d002c;

	/** 面板外框颜色 */
	private static int borderLightColor = 0xffffff;

	/** 面板内框颜色 */
	private static int borderDarkColor = 0x252437;

	/** 滑块偏移 */
	public static byte sliderPos = 0;

	/** 滑块偏移上限 */
	public static byte sliderMax = 100;

	/** UI区域坐标表 [区域类型][子索引][-1,x,y,w,h] */
	private static int[][][] regionTable = {
			{ { -1, 8, 258, 224, 60 }, { -1, 2, 240, 103, 16 } },    // 0x50000
			{ { -1, 8, 258, 224, 60 }, { -1, 135, 240, 103, 16 } },   // 0x50001
			{ { -1, 0, 262, 240, 58 }, { -1, 0, 246, 16, 16 } },      // 0x50002
			{ { -1, 14, 120, 212, 80 } },                              // 0x50003
	};

	/** 故事插图 */
	private static Image storyImage;
	/** 故事阶段(0=文字,1=完成) */
	private static byte storyStage;
	/** 文字滚动偏移 */
	private static int textScroll;
	/** 故事淡化遮罩透明度 */
	private static short fadeAlpha = 255;
	/** 淡化状态(1=淡出,-1=结束) */
	private static byte fadeState;
	/** 故事文本总高度 */
	private static int textHeight;

	/** 所有记录 (key=编号, value=Item) */
	public static Hashtable records = new Hashtable();
	/** 备份记录 */
	public static Hashtable archivedRecords = new Hashtable();

	/**
	 * Puts the cursor on the first item, restarts sound 5 and loads the cover, arrow and menu-text
	 * images. Slot 3 is filled only if empty, while slot 2 is always set.
	 */
	public static void loadMenu() {
		selectedIndex = 0;
		// While justEntered is set, update ignores keys in state 0 and paint skips the item text
		// and arrows; paint then clears the flag, so input resumes one frame later.
		justEntered = true;
		SoundManager.play(5, -1);
		if (menuItems[3] == null) {
			menuItems[3] = "游戏设置";
		}
		menuItems[2] = "更多游戏";

		backgroundImage = GameUtil.loadImage("fengmian", backgroundImage);
		arrowImage = GameUtil.loadImage("arraw", arrowImage);
		menuTextImage = GameUtil.loadImage("MMchar", menuTextImage);
		GameCanvas.onMenuLoad();
	}

	/**
	 * After this, state 0 cannot be painted again until loadMenu reloads the images.
	 */
	public static void unload() {
		menuEntries = null;
		System.gc();
		menuTextImage = null;
		backgroundImage = null;
		SoundManager.stop(5);
	}

	public static void update() {
		switch (state) {
			case 0:
				if (!justEntered) {
					// A pending delete confirmation takes priority. Only 0x50000 (delete the save
					// and start over) or 0x20000 (cancel) is read.
					if (!confirmingDelete) {
						// While the no-save dialog is up, only 0x20000 is handled. The early
						// return keeps the cursor still.
						if (noArchiveWarning) {
							if (KeyInput.isPressed(0x20000)) {
								KeyInput.clear();
								noArchiveWarning = false;
							}
							return;
						}

						// Every move sets justEntered, so the next update skips input until paint
						// has shown the new item.
						selectedIndex = moveSelection(menuItems, selectedIndex);
						if (KeyInput.isPressed(0x50000)) {
							switch (selectedIndex) {
								case 0: // 开始游戏
									// When checkDevice is set and the device is an emulator, start
									// and continue only print a message.
									if (!GameCanvas.checkDevice || !GameCanvas.isEmulator()) {
										// An existing save triggers the delete confirmation before
										// starting over. Without one, the game starts at once.
										if (SaveData.exists()) {
											confirmingDelete = true;
										} else {
											GameCanvas.startGame(0);
										}
									} else {
										System.out.println("请在真机上运行！");
									}
									break;
								case 1: // 继续游戏
									if (!GameCanvas.checkDevice || !GameCanvas.isEmulator()) {
										if (SaveData.exists()) {
											// The first two records load from SaveData.slot and
											// the third always from slot 1. Resuming uses
											// GameCanvas.savedStage.
											SaveData.load("RMS_XLGS_SEN", SaveData.slot);
											SaveData.load("RMS_XLGS_ROL", SaveData.slot);
											SaveData.load("RMS_XLGS_PUB", 1);
											GameCanvas.resumeGame(GameCanvas.savedStage);
										} else {
											noArchiveWarning = true;
										}
									} else {
										System.out.println("请在真机上运行！");
									}
									break;
								case 2:
									try {
										// Any exception is swallowed, so a failure leaves the menu
										// unchanged.
										Extras.showMoreGames();
									} catch (Exception e) {
									}
									break;
								case 3: // 游戏设置
									// The return index brings the cursor back to this entry when
									// leaving settings.
									returnIndex = 3;
									state = 4;
									// The cursor starts on the current setting: 0 when sound is
									// on, 1 when it is off.
									selectedIndex = GameCanvas.soundOn ? 0 : 1;
									break;
								case 4: // 游戏帮助
									returnIndex = 4;
									state = 5;
									// loadText resets selectedIndex to 0, so from here it counts
									// text pages instead of menu items.
									loadText(GameCanvas.helpText[0]);
									break;
								case 5: // 游戏关于
									returnIndex = 5;
									state = 6;
									loadText(GameCanvas.aboutText[0]);
									break;
								case 6: // 退出游戏
									GameCanvas.setState((byte) 100);
									break;
								case -7:
									returnIndex = -7;
									state = 7;
									wonderImages = new Image[2];
									wonderFrame = 0;
									wonderImages[wonderFrame] = GameUtil.loadImage("wonder" + (wonderFrame + 1),
											wonderImages[wonderFrame]);
									break;
								default:
									break;
							}
						}
					} else {
						if (KeyInput.isPressed(0x50000)) {
							KeyInput.clear();
							// The save is deleted before the new game starts.
							SaveData.delete();
							GameCanvas.startGame(0);
							confirmingDelete = false;
						} else if (KeyInput.isPressed(0x20000)) {
							KeyInput.clear();
							confirmingDelete = false;
						}
					}
					return;
				} else {
					return;
				}
			case 1:
			case 3:
				PlayScreen.update();
				return;
			case 4:
				// 游戏设置
				if (!confirmingSound) {
					selectedIndex = moveSelection(soundOptions, selectedIndex);
					// soundOn follows the highlighted option at once. The music itself changes
					// only after confirmation.
					GameCanvas.soundOn = selectedIndex == 0;
					if (KeyInput.isPressed(0x50000)) {
						confirmingSound = true;
					} else if (KeyInput.isPressed(0x20000)) {
						backToMain();
					}
				} else {
					if (KeyInput.isPressed(0x50000)) {
						if (GameCanvas.soundOn) {
							SoundManager.play(5, -1);
						} else {
							SoundManager.stopAll();
						}
						backToMain();
						confirmingSound = false;
					} else if (KeyInput.isPressed(0x20000)) {
						// Cancelling returns to the option list and stays in settings. soundOn
						// keeps the highlighted value.
						confirmingSound = false;
					}
				}
				return;
			case 5:
				// 游戏帮助
			case 6:
				// 游戏关于
				updatePageInput();
				return;
			case 7:
				// 奇迹页面
				if (KeyInput.isPressed(0x10000)) {
					return;
				}
				if (KeyInput.isPressed(0x20000)) {
					releaseWonders();
				} else if (KeyInput.isPressed(4)) {
					// Keys 4 and 8 both toggle wonderFrame between 0 and 1. The image for the new
					// frame is loaded into its slot, and the other slot is kept.
					wonderFrame = ++wonderFrame % 2;
					wonderImages[wonderFrame] = GameUtil.loadImage("wonder" + (wonderFrame + 1), wonderImages[wonderFrame]);
				} else if (KeyInput.isPressed(8)) {
					wonderFrame = ++wonderFrame % 2;
					wonderImages[wonderFrame] = GameUtil.loadImage("wonder" + (wonderFrame + 1), wonderImages[wonderFrame]);
				}
				return;
			case 8:
				// Clearing GameCanvas.running also stops the state-0 branch of paint from drawing.
				if (KeyInput.isPressed(0x50000)) {
					GameCanvas.running = false;
					KeyInput.clear();
				}
				if (KeyInput.isPressed(0x20000)) {
					KeyInput.clear();
					state = 0;
					selectedIndex = returnIndex;
				}
			default:
				break;
		}
	}

	public static void paint(Graphics g) {
		switch (state) {
			case 0:
				if (GameCanvas.running) {
					g.drawImage(backgroundImage, 0, 0, 0);
					if (!justEntered) {
						// Selects one row of the menu-text strip, 21 px high: for example, item 4
						// uses rows 84 to 104. The row is drawn centred at (120, 285).
						g.drawRegion(menuTextImage, 0, selectedIndex * frameHeight, menuTextImage.getWidth(), frameHeight,
								Sprite.TRANS_NONE, 120, 285, Graphics.VCENTER | Graphics.HCENTER);

						// The arrows show when blinkCounter % 8 is 4 to 7, so they blink every
						// four frames. They sit 10 px outside the text's half-width, and the right
						// one is mirrored.
						if (++blinkCounter % 8 > 3) {
							// 绘制左右箭头
							g.drawImage(arrowImage, 120 - menuTextImage.getWidth() / 2 - 10, 285, Graphics.VCENTER | Graphics.HCENTER);
							g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR,
									120 + menuTextImage.getWidth() / 2 + 10, 285, Graphics.VCENTER | Graphics.HCENTER);
						}
						// Resets the counter long before the int could overflow.
						if (blinkCounter > 99999999) {
							blinkCounter = 0;
						}
					}
					justEntered = false;

					// Both dialogs are drawn over the menu frame.
					if (confirmingDelete) {
						GameUtil.drawDialog(g, "删除存档？", "是", "否", 0, 0xffffff);
					}
					if (noArchiveWarning) {
						GameUtil.drawDialog(g, "没有存档？", null, "返回", 0, 0xffffff);
					}
				}
				return;
			case 1:
			case 3:
				GameCanvas.clearScreen(g, 0);
				dirty = false;
				// The scene and HUD are drawn only when a scene exists. The PlayScreen layer is
				// always drawn.
				if (GameCanvas.scene != null) {
					GameCanvas.drawScene(g);
					Hud.paint(g, 5);
				}
				PlayScreen.paint(g);
				return;
			case 4:
				// 游戏设置
				GameCanvas.clearScreen(g, 0);
				if (!confirmingSound) {
					TextPainter.drawString(g, "设置", 120, 100, Graphics.TOP | Graphics.HCENTER, 0xffffff);
					for (int i = 0; i < soundOptions.length; i++) {
						int textColor = i == selectedIndex ? 0xff0000 : 0xffffff;
						// y = 160 + (i - 1) * 30, which puts option 0 at 130 and option 1 at 160.
						// The highlighted option is drawn red.
						TextPainter.drawString(g, soundOptions[i], 120, 160 + (i - 1) * 30, Graphics.TOP | Graphics.HCENTER, textColor);
					}
				} else {
					if (selectedIndex == 0) {
						tipText = "确认开启音乐?";
					} else {
						tipText = "确认关闭音乐?";
					}
					TextPainter.drawString(g, tipText, 120, 100, Graphics.TOP | Graphics.HCENTER, 0xffffff);
				}
				GameCanvas.drawSoftKeys(g, "确定", "返回", 0x03ACFF, -1);
				return;
			case 5:
				// 游戏帮助
			case 6:
				// 游戏关于
				paintText(g);
				return;
			case 7:
				// 奇迹页面
				return;
			case 8:
				GameCanvas.clearScreen(g, 0);
				GameUtil.drawOutlinedString(g, "是否退出游戏?", 120, 160, Graphics.BOTTOM | Graphics.HCENTER, 0x03ACFF, -1);
				GameCanvas.drawSoftKeys(g, "确定", "返回", 0x03ACFF, -1);
			default:
				return;
		}
	}

	/**
	 * Requires wonderImages to be non-null. State 7 is entered only after a new array is created.
	 */
	private static void releaseWonders() {
		for (int i = 0; i < 2; i++) {
			wonderImages[i] = null;
		}
		wonderImages = null;
		state = 0;
	}

	/**
	 * Same as backToMain but also clears dirty, and is public for callers outside this class.
	 */
	public static void resetToMain() {
		selectedIndex = returnIndex;
		state = 0;
		dirty = false;
	}

	private static void backToMain() {
		selectedIndex = returnIndex;
		state = 0;
	}

	/**
	 * Wraps the text to 210 px in the normal font and pages it in groups of six lines. pageCount
	 * is ceil(lines / 6): 13 lines give 12/6 + 1 = 3 pages, and 0 lines give -1/6 + 1 = 1 page,
	 * since int division truncates toward zero.
	 */
	public static void loadText(String content) {
		GameCanvas.textLines = null;
		GameCanvas.textLines = GameUtil.wrapText(content, Fonts.normal, 210);
		pageCount = (GameCanvas.textLines.length - 1) / 6 + 1;
		selectedIndex = 0;
	}

	public static void exitText() {
		state = 0;
		GameCanvas.textLines = null;
		selectedIndex = returnIndex;
	}

	/**
	 * Key 8 moves to the next page and key 4 to the previous one. The page index stays within 0 to
	 * pageCount - 1.
	 */
	public static void updatePageInput() {
		if (KeyInput.isPressed(0x20000)) {
			exitText();
		}
		if (KeyInput.isPressed(8)) {
			if (selectedIndex < pageCount - 1) {
				selectedIndex++;
			}
		} else if (KeyInput.isPressed(4)) {
			if (selectedIndex > 0) {
				selectedIndex--;
			}
		}
	}

	public static void paintText(Graphics g) {
		GameCanvas.clearScreen(g, 0);
		// Wraps an out-of-range index back into range. For example, -1 with 3 pages becomes (−1 +
		// 3) % 3 = 2.
		if (selectedIndex >= pageCount || selectedIndex < 0) {
			selectedIndex = (selectedIndex + pageCount) % pageCount;
		}
		int startIdx = selectedIndex * 6;
		for (int i = 0; i < 6 && startIdx + i < GameCanvas.textLines.length; i++) {
			GameUtil.drawOutlinedString(g, GameCanvas.textLines[startIdx + i], 120, 90 + i * 25, Graphics.BOTTOM | Graphics.HCENTER, 0, 0xffffff);
		}
		// Arrows appear only when a previous or next page exists.
		if (selectedIndex != 0) {
			GameUtil.drawOutlinedString(g, "<<", 106, 266, Graphics.BOTTOM | Graphics.RIGHT, 0, 0xffffff);
		}
		if (selectedIndex != pageCount - 1) {
			GameUtil.drawOutlinedString(g, ">>", 134, 266, Graphics.BOTTOM | Graphics.LEFT, 0, 0xffffff);
		}
		GameCanvas.drawSoftKeys(g, null, "返回", 0, 0xffffff);
	}

	/**
	 * Key 10 steps forward and key 5 steps back, wrapping at both ends and skipping null or empty
	 * entries. For example, from item 1 with slots 2 and 3 null, forward lands on 4. The array
	 * needs at least one non-empty entry, or the skip loop never ends.
	 */
	private static int moveSelection(String[] items, int cur) {
		if (KeyInput.isPressed(10)) {
			// 移到下一项并跳过空项
			int next = cur == items.length - 1 ? 0 : cur + 1;
			while (items[next] == null || items[next].equals("")) {
				next = next == items.length - 1 ? 0 : next + 1;
			}
			justEntered = true;
			return next;
		}
		if (KeyInput.isPressed(5)) {
			// 移到上一项并跳过空项
			int prev = cur == 0 ? items.length - 1 : cur - 1;
			while (items[prev] == null || items[prev].equals("")) {
				prev = prev == 0 ? items.length - 1 : prev - 1;
			}
			justEntered = true;
			return prev;
		}
		return cur;
	}

	/**
	 * An unknown region code makes getRegion return null, and this call then throws.
	 */
	public static final void paintFrame(Graphics g, int regionCode) {
		paintPanel(g, getRegion(regionCode)[0]);
	}

	/**
	 * Each call moves sliderPos one step toward 0: for 0x50000, -2 becomes -1 and then 0, and
	 * values are clamped to at most 0. For 0x50001, 2 becomes 1 and then 0, clamped to at least 0.
	 * When sliderPos equals sliderMax, it jumps to -2 or 2 instead.
	 */
	public static void paintSlider(Graphics g, int regionCode) {
		int[] rect = getRegion(regionCode)[1];

		// 处理滑块移动
		switch (regionCode) {
			case 0x50000: // 左侧
				if (sliderPos == sliderMax) {
					sliderPos = -2;
				} else {
					sliderPos++;
					sliderPos = sliderPos < 0 ? sliderPos : 0;
				}
				break;
			case 0x50001: // 右侧
				if (sliderPos != sliderMax) {
					sliderPos--;
					sliderPos = sliderPos > 0 ? sliderPos : 0;
				} else {
					sliderPos = 2;
				}
				break;
		}

		// 绘制滑块图片
		int segmentWidth = rect[3] >> 1;
		g.drawImage(GameCanvas.markerImage, rect[1] + sliderPos * segmentWidth, rect[2] + rect[4], Graphics.BOTTOM | Graphics.LEFT);

		// 绘制滑块文本阴影
		TextPainter.drawString(g, GameCanvas.markerLabel, rect[1] + segmentWidth + sliderPos * segmentWidth + 1, rect[2] - 4, Graphics.TOP | Graphics.HCENTER, 0);
		TextPainter.drawString(g, GameCanvas.markerLabel, rect[1] + segmentWidth + sliderPos * segmentWidth, rect[2] - 3, Graphics.TOP | Graphics.HCENTER, 0);
		TextPainter.drawString(g, GameCanvas.markerLabel, rect[1] + segmentWidth + sliderPos * segmentWidth + 1, rect[2] - 3, Graphics.TOP | Graphics.HCENTER, 0);
		// 绘制滑块文本
		TextPainter.drawString(g, GameCanvas.markerLabel, rect[1] + segmentWidth + sliderPos * segmentWidth, rect[2] - 4, Graphics.TOP | Graphics.HCENTER, 0xFFFF00);
	}

	/** 根据区域代码获取坐标数组 */
	public static final int[][] getRegion(int regionCode) {
		// Index 0 of each entry is the panel rect and index 1 the slider rect. 0x50003 has no
		// slider rect, so paintSlider throws for it.
		switch (regionCode) {
			case 0x50000: // 左侧
				return regionTable[0];
			case 0x50001: // 右侧
				return regionTable[1];
			case 0x50002:
				return regionTable[2];
			case 0x50003:
				return regionTable[3];
			default:
				return null;
		}
	}

	/** 绘制从中心向上下展开的半透明面板 */
	public static final void paintPanel(Graphics g, int[] rect) {
		// The panel is 4 px wider on each side and centred on the rect's middle. For rect {8, 258,
		// 224, 60} with a half-height of 8, it draws y = 278, h = 16. The half-height then grows
		// to 24 and then clamps at 30. On the third call the full 60 px is drawn and animationDone
		// is set.
		int x = rect[1] - 4;
		int y = rect[2] + rect[4] / 2 - panelHalfHeight - 2;
		int w = rect[3] + 8;
		int h = panelHalfHeight << 1;

		// 绘制填充背景
		GameUtil.fillAlphaRect(g, x, y, w, h, panelColor);

		// 绘制外框
		g.setColor(borderLightColor);
		// A light frame is drawn 1 px outside the fill, and a dark frame on its edge.
		g.drawRect(x - 1, y - 1, w + 1, h + 1);
		// 绘制内框
		g.setColor(borderDarkColor);
		g.drawRect(x, y, w - 1, h - 1);

		// 动画: 面板从中心向两端展开
		if (panelHalfHeight < (rect[4] >> 1)) {
			panelHalfHeight += 16;
			panelHalfHeight = panelHalfHeight < (rect[4] >> 1) ? panelHalfHeight : rect[4] >> 1;
		} else {
			animationDone = true;
		}
	}

	/**
	 * Resets the story so it plays from the text stage again. GameCanvas.dialogCover is left
	 * loaded.
	 */
	public static void clearStory() {
		storyImage = null;
		storyStage = 0;
	}

	public static void loadStory() {
		storyImage = GameUtil.loadImage("story_1", storyImage);
		GameCanvas.dialogCover = GameUtil.loadImage("dialogCover", GameCanvas.dialogCover);
	}

	/**
	 * Key 16 skips the story: the stage advances and the same call starts the game. Once the stage
	 * is above 0, every call starts the game.
	 */
	public static void updateStory() {
		if (KeyInput.isPressed(16)) {
			// 开始淡出
			fadeAlpha = 255;
			fadeState = 1;
			textScroll = 0;
			storyStage++;
		}
		if (storyStage > 0) {
			GameCanvas.startGame(0);
		}
	}

	public static void paintStory(Graphics g) {
		GameCanvas.clearScreen(g, 0);
		switch (storyStage) {
			case 0:
				// 滚动显示故事文本
				textHeight = GameUtil.drawScrollText(g,
						"自从上次挫败脑子博士的阴谋之后，纽约四侠已经过上了一段平静的日子，他们的老师也准备度过他的108岁生日，不过铁面侠和钢叉侠可不会闲着……",
						120 - ++textScroll, new short[] { -1, 20, 180, 200, 120 }, Graphics.TOP | Graphics.HCENTER, 0xffce78);
				if (GameCanvas.dialogCover != null) {
					g.drawImage(GameCanvas.dialogCover, 120, 180, Graphics.TOP | Graphics.HCENTER);
					// The cover image frames the text: one copy is drawn below y = 180, and a copy
					// rotated 180° has its bottom at 300.
					g.drawRegion(GameCanvas.dialogCover, 0, 0, GameCanvas.dialogCover.getWidth(), GameCanvas.dialogCover.getHeight(), Sprite.TRANS_ROT180, 120, 300, Graphics.BOTTOM | Graphics.HCENTER);
				}
				if (textScroll >= textHeight - 80) {
					textScroll = 0;
					storyStage = 1;
					fadeState = 1;
				}
				g.drawImage(storyImage, 120, 80, Graphics.VCENTER | Graphics.HCENTER);
				break;
			case 1:
				// 进入游戏
				GameCanvas.startGame(0);
				break;
			default:
				break;
		}

		// From 255, alpha drops by 5 on each paint, and a full-screen rect is filled with color
		// fadeAlpha << 24 (RGB zero). That gives 51 fills, from 250 down to 0; at -5 the fade
		// ends.
		switch (fadeState) {
			case 1: {
				fadeAlpha -= 5;
				if (fadeAlpha >= 0) {
					GameUtil.fillAlphaRect(g, 0, 0, 240, 320, fadeAlpha << 24);
				} else {
					fadeState = -1;
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Scans every record, and the first one that Item.isSameKind matches has count added to
	 * values[2]. Otherwise, count is cast to short and stored in values[2], and the record is put
	 * under its id string, replacing any entry with that id. The method always returns true.
	 */
	public static boolean addRecord(Item record, int count) {
		Enumeration recordKeys = records.keys();
		while (recordKeys.hasMoreElements()) {
			Item existing = (Item) records.get(recordKeys.nextElement());
			if (Item.isSameKind(existing, record)) {
				existing.values[2] += count;
				return true;
			}
		}
		record.values[2] = (short) count;
		records.put(String.valueOf(record.getId()), record);
		return true;
	}

	/**
	 * Stores the record under its id string, replacing any earlier entry with that id without
	 * merging. It always returns true.
	 */
	public static boolean backupRecord(Item record) {
		String key = String.valueOf(record.getId());
		archivedRecords.put(key, record);
		return true;
	}
}
