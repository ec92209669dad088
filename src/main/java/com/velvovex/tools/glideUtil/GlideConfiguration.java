/*
 * Marks the app's Glide module for Glide's annotation processor, without adding custom options.
 */
package com.velvovex.tools.glideUtil;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideConfiguration extends AppGlideModule {
}
