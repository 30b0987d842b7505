/** 菜单项(首个版本只引用了它的类型) */
public final class MenuEntry {
}
