/*
 * A plain holder for one dropdown option, with public fields plus getters for the values the
 * screens read.
 */
package com.app.xmy.ui.view.fitler;

/**
 * An option of a dropdown list: text is the row label, value goes to the button when picked, and
 * id is what the screens act on (e.g. an orderMethod). suffix, when set, is shown after the text.
 */
public class DropdownItemObject {

    public int id;
    public String text;
    public String value;
    /**
     * Null unless the caller sets the field; the constructor does not take it.
     */
    public String suffix;

    public DropdownItemObject(String text, int id, String value) {
        this.text = text;
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getSuffix() {
        return suffix;
    }
}
