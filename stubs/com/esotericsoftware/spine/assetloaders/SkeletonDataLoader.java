// Stand-in for the spine SkeletonDataLoader the game was written against (not in spine-libgdx 3.6):
// an AssetManager loader that reads skeleton JSON with the TextureAtlas loaded under atlasName.
package com.esotericsoftware.spine.assetloaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataLoaderParameter> {

	private SkeletonData skeletonData;

	public SkeletonDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataLoaderParameter parameter) {
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		dependencies.add(new AssetDescriptor<TextureAtlas>(parameter.atlasName, TextureAtlas.class));
		return dependencies;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, SkeletonDataLoaderParameter parameter) {
		TextureAtlas atlas = manager.get(parameter.atlasName, TextureAtlas.class);
		skeletonData = new SkeletonJson(atlas).readSkeletonData(file);
	}

	@Override
	public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SkeletonDataLoaderParameter parameter) {
		SkeletonData data = skeletonData;
		skeletonData = null;
		return data;
	}

	public static class SkeletonDataLoaderParameter extends AssetLoaderParameters<SkeletonData> {
		public String atlasName;

		public SkeletonDataLoaderParameter(String atlasName) {
			this.atlasName = atlasName;
		}
	}
}
