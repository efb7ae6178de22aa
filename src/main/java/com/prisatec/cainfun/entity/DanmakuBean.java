/*
 * Describes one danmaku item: its text plus display settings such as type, padding, priority,
 * time, size, colours and border. Only the text is required; every other field starts at a fixed
 * default and can be changed with its setter. No validation is done, so whatever a caller sets is
 * returned as it is.
 */
package com.prisatec.cainfun.entity;

import android.graphics.Color;

public class DanmakuBean {

    /**
     * Starts at 1 rather than 0, so an item with no type set reports type 1.
     */
    private int type = 1;
    private String text;
    private int padding = 5;
    /**
     * Stored as a byte, and the setter takes a byte, so an int value needs an explicit cast before
     * it is passed in.
     */
    private byte priority = 0;
    private long time = 0;
    /**
     * Defaults to 0; any other size must be set explicitly.
     */
    private float textSize = 0;
    /**
     * The colours are packed ARGB ints from android.graphics.Color: white text with a black shadow
     * by default.
     */
    private int textColor = Color.WHITE;
    private int textShadowColor = Color.BLACK;
    /**
     * The border colour defaults to white, but showBorder starts false, so the border colour has
     * no visible effect until showBorder is set.
     */
    private int borderColor = Color.WHITE;
    private boolean showBorder = false;

    public DanmakuBean(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public byte getPriority() {
        return priority;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextShadowColor() {
        return textShadowColor;
    }

    public void setTextShadowColor(int textShadowColor) {
        this.textShadowColor = textShadowColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    @Override
    public String toString() {
        // Puts text first, then the other fields, so the content can be read at the start of a log
        // line.
        return "DanmakuBean{" +
                "text='" + text + '\'' +
                ", type=" + type +
                ", padding=" + padding +
                ", priority=" + priority +
                ", time=" + time +
                ", textSize=" + textSize +
                ", textColor=" + textColor +
                ", textShadowColor=" + textShadowColor +
                ", borderColor=" + borderColor +
                ", showBorder=" + showBorder +
                '}';
    }
}
