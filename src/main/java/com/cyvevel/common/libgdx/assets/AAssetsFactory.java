package com.cyvevel.common.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Entry Point to request sprites and animations by resource id.
 */
public abstract class AAssetsFactory extends AssetManager
{
	/**
	 * Callers treat a null result as nothing to draw, so null must mean the id is not available.
	 */
	public abstract Sprite getSprite(String resourceId);

	public abstract Animation getAnimation(String resourceId);
}
