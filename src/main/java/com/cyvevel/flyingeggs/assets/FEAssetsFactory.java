/*
 * Keeps named sprites, animations, textures and sounds in four maps on top of AAssetsFactory,
 * whose get, load and finishLoading methods supply the underlying textures. Callers create an
 * asset under a name of their choice and later fetch it by that name; creating again under the
 * same name replaces the map entry. The sprite and animation creators can also store a
 * horizontally flipped copy under a second name. Most methods are synchronized on the factory, but
 * getSprites, loadSound and getSound are not.
 */
package com.cyvevel.flyingeggs.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.libgdx.assets.AAssetsFactory;

import java.util.HashMap;
import java.util.Map;

public class FEAssetsFactory extends AAssetsFactory {

    /**
     * Keyed by the caller's names, not by file names; a flipped copy gets its own key.
     */
    private Map<String, Sprite> sprites;
    private Map<String, Animation> animations;
    private Map<String, Texture> textures;
    /**
     * Keyed by internal file path, since loadSound uses the path as the key.
     */
    private Map<String, Sound> sounds;

    public FEAssetsFactory() {
        super();
        sprites = new HashMap<String, Sprite>();
        animations = new HashMap<String, Animation>();
        textures = new HashMap<String, Texture>();
        sounds = new HashMap<String, Sound>();
    }

    /**
     * @param assetsName name of new sprite
     * @param textureAtlas atlas which contains sprites
     */
    public synchronized Sprite createSprite(String assetsName, String reversedName, TextureAtlas textureAtlas){
        Sprite newSprite = textureAtlas.createSprite(assetsName);
        sprites.put(assetsName, newSprite);
        if (reversedName != null){
            // Sprite(Texture) covers the whole texture, so the origin, size and UVs are copied
            // next to narrow the copy to the same atlas region before it is flipped.
            Sprite reversedSprite = new Sprite(newSprite.getTexture());
            reversedSprite.setOrigin(newSprite.getOriginX(), newSprite.getOriginY());
            reversedSprite.setSize(newSprite.getWidth(), newSprite.getHeight());
            reversedSprite.setU(newSprite.getU());
            reversedSprite.setV(newSprite.getV());
            reversedSprite.setU2(newSprite.getU2());
            reversedSprite.setV2(newSprite.getV2());
            // Flipping on x only swaps U and U2, mirroring the region left to right while keeping
            // its size and origin.
            reversedSprite.flip(true, false);
            reversedSprite.setColor(1, 1, 1, 1);
            sprites.put(reversedName, reversedSprite);
        }
        // The unflipped sprite is returned; the flipped one is reached only through
        // getSprite(reversedName).
        return newSprite;
    }

    public synchronized Sprite createSprite(
            String assetName,
            String flippedAssetName,
            String atlasFileName,
            int regionX,
            int regionY,
            int width,
            int height){
        // The region is given in texture pixels, counted from the top-left corner of the texture
        // looked up by atlasFileName.
        Sprite newSprite = new Sprite(get(atlasFileName, Texture.class), regionX, regionY, width, height);
        sprites.put(assetName, newSprite);
        if (flippedAssetName != null){
            // The flipped copy is a second sprite on the same region rather than a copy of
            // newSprite, so later changes to one do not reach the other.
            Sprite reversedSprite = new Sprite(get(atlasFileName, Texture.class), regionX, regionY, width, height);
            reversedSprite.flip(true, false);
            sprites.put(flippedAssetName, reversedSprite);
        }
        return newSprite;
    }

    @Override
    public synchronized Sprite getSprite(String name){
        return sprites.get(name);
    }

