package com.fennolor.online.englishtest.classes;

/**
 * One row of the statistics list: a title, its value and the colour the value is shown in.
 */
public class Statistic {
    private String title;
    private String value;
    private int valueColor;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getValueColor() {
        return this.valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }
}
