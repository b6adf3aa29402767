package com.renlavik.cloudattendance.entity;

/**
 * One row of the contacts tree list. It has the shape of the chat list row: node, type (ITEM,
 * SECTION, or 2 for a name-only row), text and sectionPosition.
 */
public class FriendsZhuLiuItem extends MessageLatestZhuliuItem {
}
