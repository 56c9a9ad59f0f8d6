/*
 * Base for drawable game objects, holding position, resized size, scale, tint, flip state,
 * visibility and a timed delayed-destroy state. Draw fetches a sprite by the subclass's
 * flip-dependent resource name, temporarily changes the batch color for a tint or fade-out, draws
 * plainly or scaled about a hot spot, then restores the color. Update only advances the destroy
 * timer; callers poll isDelayedDestroyingCanBeFinished to end it.
 */
package com.cyvevel.common.libgdx.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.libgdx.model.AModel;
import com.cyvevel.common.libgdx.renderer.ADrawParameters;
import com.cyvevel.common.libgdx.renderer.RenderUtils;

public abstract class ASceneObject
{
	protected float scale = 1;
	protected float hotSpotX = 0;
	protected float hotSpotY = 0;
	protected boolean isDelayedDestroying;
	public float RSZ_WIDTH = 0;
	public float RSZ_HEIGHT = 0;

	/**
	 * When true, drawing and hit testing both shift the object left by half the model's screen
	 * width.
	 */
	protected boolean subtractHalfWidthOnXAxis;
	protected Color color;
	/**
	 * Unboxed in doSpriteFlippedCheck, so it must be set before the first draw.
	 */
	private Integer objectTypeId ;

	private boolean isFlipped;
	/**
	 * Ratio that position, size and hot spot are currently scaled by; rescale needs it to compute
	 * the change.
	 */
	protected float aspectRatio = 1;
	protected final Vector2 position;
	private boolean isVisible;
	protected float delayedDestroyingTime;
	private float timeForDelayedDestroy;

	public abstract String getResourceName(boolean flip);

	/**
	 * The size arguments are not stored; RSZ_WIDTH and RSZ_HEIGHT stay 0 until rescale sets them.
	 */
	public ASceneObject(float x, float y, float RSZ_WIDTH, float RSZ_HEIGHT)
	{
		this.position = new Vector2(x, y);
		this.isVisible = true;
	}

	public void draw(ADrawParameters parameters, AModel model)
	{
		final Sprite sprite = parameters.getAssetsFactory().getSprite(getResourceName(isFlipped));

		if (sprite != null)	{
			float colorSave=0;
			if (color != null)	{
				// Saves the batch color as packed float bits so it can be restored after the
				// tinted draw.
				colorSave=parameters.getBatcher().getColor().toFloatBits();
				parameters.getBatcher().setColor(color);
			}
			
			float alphaSave=0;
			if (this.isDelayedDestroying && isBlinkOnDelayedDestroy()){
				Color currentColor = parameters.getBatcher().getColor();
				alphaSave=currentColor.a;
				// Alpha falls linearly over the destroy time; e.g. 0.25 elapsed of 1 gives 0.75,
				// clamped at 0 once past the end.
				currentColor.a=Math.max(0,1f-this.delayedDestroyingTime/this.timeForDelayedDestroy());
				parameters.getBatcher().setColor(currentColor);
			}
			
			doSpriteFlippedCheck(sprite);
			
			// At scale 1 the sprite is stretched to the resized size; otherwise RenderUtils gets
			// the scale, hot spot and size, truncated to int.
			if (scale == 1)	{
				parameters.getBatcher().draw(
						sprite,
						position.x - (subtractHalfWidthOnXAxis?model.getHalfScreenWidth():0),
						position.y,
						RSZ_WIDTH, RSZ_HEIGHT);
			}
			else
			{
				RenderUtils.renderEx(
						parameters.getBatcher(),
						sprite,
						position.x - (subtractHalfWidthOnXAxis?model.getHalfScreenWidth():0),
						position.y, scale, 0,
						(int) hotSpotX, (int) hotSpotY,
						(int) RSZ_WIDTH,
						(int) RSZ_HEIGHT);
			}

			// Same condition as above, so only an alpha that was changed is restored.
			if (this.isDelayedDestroying && isBlinkOnDelayedDestroy()){
				Color currentColor = parameters.getBatcher().getColor();
				currentColor.a=alphaSave;
				parameters.getBatcher().setColor(currentColor);
			}
			
			if (color != null)	{
				parameters.getBatcher().setColor(colorSave);
			}

		}
	}

