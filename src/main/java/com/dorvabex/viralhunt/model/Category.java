/*
 * Holds the data of one backend category: an id, a title, a description, a pack count kept as
 * text, and the category's posts. It can be built empty and filled through setters, or all at once
 * by the five-argument constructor, as the tests do when they store a category.
 */
package com.dorvabex.viralhunt.model;

import com.dorvabex.viralhunt.activities.Post;

import java.util.ArrayList;

/**
 * A backend category; photoNo is its pack count as the backend reports it.
 */
public class Category {
    private String id;
    private String title;
    /**
     * The count is kept as text, so a value such as "18" must be parsed before any arithmetic.
     */
    private String photoNo;
    private String description;
    /**
     * This can be null, as when the test stores Daily Talk with null for its posts, so readers of
     * getAllItemInSection should allow for that.
     */
    private ArrayList<Post> allItemInSection;

    /**
     * Leaves every field null until its setter is called.
     */
    public Category() {
    }

    public Category(String id, String title, String photoNo, String description, ArrayList<Post> allItemInSection) {
        this.id = id;
        this.title = title;
        this.photoNo = photoNo;
        this.description = description;
        this.allItemInSection = allItemInSection;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoNo() {
        return photoNo;
    }

    public void setPhotoNo(String photoNo) {
        this.photoNo = photoNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Post> getAllItemInSection() {
        return allItemInSection;
    }

    public void setAllItemInSection(ArrayList<Post> allItemInSection) {
        this.allItemInSection = allItemInSection;
    }
}
