/*
 * Scene2d widget that shows a skinned Spine character in menus. The constructor scales the root
 * bone data, builds the skeleton and its animation state with 2-second mixes between the idle
 * animations and running, and then applies the skin and position. It starts the character in a
 * looping longidle. Each act call moves the skeleton to the widget's position and advances the
 * animation, and draw renders it through the shared SkeletonRenderer, mirrored when facingRight is
 * false. The setSkeletonAnimTo methods switch the animation and set its playback speed.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class menuPlayer extends Widget
{

	public AnimationStateData	spineStateData					= null;
	public AnimationState		spineAnimationstate				= null;
	public AnimationState		spineAnimationFIREstate			= null;
	public Skeleton				skeleton						= null;
	Bubblr bubblr;
	// character stuff:
	SkeletonRenderer spineSkeletonRenderer;																																																																											// renderer-Instance
	public boolean	 facingRight;																																																																// not facing right => flip renderer
	/**
	 * Bone named "center", looked up after the skin is set; Spine's findBone gives null if no bone
	 * has that name.
	 */
	public Bone				 torso;

	public menuPlayer (Bubblr bubblr, SkeletonRenderer renderer, String charactername, float x, float y, float spineScale)
	{
		this.bubblr = bubblr;
		spineSkeletonRenderer = renderer;																																																									// renderer wiederverwenden

		facingRight = true;
		SkeletonData skeletonData = Assets.getSkeletonData(1);
		BoneData root = skeletonData.findBone("root");

		// The scale goes on the root's bone data before the Skeleton is built, so the new
		// skeleton's root starts at spineScale.
		root.setScaleX(spineScale);
		root.setScaleY(spineScale);
		skeleton = new Skeleton(skeletonData);
		spineStateData = new AnimationStateData(skeletonData);																																																// Defining mixing (interpolation) between animations.
		// Cross-fade times in seconds; transitions not listed here, such as to jump or fire,
		// switch without a mix because no default mix is set.
		spineStateData.setMix("longidle", "running", 2.0f);
		spineStateData.setMix("running", "longidle", 2.0f);
		spineStateData.setMix("idle", "running", 2.0f);
		spineStateData.setMix("running", "idle", 2.0f);
		spineAnimationstate = new AnimationState(spineStateData);
		spineAnimationstate.update(0);
		spineAnimationstate.apply(skeleton);
		skeleton.setSkin(charactername);
		skeleton.setToSetupPose();
		skeleton.setX(x);
		skeleton.setY(y);
		torso = skeleton.findBone("center");

		// Looping longidle on track 0, then update(0), apply and updateWorldTransform, so the
		// bones already hold that pose before the first draw.
		setSkeletonAnimToLongIdle(true);																																																													// der character startet in der LONGIDLE
		spineAnimationstate.update(0);
		spineAnimationstate.apply(skeleton);
		skeleton.updateWorldTransform();																																															  // Update the skeleton's transforms.

	}

	/**
	 * All three steps are needed, in this order, for a frame to show a new pose: advance time,
	 * write the pose onto the bones, then recompute world transforms.
	 */
	public void update (float deltaTime)
	{
		spineAnimationstate.update(deltaTime);
		spineAnimationstate.apply(skeleton);
		skeleton.updateWorldTransform();																									  // Update the skeleton's transforms.

	}

	public void setSkeletonAnimToIDLE ()
	{

		if (skeleton != null)
		{
			spineAnimationstate.setAnimation(0, "idle", true);
			spineAnimationstate.setTimeScale(1f);
		}
	}

	public void setSkeletonAnimToFire ()
	{

		if (skeleton != null)
		{
			// Fire is the only animation put on track 1, after all tracks are cleared, so track 0
			// stays empty afterwards; the 6x time scale applies to the whole AnimationState.
			spineAnimationstate.clearTracks();
			skeleton.setToSetupPose();
			spineAnimationstate.setAnimation(1, "fire", false);
			spineAnimationstate.setTimeScale(6f);
		}
	}

	public void setSkeletonAnimToSuperJump ()
	{

		if (skeleton != null)
		{
			spineAnimationstate.clearTracks();
			skeleton.setToSetupPose();

			spineAnimationstate.setAnimation(0, "superjump", true);
			spineAnimationstate.setTimeScale(2f);
		}
	}

	public void setSkeletonAnimToJump ()
	{

		if (skeleton != null)
		{
			spineAnimationstate.clearTracks();
			skeleton.setToSetupPose();

			spineAnimationstate.setAnimation(0, "jump", false);
			spineAnimationstate.setTimeScale(3f);
		}
	}

	public void setSkeletonAnimToBubbleJump ()
	{

		if (skeleton != null)
		{
			spineAnimationstate.clearTracks();
			skeleton.setToSetupPose();

			spineAnimationstate.setAnimation(0, "bubblejump", true);
			spineAnimationstate.setTimeScale(1);
		}
	}

	public void setSkeletonAnimToFall ()
	{

		if (skeleton != null)
		{
			// Fall, idle, running and longidle keep the current tracks, so the mixes set in the
			// constructor can blend into them; the setters that clear tracks reset to the setup
			// pose with no cross-fade.
			spineAnimationstate.setAnimation(0, "fall", false);
			spineAnimationstate.setTimeScale(2f);
		}
	}

	public void setSkeletonAnimToRunning (float vel)
	{

		if (skeleton != null)
		{
			spineAnimationstate.setAnimation(0, "running", true);
			// For example, vel 1.5 plays running one and a half times as fast, while vel 0 freezes
			// every track.
			spineAnimationstate.setTimeScale(vel);															// so wird die Lauf-Geschwindigkeit animiert
		}
	}

	public void setSkeletonAnimToLongIdle (boolean loop)
	{

		if (skeleton != null)
		{
			spineAnimationstate.setAnimation(0, "longidle", loop);
			spineAnimationstate.setTimeScale(1f);
		}
	}

	public void setSkeletonAnimToHit ()
	{

		if (skeleton != null)
		{
			spineAnimationstate.clearTracks();
			skeleton.setToSetupPose();
			spineAnimationstate.setAnimation(0, "hit", false);
			spineAnimationstate.setTimeScale(1.5f);
		}
	}

	/**
	 * Moves the skeleton along with the widget at once, without waiting for the next act.
	 */
	@Override
	public void setPosition (float x, float y)
	{
		super.setPosition(x, y);
		skeleton.setX(x);
		skeleton.setY(y);

	}

	/**
	 * Syncing from getX and getY each frame also catches moves that bypass setPosition, such as
	 * scene2d actions; the animation then advances by delta.
	 */
	@Override
	public void act (float delta)
	{
		super.act(delta);
		skeleton.setPosition(getX(), getY());
		update(delta);
	}

	/**
	 * The flip is set only for this draw, with the bones posed again under it, and undone after it,
	 * so the skeleton's stored flag stays unflipped.
	 */
	@Override
	public void draw (Batch batch, float parentAlpha)
	{

		if (facingRight == false)
		{
			skeleton.setFlipX(true);
			skeleton.updateWorldTransform();
		}
		spineSkeletonRenderer.draw(batch, skeleton);
		if (facingRight == false)
		{
			// Only the flag is reset; the flipped world transform remains until the next update
			// recomputes it.
			skeleton.setFlipX(false);
		}
	}

}
