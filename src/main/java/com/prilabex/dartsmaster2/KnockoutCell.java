/*
 * Mutable rectangle with padding, bound to the KnockoutTableLayout it was created for. Every value
 * starts at zero, and the setters store whatever they are given without checks.
 */
package com.prilabex.dartsmaster2;

public class KnockoutCell {
    /**
     * The layout is fixed at construction and cannot be swapped later.
     */
    final KnockoutTableLayout layout;

    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * Padding is kept apart from width and height; nothing here subtracts it.
     */
    private int padding;

    public KnockoutCell(KnockoutTableLayout layout) {
        this.layout = layout;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
