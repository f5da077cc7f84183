/*
 * Keeps a dictionary from keyword to an encoded string of forms, loaded from the application's
 * local storage when the view is built and written back in full on each store. The constructor
 * lays out a keyword row with two action buttons, a forms area and a status line. lookUp decodes
 * the keyword's stored string into one "word\tlabel" per line. store checks, flips, encodes and
 * de-duplicates each line, joins the results with '#' and saves. Both actions share the in-memory
 * Properties.
 */
package morpher;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main window. Edits the dictionary that maps a keyword to its encoded string of forms,
 * shown here one "word\tlabel" per line, and keeps it in the application's local storage.
 */
public class MorpherView extends FrameView {
    /**
     * Name inside local storage; the constructor reads it and store overwrites it.
     */
    static final String DICTIONARY_FILE = "dictionary.properties";

    private final Properties dictionary = new Properties();
    final JTextField keywordField = new JTextField(20);
    final JTextArea formsArea = new JTextArea(12, 40);
    final JLabel statusLabel = new JLabel(" ");

    public MorpherView(SingleFrameApplication app) {
        super(app);
        // Any IOException, including a missing file, leaves the dictionary empty.
        try (InputStream in = getContext().getLocalStorage().openInputFile(DICTIONARY_FILE)) {
            dictionary.load(in);
        } catch (IOException e) {
            // no dictionary saved yet: start with an empty one
        }

        // The "lookUp" and "store" keys resolve to the @Action methods of the same names.
        ActionMap actions = getContext().getActionMap(this);
        JPanel keywordPanel = new JPanel();
        keywordPanel.add(new JLabel(getResourceMap().getString("keywordLabel.text")));
        keywordPanel.add(keywordField);
        keywordPanel.add(new JButton(actions.get("lookUp")));
        keywordPanel.add(new JButton(actions.get("store")));

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(keywordPanel, BorderLayout.NORTH);
        mainPanel.add(new JScrollPane(formsArea), BorderLayout.CENTER);
        mainPanel.add(statusLabel, BorderLayout.SOUTH);
        setComponent(mainPanel);
    }

    @Action
    public void lookUp() {
        String keyword = keywordField.getText();
        // An unknown keyword yields "", which clears the area instead of calling decode.
        String encoded = dictionary.getProperty(keyword, "");
        // decode joins entries with '#', so "walked\tV PAST#walks\tV 3sg PRES" becomes two lines.
        formsArea.setText(encoded.equals("") ? "" : MorpherCoding.decode(keyword, encoded).replace('#', '\n'));
        statusLabel.setText(" ");
    }

    @Action
    public void store() {
        String keyword = keywordField.getText();
        String encoded = "";
        int stored = 0;
        // Each line is "word\tlabel"; flip puts the label first, as encode expects.
        for (String line : formsArea.getText().split("\n")) {
            if (line.trim().equals(""))
                continue;
            int tab = line.indexOf('\t');
            // flip throws with no tab, and find_infl_code with an empty label
            String entry = (tab < 0 || tab == line.length() - 1) ? "" : MorpherCoding.encode(keyword, MorpherMisc.flip(line));
            // One bad line ends the method before setProperty, so neither the map nor the file
            // changes.
            if (entry.equals("")) {
                statusLabel.setText("Nothing stored, unknown label: " + line.replace('\t', ' '));
                return;
            }
            // Duplicates are skipped and not counted: lines walked, walks, walked store 2.
            if (MorpherMisc.simple_duptest(encoded, entry) == 1)
                continue;
            encoded += (encoded.equals("") ? "" : "#") + entry;
            stored++;
        }
        // Replaces the keyword's old value; an all-blank area stores "", which lookUp shows as
        // empty.
        dictionary.setProperty(keyword, encoded);
        try (OutputStream out = getContext().getLocalStorage().openOutputFile(DICTIONARY_FILE)) {
            dictionary.store(out, null);
            statusLabel.setText("Stored " + stored + " forms of " + keyword);
        } catch (IOException e) {
            statusLabel.setText("Could not save the dictionary: " + e.getMessage());
        }
    }
}
