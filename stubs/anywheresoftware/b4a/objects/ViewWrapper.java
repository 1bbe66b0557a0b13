// Stand-in for the B4A runtime's ViewWrapper: a view's position, size, tag and click event.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Gives the view an id and raises EventName_Click when it is clicked and the sub exists. */
    public void innerInitialize(BA ba, String eventName) {
        getObject().setId(++lastId);
        if (ba.subExists(eventName + "_click")) getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
    }

    private AbsoluteLayout.LayoutParams lp() {
        return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
    }

    public void SetLayout(int left, int top, int width, int height) {
        getObject().setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public int getTop() {
        return lp().y;
    }

    public void setTop(int top) {
        lp().y = top;
        getObject().requestLayout();
    }

    public int getHeight() {
        return lp().height;
    }

    public void setHeight(int height) {
        lp().height = height;
        getObject().requestLayout();
    }

    public int getWidth() {
        return lp().width;
    }

    public Object getTag() {
        return getObject().getTag();
    }
}
