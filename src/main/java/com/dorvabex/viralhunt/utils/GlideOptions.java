package com.dorvabex.viralhunt.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type GlideRequests keeps as its default request options.
 */
public class GlideOptions extends RequestOptions {
}
