package com.dorvabex.viralhunt.utils;

/**
 * Holder for shared helpers; SearchStickersActivity keeps a field of this type.
 */
public class Utils {
}
