package com.tuya.smart.personal.base.bean;

/**
 * A message section's header: its title, whether the list is being edited, and whether all its
 * messages are selected.
 */
public class MessageStatusBean {

    private final String title;
    private final boolean edit;
    private final boolean checked;

    public MessageStatusBean(String title, boolean edit, boolean checked) {
        this.title = title;
        this.edit = edit;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isChecked() {
        return checked;
    }
}
