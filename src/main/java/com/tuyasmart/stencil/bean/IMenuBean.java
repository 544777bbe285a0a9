package com.tuyasmart.stencil.bean;

/**
 * What a menu row shows and does: its title and subtitle, and the tag and target that tell the
 * row apart and where a tap goes.
 */
public class IMenuBean {

    private String title;
    private String subTitle;
    private final int subTitleColor = -1;
    private boolean click;
    private String tag;
    private String target;

    public IMenuBean(String title, String tag, String target) {
        this.title = title;
        this.tag = tag;
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * -1 for the default colour.
     */
    public int getSubTitleColor() {
        return subTitleColor;
    }

    /**
     * Whether the row shows the arrow of a row that opens something.
     */
    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getTag() {
        return tag;
    }

    public String getTarget() {
        return target;
    }
}
