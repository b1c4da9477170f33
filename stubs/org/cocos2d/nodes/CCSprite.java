// Stand-in for cocos2d-android's CCSprite (the engine is not served by any registry): it loads its image
// from the assets, as on a phone a missing one fails, and takes the image's size; nothing is drawn.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	public static CCSprite sprite(String filepath) {
		CCSprite sprite = new CCSprite();
		try (DataInputStream in = new DataInputStream(CCDirector.sharedDirector().getActivity().getAssets().open(filepath))) {
			in.skipBytes(16); // PNG signature, IHDR length and type
			sprite.contentSize_ = CGSize.make(in.readInt(), in.readInt());
		} catch (IOException e) {
			throw new RuntimeException("can't load " + filepath, e);
		}
		return sprite;
	}

	public void setTextureRect(CGRect rect) {
		contentSize_ = CGSize.make(rect.size.width, rect.size.height);
	}
}
