/*
 * One row of a sectioned list: type holds ITEM or SECTION, text the row label, node an attached
 * Node, and sectionPosition an index supplied by the caller.
 */
package com.renlavik.cloudattendance.entity;

public class MessageLatestZhuliuItem {
    /**
     * A new item's type is 0, which equals ITEM.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    private Node node;
    public int type;
    public String text;
    public int sectionPosition;

    public Node getNode() {
        return node;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

}
