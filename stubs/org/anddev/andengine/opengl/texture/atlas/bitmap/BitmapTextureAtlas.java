// Stand-in for AndEngine's BitmapTextureAtlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {

	/**
	 * Takes any size and stores nothing, whereas AndEngine's atlas throws IllegalArgumentException
	 * unless width and height are powers of two.
	 */
	public BitmapTextureAtlas(int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}
}
