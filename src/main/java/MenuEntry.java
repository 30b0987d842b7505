/** 菜单项 */
public final class MenuEntry {
}
