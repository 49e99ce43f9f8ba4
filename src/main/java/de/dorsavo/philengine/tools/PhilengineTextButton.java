/*
 * A text button that, while navigationIsActive is set, draws its text a second time in opaque red
 * over the normal rendering; otherwise it draws as a plain TextButton.
 */
package de.dorsavo.philengine.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class PhilengineTextButton extends TextButton {

    public int navigationIndex = -1;
    public boolean navigationIsActive = false;

    float oldScaleX;
    float oldScaleY;

    float oldAlpha;
    float oldRed;
    float oldGreen;
    float oldBlue;
    Color color;

    public PhilengineTextButton(String text, TextButtonStyle style) {
        super(text, style);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (navigationIsActive) {

            super.draw(batch, parentAlpha);

            oldScaleX = getStyle().font.getScaleX();
            oldScaleY = getStyle().font.getScaleY();
            // This is the font's own Color, changed in place, so the old values are saved here and
            // restored after the draw for the other users of the style's font.
            color = getStyle().font.getColor();
            oldAlpha = color.a;
            oldRed = color.r;
            oldGreen = color.g;
            oldBlue = color.b;
            color.r = 1f;
            color.g = 0f;
            color.b = 0f;
            color.a = 1f;
            getStyle().font.setColor(color.r, color.g, color.b, color.a);
            getStyle().font.getData().setScale(getLabel().getFontScaleX(), getLabel().getFontScaleY());

            // The text is centred from its measured size, and because BitmapFont draws down from
            // y, y adds half the height. For example, a button at x 100 with width 200 and text 80
            // wide puts x at 160.
            getStyle().font.draw(batch, getText(), getX() + getWidth() / 2f - new GlyphLayout(getStyle().font, getText()).width / 2f, getY() + getHeight() / 2f + new GlyphLayout(getStyle().font, getText()).height / 2f);

            color.a = oldAlpha;
            color.r = oldRed;
            color.g = oldGreen;
            color.b = oldBlue;
            getStyle().font.setColor(color.r, color.g, color.b, color.a);
            getStyle().font.getData().setScale(oldScaleX, oldScaleY);

        } else {

            super.draw(batch, parentAlpha);
        }
    }
}