    /**
     *
     * @param name name of animation
     * @param offsetX x coordinate of start position of animations first frame
     * @param offsetY Y coordinate of start position of animations first frame
     * @param singleFrameWidth width of one frame (which contains in atlas)
     * @param singleFrameHeight height of one frame
     * @param animationFramesCount count of frames in animation
     */
    public synchronized Animation createAnimation(String name,
                                     String reversedName,
                                     String textureFileName,
                                     float frameDuration,
                                     int offsetX,
                                     int offsetY,
                                     int singleFrameWidth,
                                     int singleFrameHeight,
                                     int animationFramesCount) {


        Texture texture = get(textureFileName, Texture.class);
        finishLoading();
        // Delegates to the Texture overload with the same frame layout once the texture has been
        // looked up by file name.
        return createAnimation(
                name,
                reversedName,
                texture,
                frameDuration,
                offsetX,
                offsetY,
                singleFrameWidth,
                singleFrameHeight,
                animationFramesCount
        );
    }

    public synchronized Animation createAnimation(String name,
                                     String reversedName,
                                     Texture texture,
                                     float frameDuration,
                                     int offsetX,
                                     int offsetY,
                                     int singleFrameWidth,
                                     int singleFrameHeight,
                                     int animationFramesCount) {

        // A negative animationFramesCount throws NegativeArraySizeException here; zero gives
        // animations with no frames.
        TextureRegion[] animationFrames = new TextureRegion[animationFramesCount];
        TextureRegion[] reversedAnimationFrames = null;
        if (reversedName != null) {
            reversedAnimationFrames = new TextureRegion[animationFramesCount];
        }
        // Frames sit side by side in one row: frame i starts at offsetX + singleFrameWidth * i,
        // all at offsetY. With offsetX 10 and width 64, frame 2 starts at x 138.
        for (int i = 0; i < animationFramesCount; i++) {
            animationFrames[i] =
                    new TextureRegion(
                            texture,
                            offsetX + singleFrameWidth * i,
                            offsetY,
                            singleFrameWidth,
                            singleFrameHeight
                    );
            if (reversedName != null){
                // Each flipped frame is a new region copied from the forward frame, so flipping it
                // leaves the forward animation unchanged.
                TextureRegion reversedFrame = new TextureRegion(animationFrames[i]);
                reversedFrame.flip(true, false);
                reversedAnimationFrames[i] = reversedFrame;
            }
        }

        Animation newAnimation = new Animation(frameDuration, animationFrames);
        // put replaces any earlier animation of the same name; the reversed one below shares
        // frameDuration.
        animations.put(name, newAnimation);

        if (reversedName != null){
            Animation reversedAnimation = new Animation(frameDuration, reversedAnimationFrames);
            animations.put(reversedName, reversedAnimation);
        }

        return newAnimation;
    }

    @Override
    public synchronized Animation getAnimation(String name){
        return animations.get(name);
    }

    /**
     * Returns the sprites map without synchronization.
     */
    public Map<String, Sprite> getSprites() {
        return sprites;
    }


    public synchronized Texture createTexture(String name, String fileName, TextureLoader.TextureParameter params){
        // The texture is loaded, waited for and only then fetched by file name; it is stored under
        // name, which may differ from fileName.
        load(fileName, Texture.class, params);
        finishLoading();
        Texture texture = get(fileName, Texture.class);
        textures.put(name, texture);
        return texture;
    }

    public synchronized Texture getTexture(String name) {
        return textures.get(name);
    }

    public void loadSound(String name) {
        Sound sound = Gdx.audio.newSound(Gdx.files.internal(name));
        // put returns the sound previously held under this path, which is disposed so reloading
        // the same path does not leave the old sound undisposed.
        Sound replaced = sounds.put(name, sound);
        if (replaced != null) {
            replaced.dispose();
        }
    }

    public Sound getSound(String name) {
        return sounds.get(name);
    }

    /**
     * Sounds are made outside the asset manager, so they are disposed here with it.
     */
    @Override
    public synchronized void dispose() {
        for (Sound sound : sounds.values()) {
            sound.dispose();
        }
        // Clearing the map makes getSound return null afterwards instead of a disposed sound.
        sounds.clear();
        super.dispose();
    }
}
