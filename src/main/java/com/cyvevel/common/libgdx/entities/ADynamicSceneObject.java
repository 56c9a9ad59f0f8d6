/*
 * Adds motion to a scene object. Each update integrates acceleration into velocity and velocity
 * into position over the frame time, then advances the state time that animations read. Velocity
 * and acceleration are stored divided by the current aspect ratio, and rescale keeps them in step
 * with rescaled positions.
 */
package com.cyvevel.common.libgdx.entities;

import com.badlogic.gdx.math.Vector2;

public abstract class ADynamicSceneObject extends ASceneObject
{
	private final Vector2 velocity = new Vector2();
	private final Vector2 accel = new Vector2();
	public float stateTime;
	
	public ADynamicSceneObject(float x, float y, float RSZ_WIDTH, float RSZ_HEIGHT)
	{
		super(x, y, RSZ_WIDTH, RSZ_HEIGHT);
	}

	@Override
	public void update(float deltaTime)
	{
		// Velocity changes before position, so the new velocity moves the object this frame; e.g.
		// accel 10 and dt 0.1 from rest give velocity 1 and a move of 0.1.
		velocity.add(accel.x * deltaTime, accel.y * deltaTime);
		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		stateTime += deltaTime;
		super.update(deltaTime);
	}
	
	public float getStateTime()
	{
		return this.stateTime;
	}
	
	public void setStateTime(float stateTime)
	{
		this.stateTime = stateTime;
	}

	public void setVelocity(float x, float y)
	{
		// Given in unscaled units; at aspect ratio 2 a speed of 4 is stored as 2.
		this.velocity.x = x / aspectRatio;
		this.velocity.y = y / aspectRatio;
	}

	public void setVelocityX(float x)
	{
		this.velocity.x = x / aspectRatio;
	}

	public void setVelocityY(float y)
	{
		this.velocity.y = y / aspectRatio;
	}

	public void setAcceleration(float x, float y)
	{
		accel.x = x / aspectRatio;
		accel.y = y / aspectRatio;
	}
	

	@Override
	public void rescale(float aspectRatio)
	{
		// Read before super.rescale overwrites aspectRatio; going from ratio 1 to 2 halves
		// velocity and acceleration, as it halves position.
		float aspectRatioChange = this.aspectRatio / aspectRatio;
		this.accel.x = this.accel.x * aspectRatioChange;
		this.accel.y = this.accel.y * aspectRatioChange;
		this.velocity.x = this.velocity.x * aspectRatioChange;
		this.velocity.y = this.velocity.y * aspectRatioChange;
		super.rescale(aspectRatio);
	}

	public float getVelocityX()
	{
		return this.velocity.x;
	}

	public float getVelocityY()
	{
		return this.velocity.y;
	}

}
