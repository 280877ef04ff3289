/*
 * Holds one pack's fields as plain serializable properties, which a parser fills through the
 * setters.
 */
package com.dorvabex.viralhunt.activities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One sticker pack as the backend lists it: its thumbnail in image, its sticker URLs in
 * multiImages and its pack identifier in extraField.
 */
public class Post implements Serializable {
    private int id;
    private String name;
    private String category;
    private String description;
    private String image;
    /**
     * The list starts empty, so a Post that was never filled reports zero stickers instead of
     * null.
     */
    private ArrayList<String> multiImages = new ArrayList<>();
    /**
     * Holds the pack identifier that SectionListDataAdapter passes to the details screen.
     */
    private String extraField;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this Post.
     */
    public ArrayList<String> getMultiImages() {
        return multiImages;
    }

    public void setMultiImages(ArrayList<String> multiImages) {
        this.multiImages = multiImages;
    }

    public String getExtraField() {
        return extraField;
    }

    public void setExtraField(String extraField) {
        this.extraField = extraField;
    }
}
