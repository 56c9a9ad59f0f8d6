/*
 * Scene object that draws an animation frame instead of a static sprite. It looks up the animation
 * by the flip-dependent resource name, picks the looping key frame for the accumulated state time,
 * and draws it at the position and resized size.
 */
package com.cyvevel.common.libgdx.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.libgdx.model.AModel;
import com.cyvevel.common.libgdx.renderer.ADrawParameters;

public abstract class ADynamicAnimatedSceneObject extends ADynamicSceneObject{

	public ADynamicAnimatedSceneObject(float x, float y, float RSZ_WIDTH, float RSZ_HEIGHT)
	{
		super(x, y, RSZ_WIDTH, RSZ_HEIGHT);
	}

	@Override
	public void draw(ADrawParameters parameters, AModel model)	{
		// Unlike the base draw, no tint, fade, scale or half-screen-width offset is applied.
		Animation animation = parameters.getAssetsFactory().getAnimation(getResourceName(isFlipped()));
		// A null animation skips drawing for this frame.
		if (animation != null)
		{	
			final TextureRegion keyFrame = animation.getKeyFrame(this.stateTime, true);
			parameters.getBatcher().draw(keyFrame, position.x, position.y, RSZ_WIDTH, RSZ_HEIGHT);
		}
	}

}
