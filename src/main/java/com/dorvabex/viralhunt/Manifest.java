/*
 * Holds one permission name as a string constant.
 */
package com.dorvabex.viralhunt;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.whatsapp.stickers.stickify.permission.C2D_MESSAGE";
    }
}
