// Stand-in for cocos2d-android's CCFadeTransition (the engine is not served by any registry): once
// entered it brings in its scene, without the fade.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCFadeTransition extends CCScene {
	private final CCScene inScene_;

	public CCFadeTransition(float duration, CCScene scene) {
		inScene_ = scene;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		CCDirector.sharedDirector().replaceScene(inScene_);
	}
}
