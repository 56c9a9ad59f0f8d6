/*
 * Bundles the model, asset factory, sprite batch and camera into one object, so drawing code can
 * reach all four through the getters of the shared base type.
 */
package com.cyvevel.flyingeggs.renderer;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvevel.common.libgdx.renderer.ADrawParameters;
import com.cyvevel.flyingeggs.assets.FEAssetsFactory;
import com.cyvevel.flyingeggs.model.FEModel;

public class FEDrawParameters extends ADrawParameters {
	private FEModel model;

	public FEDrawParameters(FEModel model, FEAssetsFactory assetsFactory,
			SpriteBatch batcher, OrthographicCamera cam) {
		this.model = model;
		this.assetsFactory = assetsFactory;
		this.batcher = batcher;
		this.camera = cam;
	}

	@Override
	public OrthographicCamera getCamera() {
		return this.camera;
	}

	public FEModel getModel() {
		return model;
	}

	@Override
	public FEAssetsFactory getAssetsFactory() {
		// The cast holds because the constructor stores the FEAssetsFactory it is given.
		return (FEAssetsFactory) assetsFactory;
	}

	@Override
	public SpriteBatch getBatcher() {
		return this.batcher;
	}
}
