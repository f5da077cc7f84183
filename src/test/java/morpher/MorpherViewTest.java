/*
 * Launches the application once, then drives MorpherView instances on the event thread by filling
 * their fields and clicking buttons found by their text. Reading back through a freshly built view
 * checks the saved file, because each view loads the dictionary only in its constructor. All tests
 * share that one saved dictionary.
 */
package morpher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.Test;

/** Needs a display; surefire points user.home, and so the dictionary, under target/. */
public class MorpherViewTest {
    private static MorpherApp app;

    @BeforeClass
    public static void launch() throws Exception {
        Application.launch(MorpherApp.class, null);
        // Waits until events queued by launch, including startup, have run before the main view is
        // read.
        SwingUtilities.invokeAndWait(() -> { });
        app = MorpherApp.getApplication();
    }

    private static MorpherView view() throws Exception {
        MorpherView[] view = new MorpherView[1];
        // Swing components are built on the event thread.
        SwingUtilities.invokeAndWait(() -> view[0] = new MorpherView(app));
        return view[0];
    }

    private static void press(MorpherView view, String keyword, String forms, String button) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            view.keywordField.setText(keyword);
            if (forms != null)
                view.formsArea.setText(forms);
            // Component 0 is the keyword row, added first at NORTH, which holds both buttons.
            for (Component c : ((JPanel) view.getComponent().getComponent(0)).getComponents())
                if (c instanceof JButton && ((JButton) c).getText().equals(button))
                    ((JButton) c).doClick();
        });
    }

    @Test
    public void startShowsTheViewInTheMainFrame() {
        assertTrue(app.getMainView() instanceof MorpherView);
        assertTrue(app.getMainFrame().isVisible());
    }

    @Test
    public void storedFormsAreReadBackByAnotherView() throws Exception {
        MorpherView view = (MorpherView) app.getMainView();
        // The blank line is skipped and the repeated "walked" line dropped, hence 2 forms.
        press(view, "walk", "walked\tV PAST\n\nwalks\tV 3sg PRES\nwalked\tV PAST\n", "Store");
        assertEquals("Stored 2 forms of walk", view.statusLabel.getText());
        MorpherView reread = view();
        // "old text" shows that lookUp replaces the area's contents.
        press(reread, "walk", "old text", "Look up");
        assertEquals("walked\tV PAST\nwalks\tV 3sg PRES", reread.formsArea.getText());
        // A null forms argument leaves the area untouched, so only lookUp can empty it.
        press(reread, "unknown keyword", null, "Look up");
        assertEquals("", reread.formsArea.getText());
    }

    @Test
    public void aBadLineIsNamedAndNothingIsStored() throws Exception {
        MorpherView view = view();
        // Stores the baseline that every bad attempt below must leave unchanged.
        press(view, "sing", "sang\tV PAST", "Store");
        // An unknown label, a line with no tab, and a line whose label is empty.
        for (String bad : new String[] {"sung\tV PPARTT", "sung", "sung\t"}) {
            press(view, "sing", "sang\tV PAST\nsung\tV PPART\n" + bad, "Store");
            assertTrue(view.statusLabel.getText(), view.statusLabel.getText().endsWith(bad.replace('\t', ' ')));
            MorpherView reread = view();
            press(reread, "sing", null, "Look up");
            // The valid lines before the bad one were not saved either.
            assertEquals("sang\tV PAST", reread.formsArea.getText());
        }
    }
}
