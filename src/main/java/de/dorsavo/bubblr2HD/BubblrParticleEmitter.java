/*
 * Builds a libGDX particle emitter from an internal effect file, gives it one sprite, scales its
 * size- and motion-related ranges by a factor and places it at a parent object's position. Both
 * constructors only call super() and then initialize, the first with a fixed factor of 0.03; the
 * emitter ID is obtained from IDGenerator for the given string.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import de.dorsavo.bubblr2HD.tools.IDGenerator;

import java.io.BufferedReader;
import java.io.IOException;

public class BubblrParticleEmitter extends ParticleEmitter {

	int particleEmitterID;
	
	public BubblrParticleEmitter(String ID, String file, Sprite sprite, GameObject parent) {

		super();
		// With the default factor, an effect value of 100 in the file ends up as 3.
		initialize(ID, file, sprite, parent, 0.03f);
	}

	public BubblrParticleEmitter(String ID, String file, Sprite sprite, GameObject parent, float scalingFactor) {
		
		super();
		initialize(ID, file, sprite, parent, scalingFactor);
	}

	void initialize(String ID, String file, Sprite sprite, GameObject parent, float scalingFactor) {
		particleEmitterID = IDGenerator.getID(ID);

		// The reader uses a 2024-character buffer and is closed by try-with-resources; on
		// IOException the stack trace is printed and the rest of the setup still runs.
		try (BufferedReader reader = Gdx.files.internal(file).reader(2024)) {
			this.load(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Runs after load, so the single given sprite replaces whatever sprites the file set up.
		this.setSprites(Array.with(sprite));
		// Scaling must follow load so the file's values are the ones multiplied.
		this.scaleEffect(scalingFactor);
		setPosition(parent.position_m.x, parent.position_m.y);
		setAdditive(false);
	}	

	/**
	 * Multiplies the current ranges in place, so each call compounds: a velocity high range of
	 * 50..100 becomes 1.5..3 at 0.03, and 0.045..0.09 after a second call.
	 */
	public void scaleEffect(float scalingFactor) {
		
		getXScale().setHigh(getXScale().getHighMin() * scalingFactor,	getXScale().getHighMax() * scalingFactor);
		getXScale().setLow(getXScale().getLowMin() * scalingFactor, getXScale().getLowMax() * scalingFactor);

		getVelocity().setHigh(getVelocity().getHighMin() * scalingFactor, getVelocity().getHighMax() * scalingFactor);
		getVelocity().setLow(getVelocity().getLowMin() * scalingFactor,	getVelocity().getLowMax() * scalingFactor);

		getGravity().setHigh(getGravity().getHighMin() * scalingFactor,	getGravity().getHighMax() * scalingFactor);
		getGravity().setLow(getGravity().getLowMin() * scalingFactor,getGravity().getLowMax() * scalingFactor);

		getWind().setHigh(getWind().getHighMin() * scalingFactor,getWind().getHighMax() * scalingFactor);
		getWind().setLow(getWind().getLowMin() * scalingFactor, getWind().getLowMax() * scalingFactor);

		getSpawnWidth().setHigh(getSpawnWidth().getHighMin() * scalingFactor, getSpawnWidth().getHighMax() * scalingFactor);
		getSpawnWidth().setLow(getSpawnWidth().getLowMin() * scalingFactor, getSpawnWidth().getLowMax() * scalingFactor);

		getSpawnHeight().setHigh(getSpawnHeight().getHighMin() * scalingFactor, getSpawnHeight().getHighMax() * scalingFactor);
		getSpawnHeight().setLow(getSpawnHeight().getLowMin() * scalingFactor, getSpawnHeight().getLowMax() * scalingFactor);

		// Only the low ranges of the x and y offsets are scaled.
		getXOffsetValue().setLow(getXOffsetValue().getLowMin() * scalingFactor, getXOffsetValue().getLowMax() * scalingFactor);

		getYOffsetValue().setLow(getYOffsetValue().getLowMin() * scalingFactor, getYOffsetValue().getLowMax() * scalingFactor);
	}
}
