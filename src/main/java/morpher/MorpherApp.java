/*
 * Starts a single-frame desktop application: main calls launch, which runs startup to build a
 * MorpherView around this application instance and show it as the main frame.
 */
package morpher;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class MorpherApp extends SingleFrameApplication {
    @Override protected void startup() {
        show(new MorpherView(this));
    }

    @Override protected void configureWindow(Window root) {
    }

    public static MorpherApp getApplication() {
        return Application.getInstance(MorpherApp.class);
    }

    public static void main(String[] args) {
        launch(MorpherApp.class, args);
    }
}
