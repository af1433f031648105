// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	/**
	 * Only the image size is read and nothing is placed in the atlas, while AndEngine adds the
	 * asset's bitmap to it.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try(InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		return new TextureRegion(pTexturePositionX, pTexturePositionY, options.outWidth, options.outHeight);
	}
}
