/*
 * Mutable holder that subclasses extend, carrying the sprite batch, orthographic camera and assets
 * factory used for drawing. Each getter returns whatever its setter last stored, so callers must
 * set all three before reading them or receive null.
 */
package com.cyvevel.common.libgdx.renderer;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvevel.common.libgdx.assets.AAssetsFactory;

public abstract class ADrawParameters {

	protected SpriteBatch batcher;
	protected OrthographicCamera camera;
	protected AAssetsFactory assetsFactory;
	
	public AAssetsFactory getAssetsFactory() {
		return assetsFactory;
	}
	public void setAssetsFactory(AAssetsFactory assetsFactory) {
		this.assetsFactory = assetsFactory;
	}
	public SpriteBatch getBatcher() {
		return batcher;
	}
	public void setBatcher(SpriteBatch batcher) {
		this.batcher = batcher;
	}
	public OrthographicCamera getCamera() {
		return camera;
	}
	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}
	
}
