package de.dorsavo.bubblr2HD.desktop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import de.dorsavo.bubblr2HD.Bubblr;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the game headless through Bubblr and the desktop platform layer and drives it frame by
 * frame. GL is a proxy that answers like a working driver; keys and the mouse come from a test
 * Input; toasts are collected from the log; yes/no questions are answered by the test, the buy
 * question of the two-player modes is only recorded (the test answers it with a PeDialogEvent).
 */
public class TestGame {

	public final Bubblr bubblr;
	public final TestInput input = new TestInput();
	public final List<String> toasts = new ArrayList<String>();
	public final List<String> questions = new ArrayList<String>();
	public Boolean answer;
	final TestGraphics graphics;

	/** Removes the preferences, saved games and configs that earlier tests left. */
	public static void wipe() {
		// Relative to the working directory, where the game keeps these folders in the tests.
		for (String dir : new String[] { ".prefs", ".gamestates", ".configs" })
			delete(new java.io.File(dir));
	}

	static void delete(java.io.File file) {
		// listFiles gives null for a plain file or a missing path, so the recursion stops there.
		java.io.File[] children = file.listFiles();
		if (children != null)
			for (java.io.File child : children)
				delete(child);
		file.delete();
	}

	public TestGame() {
		this(800, 480);
	}

	public TestGame(int width, int height) {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative interval keeps the headless loop from rendering; frames() drives every frame.
		config.renderInterval = -1;
		// The empty adapter only sets up Gdx.app and Gdx.files; Bubblr is driven by hand.
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		graphics = new TestGraphics(width, height);
		// Replaced after the HeadlessApplication constructor, which installs its own mocks.
		Gdx.graphics = graphics;
		Gdx.gl = Gdx.gl20 = gl();
		Gdx.input = input;
		Gdx.app.setApplicationLogger(new Logger());

		DesktopRequestHandler handler = new DesktopRequestHandler() {
			@Override
			void ask(String msg, String titel) {
				questions.add(msg);
				// With no preset answer, the question is only recorded, and the test answers it
				// later through setDialogAnswer.
				if (answer != null)
					bubblr.setDialogAnswer(answer);
			}

			@Override
			public void showBUYdualPlayerDialog(String msg, String titel) {
				questions.add(msg);
			}
		};
		bubblr = new Bubblr(handler, new DesktopPlatformResolver());
		// Set before create() so a question asked during start-up can already be answered.
		handler.bubblr = bubblr;
		bubblr.create();
		bubblr.resize(width, height);
	}

	/** Renders n frames of 1/60 s each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Counts frames for getFrameId, which the game may use to tell frames apart.
			graphics.frameId++;
			bubblr.render();
			((HeadlessApplication) Gdx.app).executeRunnables();
			// A touch counts as just made for one frame only.
			input.justTouched = false;
		}
	}

	/** Holds a key for a few frames, then lets it go for a few, as a press does. */
	public void press(int keycode) {
		input.keys.add(keycode);
		// Three frames down and three up, so code that polls per frame sees both the press and the
		// release.
		frames(3);
		input.keys.remove(keycode);
		frames(3);
	}

	/** A mouse click at an 800x480 HUD point, given to the input processor (the stage) and polled. */
	public void click(float hudX, float hudY) {
		// HUD coordinates are scaled to the screen and y is flipped: at 1920x1080, (400, 240)
		// becomes (960, 540).
		int x = Math.round(hudX * graphics.width / 800f), y = Math.round((480f - hudY) * graphics.height / 480f);
		input.x = x;
		input.y = y;
		input.touched = true;
		input.justTouched = true;
		InputProcessor processor = input.processor;
		// No processor exists before the game sets one; then only polling sees the click.
		if (processor != null)
			processor.touchDown(x, y, 0, 0);
		// Held for two frames so polling code sees the button down before the up event.
		frames(2);
		input.touched = false;
		if (processor != null)
			processor.touchUp(x, y, 0, 0);
		frames(3);
	}

	/** Renders until the condition holds, at most maxFrames frames. */
	public boolean until(java.util.function.BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean())
				return true;
			frames(1);
		}
		// One last check after the final allowed frame.
		return condition.getAsBoolean();
	}

	public boolean toasted(String text) {
		for (String toast : toasts)
			if (toast.contains(text))
				return true;
		return false;
	}

	public static class TestInput extends MockInput {
		public final Set<Integer> keys = new HashSet<Integer>();
		public int x, y;
		public boolean touched, justTouched;
		public float accelerometerX;
		InputProcessor processor;

		@Override
		public boolean isKeyPressed(int key) {
			// Keycode -1 is libGDX's any-key query.
			return key == -1 ? !keys.isEmpty() : keys.contains(key);
		}

		@Override
		public boolean isTouched() {
			return touched;
		}

		@Override
		public boolean isTouched(int pointer) {
			return pointer == 0 && touched;
		}

		@Override
		public boolean justTouched() {
			return justTouched;
		}

		@Override
		public boolean isButtonPressed(int button) {
			return button == 0 && touched;
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getX(int pointer) {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public int getY(int pointer) {
			return y;
		}

		@Override
		public float getAccelerometerX() {
			return accelerometerX;
		}

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}
	}

	static class TestGraphics extends MockGraphics {
		final int width, height;
		long frameId;

		TestGraphics(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public int getBackBufferWidth() {
			return width;
		}

		@Override
		public int getBackBufferHeight() {
			return height;
		}

		@Override
		public float getDeltaTime() {
			return 1 / 60f;
		}

		@Override
		public float getRawDeltaTime() {
			return 1 / 60f;
		}

		@Override
		public long getFrameId() {
			return frameId;
		}
	}

	class Logger implements ApplicationLogger {
		@Override
		public void log(String tag, String message) {
			// Toasts reach the log under the tag "Toast"; every other message is dropped.
			if ("Toast".equals(tag))
				toasts.add(message);
		}

		@Override
		public void log(String tag, String message, Throwable exception) {
			log(tag, message);
		}

		@Override
		public void error(String tag, String message) {
		}

		@Override
		public void error(String tag, String message, Throwable exception) {
		}

		@Override
		public void debug(String tag, String message) {
		}

		@Override
		public void debug(String tag, String message, Throwable exception) {
		}
	}

	/** GL that compiles every shader, links every program, completes every framebuffer. */
	static GL20 gl() {
		// A one-element array, so the lambda can keep a counter.
		final int[] ids = { 0 };
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						return null;
					}
					if (name.equals("glCheckFramebufferStatus"))
						return GL20.GL_FRAMEBUFFER_COMPLETE;
					Class<?> type = method.getReturnType();
					if (type == int.class)
						return name.startsWith("glGen") || name.startsWith("glCreate") ? ++ids[0] : 0;
					if (type == boolean.class)
						return false;
					if (type == float.class)
						return 0f;
					if (type == String.class)
						return "";
					// Void methods and object returns get null.
					return null;
				});
	}
}
