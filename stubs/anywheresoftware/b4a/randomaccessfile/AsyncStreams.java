// Stand-in for the B4A runtime's AsyncStreams: reads a stream in the background, raising EventName_NewData (Buffer).
// Nothing here writes, so the output stream is not kept.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AsyncStreams {
    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                for (int n; (n = in.read(buffer)) > 0; ) ba.raiseEventFromUI(this, eventName + "_newdata", (Object) Arrays.copyOf(buffer, n));
            } catch (java.io.IOException e) {
                BA.lastException = e;
            }
        }).start();
    }
}
