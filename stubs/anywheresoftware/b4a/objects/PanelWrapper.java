// Stand-in for the B4A runtime's PanelWrapper: a view group that loads layouts and binds their views by name.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    /** Inflates res/layout/NAME (lower case, "_" before a digit) into the panel. */
    public void LoadLayout(String name, BA ba) throws Exception {
        String res = name.toLowerCase(BA.cul);
        if (Character.isDigit(res.charAt(0))) res = "_" + res;
        ViewGroup vg = getObject();
        int first = vg.getChildCount();
        LayoutInflater.from(vg.getContext()).inflate(vg.getResources().getIdentifier(res, "layout", BA.packageName), vg);
        for (int i = first; i < vg.getChildCount(); i++) bind(vg.getChildAt(i), ba);
    }

    /**
     * A view's tag is its designer name, "Name:class" for a custom view of this package: the activity's field
     * _name gets the view (or the class instance), and Name_Click is raised on a click.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, BA ba) throws Exception {
        if (v.getTag() != null) {
            String[] tag = v.getTag().toString().split(":");
            v.setTag(tag[0]);
            Field field = null;
            try {
                field = ba.activity.getClass().getField("_" + tag[0].toLowerCase(BA.cul));
            } catch (NoSuchFieldException e) {
            }
            if (tag.length > 1) {
                Object view = Class.forName(BA.packageName + "." + tag[1]).getConstructor().newInstance();
                view.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(view, ba, ba, tag[0]);
                view.getClass().getMethod("_designercreateview", Object.class).invoke(view, v);
                if (field != null) field.set(ba.activity, view);
                return;
            }
            ViewWrapper w = field != null ? (ViewWrapper) field.get(ba.activity) : new ConcreteViewWrapper();
            w.setObject(v);
            w.innerInitialize(ba, tag[0]);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) bind(((ViewGroup) v).getChildAt(i), ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public ConcreteViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }
}
