package morpher;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MorpherCodingTest {
    static final String WALKED = "\u0038\u00ff\u0004ed";
    static final String WALKS = "\u0034\u00ff\u0004s";

    @Test
    public void findInflCodeTellsEachLabelFamilyApart() {
        String[] labels = {"A COMP", "Adv wh", "Comp", "Conj", "Det wh", "G", "I", "N 3pl", "NVC 1sg PRES",
            "Prep", "Punct", "Part", "Pron 1sg nom", "PropN 3pl", "V PAST", "VVC PAST INF", "V PASTT", "X"};
        int[] codes = {2, 7, 10, 11, 17, 163, 13, 32, 97, 15, 14, 8, 122, 43, 56, 120, 0, 0};
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], codes[i], MorpherCoding.find_infl_code(labels[i]));
    }

    @Test
    public void encodeMarksSharedPrefixAndItsAbsence() {
        assertEquals(WALKED, MorpherCoding.encode("walk", "V PAST\twalked"));
        String went = MorpherCoding.encode("go", "V PAST\twent");
        assertEquals("\u0038\u00ff\u00ffwent", went);
        assertEquals("went\tV PAST", MorpherCoding.decode("go", went));
    }

    @Test
    public void decodeDropsOnlyAnEntryWithAnOutOfRangeCode() {
        assertEquals("walked\tV PAST#walks\tV 3sg PRES",
                MorpherCoding.decode("walk", WALKED + "#\u00c8\u00ff\u0004x#" + WALKS));
    }

    @Test
    public void decodeKeepsTheEntriesBeforeABadLastEntryWithNoSuffix() {
        assertEquals("walked\tV PAST#", MorpherCoding.decode("walk", WALKED + "#\u00c8\u00ff\u0004"));
    }

    @Test
    public void simpleDuptestMatchesWholeEntriesWithHashInHeader() {
        String hashHeader = "#\u00ff\u0004s";
        String db = WALKED + "#" + hashHeader;
        assertEquals(1, MorpherMisc.simple_duptest(db, hashHeader));
        assertEquals(1, MorpherMisc.simple_duptest(db, WALKED));
        assertEquals(0, MorpherMisc.simple_duptest(db, "\u0038\u00ff\u0004"));
        assertEquals(0, MorpherMisc.simple_duptest("", WALKED));
    }

    @Test
    public void flipSwapsAroundTheFirstTab() {
        assertEquals("V PAST\twalked", MorpherMisc.flip("walked\tV PAST"));
        assertEquals("b\tc\ta", MorpherMisc.flip("a\tb\tc"));
    }
}
