// Stand-in for cocos2d-android's CCMenuItemToggle (the engine is not served by any registry): a tap
// steps to the next of its items, then calls the target.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] subItems_;
	private int selectedIndex_;

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		subItems_ = items;
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	@Override
	public void activate() {
		if (isEnabled())
			selectedIndex_ = (selectedIndex_ + 1) % subItems_.length;
		super.activate();
	}

	public void setSelectedIndex(int index) {
		selectedIndex_ = index;
	}

	public int selectedIndex() {
		return selectedIndex_;
	}
}
