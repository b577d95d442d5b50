/*
 * App-level Glide module; isManifestParsingEnabled returns false so Glide skips scanning the
 * manifest for other modules.
 */
package com.brivivan.nicetripod.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 全局配置；注解处理器据此在本包生成 GlideApp。
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
