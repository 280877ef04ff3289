package com.dorvabex.viralhunt.utils;

import com.bumptech.glide.request.RequestOptions;

// SKELETON: to be written.
public class GlideOptions extends RequestOptions {
}