	/**
	 * Overrides the flip state of the sprite: ids 1100 to 1105 are kept unflipped and 910 to 915
	 * flipped, whatever isFlipped says.
	 */
	private void doSpriteFlippedCheck(final Sprite sprite)
	{
		// force a fixed horizontal orientation on the shared sprite for certain object types
		if (this.objectTypeId >= 1100 && this.objectTypeId <= 1105 )
		{
			// Locks the sprite so another thread cannot flip it between the check and the flip.
			synchronized (sprite)
			{
				if (sprite.isFlipX())
					sprite.flip(true, false);
			}
		}
		if (this.objectTypeId >= 910 && this.objectTypeId <= 915)
		{
			synchronized (sprite)
			{
				if (!sprite.isFlipX())
					sprite.flip(true, false);
			}
		}
	}

	/**
	 * Subclasses return true to fade the sprite out while delayed destroying.
	 */
	protected boolean isBlinkOnDelayedDestroy(){
		return false;
	}
	
	/**
	 * Duration in deltaTime units, read once when destroying starts.
	 */
	protected float timeForDelayedDestroy(){
		return 1f;
	}
	
	public boolean isDelayedDestroy()
	{
		return false;
	}
	
	public boolean isDelayedDestroying()
	{
		return this.isDelayedDestroying;
	}

	public void update(float deltaTime)
	{
		// Time before startDelayedDestroying is not counted.
		if (this.isDelayedDestroying){
			this.delayedDestroyingTime+=deltaTime;
		}
	}

	public void rescale(float aspectRatio)
	{
		// Recomputed from the unscaled getWidth and getHeight, so repeated rescales do not
		// compound; width 100 at ratio 2 gives 50.
		this.RSZ_WIDTH = getWidth() / aspectRatio;
		this.RSZ_HEIGHT = getHeight() / aspectRatio;

		// Position is already scaled, so it is multiplied by old over new ratio: 1 to 2 halves it,
		// 2 back to 1 doubles it.
		float aspectRatioChange = this.aspectRatio / aspectRatio;

		position.x = position.x * aspectRatioChange;
		position.y = position.y * aspectRatioChange;

		// The hot spot changes only while scale is not 1, so one set at scale 1 keeps its old
		// units.
		if (scale != 1){
			hotSpotX *= aspectRatioChange;
			hotSpotY *= aspectRatioChange;
		}

		// Stored last because the change above needs the previous ratio.
		this.aspectRatio = aspectRatio;
	}

	public float getPositionX()
	{
		return position.x;
	}

	public float getPositionY()
	{
		return position.y;
	}

	public void setPositionX(float x)
	{
		this.position.x = x;
	}

	public void setPositionY(float y)
	{
		this.position.y = y;
	}

	public boolean isFlipped()
	{
		return this.isFlipped;
	}

	/**
	 * 
	 * @param isFlipped
	 *            need to change look of the texture
	 */
	public void setFlipped(boolean isFlipped)
	{
		System.out.println("Object ID:"+this.objectTypeId+" setFlipped: "+isFlipped);
		this.isFlipped = isFlipped;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public void startDelayedDestroying()
	{
		this.isDelayedDestroying = true;
		// Caches the duration so later override results do not affect a running destroy.
		this.timeForDelayedDestroy=this.timeForDelayedDestroy();
		this.delayedDestroyingTime=0;
	}

	public void finishDelayedDestroying()
	{
		this.isDelayedDestroying = false;
		this.delayedDestroyingTime=0;
	}

	public boolean isDelayedDestroyingCanBeFinished() {
		// Before any start both values are 0, so this returns true.
		return this.delayedDestroyingTime>=this.timeForDelayedDestroy;
	}

	public float getScale()
	{
		return scale;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public boolean isHit(AModel model, float pointerX, float pointerY)
	{
		return false;
	}

	protected final boolean isPointInBounds(AModel model, float pointerX, float pointerY)
	{
		// Half-open box: left and bottom edges are inside, right and top are not, with the same
		// half-width shift used when drawing.
		return pointerX >= position.x
				- (subtractHalfWidthOnXAxis ? model.getHalfScreenWidth() : 0)
				&& pointerX < position.x + RSZ_WIDTH
						- (subtractHalfWidthOnXAxis ? model.getHalfScreenWidth() : 0) && pointerY >= position.y
				&& pointerY < position.y + RSZ_HEIGHT;
	}

	public void hit(float pointerX, float pointerY, Object renderer)
	{

	}

	public void setVisible(boolean isVisible)
	{
		this.isVisible = isVisible;
	}

	public boolean isVisible()
	{
		return this.isVisible;
	}

	public void respawn()
	{
		// Only visibility is reset; position and destroy state are left as they are.
		this.isVisible = true;
	}

	public void onPropertiesChanged()
	{
	}

	public void setObjectTypeId(Integer objectId){
		this.objectTypeId=objectId;
	}
}
