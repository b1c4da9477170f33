// Stand-in for cocos2d-android's CCTextureCache: no textures are made, so there is nothing to free.
package org.cocos2d.nodes;

public class CCTextureCache {
	private static final CCTextureCache s_cache = new CCTextureCache();

	public static CCTextureCache sharedTextureCache() {
		return s_cache;
	}

	public void removeUnusedTextures() {
	}
}
