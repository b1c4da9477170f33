// Stand-in for cocos2d-android's CCNode (the engine is not served by any registry): a plain node tree.
// Children are kept by z order and tag; timers call a public method taking a float once its interval
// has passed, while the node runs; visit() draws the node, then its children.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected CCNode parent_;
	protected CGSize contentSize_ = CGSize.make(0, 0);
	private final List<CCNode> children_ = new ArrayList<CCNode>();
	private final Map<String, float[]> timers_ = new LinkedHashMap<String, float[]>(); // interval, elapsed
	private int zOrder_;
	private int tag_ = -1;
	private boolean isRunning_;
	private CGPoint position_ = CGPoint.zero();
	private CGPoint anchorPoint_ = CGPoint.ccp(0.5f, 0.5f);
	private float scaleX_ = 1, scaleY_ = 1;

	public CCNode addChild(CCNode child) {
		return addChild(child, child.zOrder_, child.tag_);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag_);
	}

	public CCNode addChild(CCNode child, int z, int tag) {
		child.zOrder_ = z;
		child.tag_ = tag;
		child.parent_ = this;
		int i = 0;
		while (i < children_.size() && children_.get(i).zOrder_ <= z)
			i++;
		children_.add(i, child);
		if (isRunning_)
			child.onEnter();
		return this;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children_)
			if (child.tag_ == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children_;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children_.remove(child))
			return;
		if (child.isRunning_)
			child.onExit();
		if (cleanup)
			child.unscheduleAllSelectors();
		child.parent_ = null;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent_ != null)
			parent_.removeChild(this, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children_))
			removeChild(child, cleanup);
	}

	public void onEnter() {
		isRunning_ = true;
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onEnter();
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onExit();
		isRunning_ = false;
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	public void schedule(String selector, float interval) {
		timers_.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers_.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers_.clear();
	}

	// no actions run in this stand-in
	public void stopAllActions() {
	}

	// the director's tick: each timer of a running node whose interval has passed calls its method
	void tick(float dt) {
		for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers_.entrySet())) {
			float[] t = timer.getValue();
			if (!isRunning_ || timers_.get(timer.getKey()) != t)
				continue;
			t[1] += dt;
			if (t[1] < t[0])
				continue;
			float elapsed = t[1];
			t[1] = 0;
			try {
				getClass().getMethod(timer.getKey(), float.class).invoke(this, elapsed);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	// this node and all below it
	List<CCNode> walk(List<CCNode> nodes) {
		nodes.add(this);
		for (CCNode child : children_)
			child.walk(nodes);
		return nodes;
	}

	/**
	 * Draws this node, then every child in z order, with no transform and through GL calls that do
	 * nothing. cocos2d's own visit applies position, anchor and scale, and draws children with
	 * negative z before the node.
	 */
	public void visit(GL10 gl) {
		draw(gl);
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.visit(gl);
	}

	public void draw(GL10 gl) {
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint pos) {
		position_ = CGPoint.ccp(pos.x, pos.y);
	}

	public CGPoint getPosition() {
		return position_;
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint_ = CGPoint.ccp(x, y);
	}

	public void setScaleX(float s) {
		scaleX_ = s;
	}

	public float getScaleX() {
		return scaleX_;
	}

	public void setScaleY(float s) {
		scaleY_ = s;
	}

	public CGSize getContentSize() {
		return contentSize_;
	}

	public void setTag(int tag) {
		tag_ = tag;
	}

	public int getTag() {
		return tag_;
	}
}
