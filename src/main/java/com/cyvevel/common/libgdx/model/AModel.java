/*
 * Abstract base requiring subclasses to report half the screen width.
 */
package com.cyvevel.common.libgdx.model;

public abstract class AModel {
	public abstract float getHalfScreenWidth();
}
