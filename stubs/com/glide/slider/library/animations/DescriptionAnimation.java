package com.glide.slider.library.animations;

// SKELETON: to be written.
public class DescriptionAnimation {
}
