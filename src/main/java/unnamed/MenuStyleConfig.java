package unnamed;

/**
 * The style of the me page's menu rows: 2 for cards, any other for plain rows.
 */
public final class MenuStyleConfig {

    private static int sStyle;

    public static void setStyle(int style) {
        sStyle = style;
    }

    public static int getStyle() {
        return sStyle;
    }
}
