package com.glide.slider.library.animations;

/**
 * Stand-in for the banner slider library's description animation, which no registry serves:
 * SliderLayout keeps it; each slide shows its description without animating it.
 */
public class DescriptionAnimation {
}
