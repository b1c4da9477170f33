// Stand-in for cocos2d-android's CCMenuItemImage (the engine is not served by any registry): its images
// are loaded as sprites, so a missing one fails; it takes the normal image's size.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	protected CCMenuItemImage(Object target, String selector) {
		super(target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return item(normal, selected, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector) {
		CCMenuItemImage item = new CCMenuItemImage(target, selector);
		item.contentSize_ = CCSprite.sprite(normal).getContentSize();
		CCSprite.sprite(selected);
		if (disabled != null)
			CCSprite.sprite(disabled);
		return item;
	}
}
