/*
 * A scene2d table that slides between an outer position and an on-screen position and keeps an
 * ordered list of navigable menu actors, each with a type code. Register calls give each image
 * button or slider an index and append to two parallel lists. moveIn puts the table on a stage if
 * needed and animates it to posX/posY, moveOut animates it back, and hasBeenMovedIn decides which
 * of the two is taken.
 */
package de.dorsavo.philengine.tools;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

public class PhilengineTable extends Table {

    public ArrayList<Actor> philengineMenuActors;
    public ArrayList<Integer> philengineMenuActorsTypes;
    /**
     * Count of registered entries and the next index to hand out; the active entry is an index
     * into the two lists.
     */
    public int navigationEntryCounter;
    public int navigationIsActiveEntry;

    public float posX;
    public float posY;
    public float outerPosX;
    public float outerPosY;

    public Runnable runHasBeenMovedInTRUE;
    public Runnable runHasBeenMovedInFALSE;

    public boolean hasBeenMovedIn = false;

    Stage stage;


    public PhilengineTable(float _posX, float _posY, float _outerPosX, float _outerPosY, Stage _stage) {
        super();

        stage = _stage;
        initialize(_posX, _posY, _outerPosX, _outerPosY);
    }


    public PhilengineTable(Skin skin, float _posX, float _posY, float _outerPosX, float _outerPosY) {
        super(skin);

        initialize(_posX, _posY, _outerPosX, _outerPosY);
    }


    /**
     * Both constructors end here, so a new table starts at its outer position with empty
     * navigation.
     */
    void initialize(float _posX, float _posY, float _outerPosX, float _outerPosY) {

        posX = _posX;
        posY = _posY;
        outerPosX = _outerPosX;
        outerPosY = _outerPosY;

        setPosition(outerPosX, outerPosY);

        philengineMenuActors = new ArrayList<Actor>();
        philengineMenuActorsTypes = new ArrayList<Integer>();
        navigationEntryCounter = 0;
        navigationIsActiveEntry = 0;

        runHasBeenMovedInTRUE = new Runnable() {
            @Override
            public void run() {
                setHasBeenMovedInTRUE();
            }
        };
        runHasBeenMovedInFALSE = new Runnable() {
            @Override
            public void run() {
                setHasBeenMovedInFALSE();
            }
        };
    }


    public void update(float dt) {

    }


    public void setAlignCenter() {

        // Centres the table horizontally about x = 400 using its current width, so call it after
        // the table has its size: a width of 200 gives posX 300. outerPosX is set to the same
        // value, so the slide runs only vertically.
        posX = 400f - getWidth() * 0.5f;
        outerPosX = posX;
        setPosition(outerPosX, outerPosY);
    }

    public void setNavigationIsActiveEntry(int isActiveEntry) {

        // Accepts 0 through navigationEntryCounter inclusive: with three entries, 0 to 3 are
        // taken, while -1 or 4 leave the active entry unchanged.
        if (isActiveEntry > -1 && isActiveEntry <= navigationEntryCounter) {

            navigationIsActiveEntry = isActiveEntry;
        }
    }


    public void registerImageButton(PhilengineImageButton imageButton) {

        // The index is the actor's position in both lists, so the actor and its type code stay
        // aligned.
        imageButton.navigationIndex = navigationEntryCounter;
        philengineMenuActors.add(imageButton);
        philengineMenuActorsTypes.add(MenuNavigationManager.IMAGEBUTTON);
        navigationEntryCounter++;
    }


    public void registerSlider(PhilengineSlider slider) {

        slider.navigationIndex = navigationEntryCounter;
        philengineMenuActors.add(slider);
        philengineMenuActorsTypes.add(MenuNavigationManager.SLIDER);
        navigationEntryCounter++;
    }


    public void moveIn() {

        if (hasBeenMovedIn == false) {

            // A slide-out still under way is called off, so its removal cannot take the table off
            // the stage after this slide-in.
            clearActions();

            if (getStage() == null) {

                // Only the first constructor sets stage; a table built with the Skin constructor
                // must already be on a stage before its first moveIn, which keeps that stage for
                // the moves after a moveOut.
                stage.addActor(this);
            }
            stage = getStage();

            addAction(Actions.moveTo(posX, posY, 0.5f, Interpolation.exp10Out));
            // Runs in parallel with the move, so the flag turns true on the next act rather than
            // when the slide ends.
            addAction(Actions.run(runHasBeenMovedInTRUE));

            // Empty hook for subclasses, called at once when the slide starts.
            doThingsAfterMoveIn();
        }
    }

    public void moveOut() {

        if (hasBeenMovedIn == true) {

            // Sequenced so the table leaves the stage only after the slide-out ends; the flag clears
            // at once, so a moveIn during the slide is taken.
            addAction(Actions.sequence(Actions.moveTo(outerPosX, outerPosY, 0.5f, Interpolation.exp10In), Actions.removeActor(this)));
            hasBeenMovedIn = false;
        }
    }


    public void moveIn(float duration, Interpolation interpolation) {

        if (hasBeenMovedIn == false) {

            // Unlike moveIn(), this neither clears running actions nor adds the table to a stage.
            addAction(Actions.moveTo(posX, posY, duration, interpolation));
            addAction(Actions.run(runHasBeenMovedInTRUE));

            doThingsAfterMoveIn();
        }
    }

    public void moveOut(float duration, Interpolation interpolation) {

        if (hasBeenMovedIn == true) {

            addAction(Actions.moveTo(outerPosX, outerPosY, duration, interpolation));
            // The table stays on the stage, and the flag clears on the next act, in parallel with
            // the move.
            addAction(Actions.run(runHasBeenMovedInFALSE));
        }
    }

    public void clearNavigation() {

        // Fresh lists are created, so any earlier reference to the old lists keeps its contents.
        philengineMenuActors = new ArrayList<Actor>();
        philengineMenuActorsTypes = new ArrayList<Integer>();
        navigationEntryCounter = 0;
        navigationIsActiveEntry = 0;
    }


    public void doThingsAfterMoveIn() {

    }


    void setHasBeenMovedInTRUE() {

        hasBeenMovedIn = true;
    }

    void setHasBeenMovedInFALSE() {

        hasBeenMovedIn = false;
    }
}
