/*
 * Scene object that keeps a list of child scene objects given at construction. Its draw, update
 * and rescale overrides pass straight through to the base scene object behaviour.
 */
package com.cyvevel.common.libgdx.entities;

import com.cyvevel.common.libgdx.model.AModel;
import com.cyvevel.common.libgdx.renderer.ADrawParameters;

import java.util.List;

@Deprecated
public abstract class ACompositeSceneObject extends ASceneObject
{
	private List<ASceneObject> childObjects;
	
	public ACompositeSceneObject(float x, float y, float RSZ_WIDTH, float RSZ_HEIGHT, List<ASceneObject> childObjects)
	{
		super(x, y, RSZ_WIDTH, RSZ_HEIGHT);
		// The list is kept by reference, so later changes the caller makes to it are seen here.
		this.childObjects = childObjects;
	}

	@Override
	public void draw(ADrawParameters parameters, AModel model)
	{
		super.draw(parameters, model);
	}

	@Override
	public void update(float deltaTime)
	{
		super.update(deltaTime);
	}

	@Override
	public void rescale(float aspectRatio)
	{
		super.rescale(aspectRatio);
	}

}
