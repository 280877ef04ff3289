package com.dorvabex.viralhunt.model;

/**
 * One slider banner, read by Gson from the remote-config listing or assets/banner_list.json.
 */
public class Banner {
    public String url;
    public String bannerName;
    public String packId;
    public String status;
}
