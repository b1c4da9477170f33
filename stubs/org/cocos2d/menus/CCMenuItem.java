// Stand-in for cocos2d-android's CCMenuItem (the engine is not served by any registry): when enabled,
// activate() calls the target's selector with the item.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target_;
	private final String selector_;
	private boolean isEnabled_ = true;

	protected CCMenuItem(Object target, String selector) {
		target_ = target;
		selector_ = selector;
	}

	public void activate() {
		if (!isEnabled_ || target_ == null)
			return;
		try {
			target_.getClass().getMethod(selector_, Object.class).invoke(target_, this);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled_ = enabled;
	}

	public boolean isEnabled() {
		return isEnabled_;
	}
}
