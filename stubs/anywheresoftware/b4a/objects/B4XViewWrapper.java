// Stand-in for the B4A runtime's B4XViewWrapper (cross-platform view) with XUI and B4XFont.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public void setFont(B4XFont font) {
        TextView view = (TextView) getObject();
        view.setTypeface(font.typeface);
        view.setTextSize(font.size);
    }

    public static class B4XFont {
        public final Typeface typeface;
        public final float size;

        B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }
    }

    public static class XUI {
        /** The FontAwesome font, assets/FontAwesome.ttf. */
        public B4XFont CreateFontAwesome(float size) {
            return new B4XFont(Typeface.createFromAsset(BA.applicationContext.getAssets(), "FontAwesome.ttf"), size);
        }
    }
}
