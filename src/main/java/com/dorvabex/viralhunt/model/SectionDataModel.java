/*
 * Pairs a section title with its list of posts. The list starts empty rather than null, so a new
 * section reports zero packs until items are added or the list is replaced.
 */
package com.dorvabex.viralhunt.model;

import com.dorvabex.viralhunt.activities.Post;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A titled row of sticker packs; passed between screens as a Serializable extra.
 */
public class SectionDataModel implements Serializable {
    public String title;
    public ArrayList<Post> allItemInSection = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Post> getAllItemInSection() {
        return allItemInSection;
    }

    public void setAllItemInSection(ArrayList<Post> allItemInSection) {
        this.allItemInSection = allItemInSection;
    }
}
