/*
 * Read-only holder of a name, an image and a count.
 */
package com.jaldario.merchant.entity;

public class MessageEntity {
    private String name;
    /**
     * Starts at -1 rather than 0 when no image value is given.
     */
    private int image = -1;
    private int count;

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }
}
