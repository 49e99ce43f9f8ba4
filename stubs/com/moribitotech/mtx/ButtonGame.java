// Stand-in for the mtx library's ButtonGame: only the members MenuNavigationManager uses
// (toggle() comes from Button). Nothing in the game creates one.
package com.moribitotech.mtx;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class ButtonGame extends Button {
	public int navigationIndex;
	public boolean navigationIsActive;
}
