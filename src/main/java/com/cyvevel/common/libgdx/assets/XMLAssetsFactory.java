/*
 * Assets factory whose getAnimation always returns null, so animated scene objects draw nothing.
 */
package com.cyvevel.common.libgdx.assets;

import com.badlogic.gdx.graphics.g2d.Animation;

public abstract class XMLAssetsFactory extends AAssetsFactory
{

	@Override
	public Animation getAnimation(String resourceId)
	{
		return null;
	}

}
