package com.cyvevel.common.libgdx.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RenderUtils {
	
	/**
	 * 1000/30 is integer division, so this is 33.0, not 33.33.
	 */
	public final static float DEFAULT_FRAME_INTERVAL = 1000/30;
	
	/**
	 * 
	 * @param batcher the batcher that does the drawing. The caller is responsible to begin() and end() the batcher
	 * @param mImg sprite to be drawn
	 * @param x x position in the screen
	 * @param y y position in the screen
	 * @param scaleX scale of object on x axis
	 * @param scaleY scale of object on y axis; 0 means the same as scaleX
	 * @param hotSpotX hotSpotX of the sprite. it needs to be set even if you don't need to rotate it.
	 * @param hotSpotY hotSpotY of the sprite. it needs to be set even if you don't need to rotate it.
	 * @param spriteWidth width of the sprite
	 * @param spriteHeight height of the sprite
	 */
    public static void renderEx(SpriteBatch batcher, Sprite mImg, float x, float y, 
	    float scaleX, float scaleY, int hotSpotX, int hotSpotY, int spriteWidth, int spriteHeight) {
		
		if (mImg != null) {
		    if (scaleY == 0)
			scaleY = scaleX;

		    // The hotspot lands on (x, y) and the drawn size is scale times sprite size. Example:
		    // x=100, scaleX=2, hotSpotX=8, spriteWidth=32 gives left edge 84 and width 64.
		    float translateX = -scaleX * hotSpotX;
		    float translateY = -scaleY * hotSpotY;

		    float translatedX = scaleX * (spriteWidth - hotSpotX);
		    float translatedY = scaleY * (spriteHeight - hotSpotY);
            batcher.draw(mImg, translateX + x, translateY + y, translatedX - translateX, translatedY - translateY);
		}
    }
    
    
	public static void switchToAdditiveRendering() {
        // GL11 is tested first because a GL11 context also reports GL10.
        if (Gdx.graphics.getGL11() != null) {
            GL11 gl = Gdx.graphics.getGL11();
            gl.glTexEnvi( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
            gl.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_ADD);
        } else if (Gdx.graphics.getGL10() != null) {
            GL10 gl10 = Gdx.graphics.getGL10();
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_ADD);
            gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_ADD, GL10.GL_ADD);
        } else if (Gdx.graphics.getGL20() != null) {
            // nothing is set for GL20
        }
    }
	
	public static void switchToModulateRendering() {
        if (Gdx.graphics.getGL11() != null) {
            GL11 gl = Gdx.graphics.getGL11();
            // The combine RGB function is reset before leaving combine mode, undoing the additive
            // switch.
            gl.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL11.GL_MODULATE);
            gl.glTexEnvi( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
        } else if (Gdx.graphics.getGL10() != null) {
            GL10 gl = Gdx.graphics.getGL10();
            gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_ADD, GL10.GL_MODULATE);
            gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        } else if (Gdx.graphics.getGL20() != null) {
            // nothing is set for GL20
        }
    }
	
	/**
	 * Caps the time delta at {@link #DEFAULT_FRAME_INTERVAL} and sleeps for the rest of that interval.
	 * 
	 * @return the capped time delta
	 */
	public static float getAdjustedTimeDelta() {
		float timeDelta = Gdx.graphics.getDeltaTime();
		
		// the delta is in seconds, the interval in milliseconds
		if (timeDelta * 1000 > RenderUtils.DEFAULT_FRAME_INTERVAL) {
			timeDelta = RenderUtils.DEFAULT_FRAME_INTERVAL / 1000;
		}		
		
		// After the cap this is never negative; the sleep is truncated to whole milliseconds, and
		// an interrupt only ends it early.
		float timeToSleep = RenderUtils.DEFAULT_FRAME_INTERVAL - timeDelta * 1000;
		//If the screen has been running too fast we sleep to attempt to stabilize and reduce the flickering
		if (timeToSleep > 0) {
			try {
				Thread.sleep((int) timeToSleep);
			} catch (InterruptedException e) {
			}			
		}
		
		return timeDelta;
	}
}
