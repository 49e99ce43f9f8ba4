package de.dorsavo.philengine.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Resolves "parent/name" to "parent/folder/name", where the folder is the resolution the strategy
 * picks for the current screen. A missing file falls back to the unresolved name, as in libGDX's
 * ResolutionFileResolver.
 */
public class ResolutionFileResolverChooser extends ResolutionFileResolver {

	public static class Resolution extends ResolutionFileResolver.Resolution {
		public Resolution(int portraitWidth, int portraitHeight, String folder) {
			super(portraitWidth, portraitHeight, folder);
		}
	}

	public enum ChooserStrategy {
		/** The resolution whose long and short sides are closest to the screen's. */
		PreferClosestChooserStrategy {
			@Override
			Resolution choose(Resolution[] resolutions, int width, int height) {
				// An empty array throws here. Ties keep the earlier entry, since only a strictly
				// smaller distance replaces the best.
				Resolution best = resolutions[0];
				float bestDistance = Float.MAX_VALUE;
				for (Resolution r : resolutions) {
					// Long side is compared with long side, so orientation does not matter.
					// Example: a 1280x720 screen against 800x480 gives 480 + 240 = 720.
					float distance = Math.abs(Math.max(width, height) - Math.max(r.portraitWidth, r.portraitHeight))
							+ Math.abs(Math.min(width, height) - Math.min(r.portraitWidth, r.portraitHeight));
					if (distance < bestDistance) {
						best = r;
						bestDistance = distance;
					}
				}
				return best;
			}
		};

		abstract Resolution choose(Resolution[] resolutions, int width, int height);
	}

	private final ChooserStrategy strategy;
	private final Resolution[] resolutions;

	public ResolutionFileResolverChooser(FileHandleResolver baseResolver, ChooserStrategy strategy, Resolution[] resolutions) {
		super(baseResolver, resolutions);
		this.strategy = strategy;
		this.resolutions = resolutions;
	}

	@Override
	public FileHandle resolve(String fileName) {
		// The screen size is read on every call, so after a resize, later files resolve to a
		// different folder.
		Resolution best = strategy.choose(resolutions, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		FileHandle handle = baseResolver.resolve(resolve(new FileHandle(fileName), best.folder));
		// Falls back to the plain name whenever the resolution folder lacks the file.
		if (!handle.exists()) handle = baseResolver.resolve(fileName);
		return handle;
	}
}
