// Stand-in for cocos2d-android's CCGLSurfaceView: the view the director is attached to; no GL surface is made.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
