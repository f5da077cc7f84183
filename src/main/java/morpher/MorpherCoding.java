/*
 * Packs word forms into compact strings keyed on a headword and unpacks them again. encode turns
 * one "label\tform" pair into a three-character header plus a suffix. To do so, find_infl_code
 * maps the label to its index in the inflections table, and find_common_substring measures how
 * much of the headword the form reuses. decode walks a '#'-joined run of such entries and rebuilds
 * each form from a headword prefix and the stored suffix. It emits "form\tlabel" pairs, the
 * reverse order of encode's input.
 */
package morpher;

public class MorpherCoding {
    
    /**
     * Each _START/_END pair bounds, inclusively, the indices of one word class in inflections; the
     * single constants are exact indices for classes with one label.
     */
    public static final int A_START = 1;
    public static final int A_END = 3;
    public static final int ADV_START = 6;
    public static final int ADV_END = 7;
    public static final int PART = 8;
    public static final int COMP = 10;
    public static final int CONJ = 11;
    public static final int INTERJ = 13;
    public static final int PUNCT = 14;
    public static final int PREP = 15;
    public static final int D_START = 16;
    public static final int D_END = 26;
    public static final int N_START = 31;
    public static final int N_END = 39;
    public static final int PROPN_START = 41;
    public static final int PROPN_END = 44;
    public static final int V_START = 46;
    public static final int V_END = 93;
    public static final int NVC_START = 95;
    public static final int NVC_END = 117;
    public static final int VVC_START = 119;
    public static final int VVC_END = 120;
    public static final int PRON_START = 121;
    public static final int PRON_END = 162;
    public static final int GENITIVE = 163;
    /**
     * Largest valid code, the index of "G"; decode rejects any entry whose code exceeds it.
     */
    public static final int END_INFLECTIONS = 163;

    /**
     * The index is the code stored in an entry's first two characters. Blank strings fill index 0
     * and the gaps between word classes, so a lookup result of 0 can mean unknown without clashing
     * with a real label.
     */
    static String inflections[] ={
                    "", 
        "A", "A COMP", "A SUPER", "", "",
        "Adv", "Adv wh", "Part", "", "Comp",
        "Conj", "", "I", "Punct", "Prep",

        "Det", "Det wh", "Det GEN wh", "Det GEN ref1sg", "Det GEN ref2sg", 
        "Det GEN ref2nd", "Det GEN ref1pl", "Det GEN ref3pl", "Det GEN ref3sg reffem", "Det GEN ref3sg refmasc",
        "Det GEN ref3sg", "", "", "", "",

        "N", "N 3pl", "N 3pl GEN", "N 3pl masc", "N 3pl GEN masc", 
        "N 3sg", "N 3sg GEN", "N 3sg masc", "N 3sg GEN masc", "",
        "PropN 3sg", "PropN 3sg GEN", "PropN 3pl", "PropN 3pl GEN", "",

        "V 1sg PAST STR", "V 1sg PRES", "V 2sg PAST STR", "V 2sg PRES", "V 3pl PRES",
        "V 3sg PAST STR", "V 3sg PRES", "V INF", "V INF NEG", "V NEG PRES",
        "V PAST", "V PAST PPART", "V PAST STR", "V PAST WK", "V PPART",
        "V PASSIVE PPART STR", "V PPART STR", "V PPART WK", "V PPART STR to", "V PRES",
        "V INDAUX", "V PROG", "V PROG to", "V PAST STR pl", "V PRES pl",
        "V NEG PRES",  "V NEG PRES pl", "V 2sg NEG PRES", "V 3sg NEG PRES", "V NEG PAST STR",
        "V NEG PAST STR pl", "V 1sg NEG PAST STR", "V 2sg NEG PAST STR", "V 3sg NEG PAST STR", "V NEG PPART STR",
        
        "V CONTR INF NEG", "V CONTR NEG PRES", "V CONTR NEG PRES pl", "V 2sg CONTR NEG PRES", "V 3sg CONTR NEG PRES",
        "V CONTR NEG PAST STR", "V CONTR NEG PPART STR", "V 1sg CONTR NEG PAST STR", "V 2sg CONTR NEG PAST STR", "V 3sg CONTR NEG PAST STR", 
        "V CONTR NEG PAST STR pl", "V TO", "V IND",

        "", "NVC 3sg PAST", "NVC 3sg PAST wh", "NVC 1sg PRES", "NVC 1sg PAST",
        "NVC 1pl PRES", "NVC 1pl PAST", "NVC 2nd PRES", "NVC 2nd PAST", "NVC 3sg PRES",
        "NVC 3pl PRES", "NVC 3pl PAST", "NVC 3sg PRES fem", "NVC 3sg PRES masc", "NVC 3sg PRES neut",
        "NVC 3sg PRES wh", "NVC 3sg PAST fem", "NVC 3sg PAST masc", "NVC 3pl PRES wh", "NVC 1sg INF", 
        "NVC 1pl INF", "NVC 2nd INF", "NVC 3pl INF", "NVC 3sg PAST STR neut", "", 

        "VVC PRES INF", "VVC PAST INF", 
                    "Pron", "Pron 1sg nom", "Pron 3pl", "Pron 3rd NEG nomacc", "Pron 3sg nomacc",
        "Pron 3sg NEG nomacc", "Pron 3sg GEN nomacc", "Pron GEN ref1sg", "Pron GEN ref2nd", "Pron GEN ref1pl", 
        "Pron GEN ref2sg", "Pron GEN ref3pl", "Pron GEN ref3sg reffem", "Pron GEN ref3sg refmasc", "Pron GEN ref3sg",
        "Pron 3sg GEN NEG nomacc", "Pron 1pl acc", "Pron 1sg acc", "Pron 2sg acc", "Pron 3pl acc",
        "Pron 3sg acc fem", "Pron 3sg acc masc", "Pron 3sg neut nomacc", "Pron 1pl nom", "Pron 2sg nom",
        "Pron 3pl nom", "Pron 3sg fem nom", "Pron 3sg masc nom", "Pron 2nd nomacc", "Pron 2pl nomacc",
        "Pron 1pl refl", "Pron 1sg refl", "Pron 2pl refl", "Pron 2sg refl", "Pron 3pl refl",
        "Pron 3sg refl", "Pron 3sg fem refl", "Pron 3sg masc refl", "Pron 3sg neut refl", "Pron 3sg wh",
        "Pron 3sg acc wh", "Pron 3sg nom wh",
                
        "G"

    };


    /**
     * Expands '#'-separated encoded entries into "word\tinflection" pairs.
     * Each entry: char 0 low byte of the code, char 1 high byte (255 = none),
     * char 2 length of the keyword prefix to reuse (255 = none), then the suffix.
     */
    public static String decode(String keyword, String e_string) {
        // Example: decode("walk", e), where e holds chars 56, 255 and 4 followed by "ed", yields
        // "walked\tV PAST". Two such entries joined by '#' yield two pairs joined by '#', with no
        // trailing '#'.
        String d_string = "";
        int hashplace;
        char tab = 9;

        // The search starts at index 3 so that a header character whose value equals '#' is not
        // taken as a separator; the last entry has no trailing '#' and is handled after the loop.
        while ((hashplace = e_string.indexOf('#',3)) > 0) {
            // The code is the low byte plus the high byte times 256, with a high byte of 255
            // counting as 0; an out-of-table entry is reported and dropped, adding nothing to the
            // output.
            if(e_string.charAt(0) < 0 || e_string.charAt(0) + (e_string.charAt(1) == 255 ? 0 : e_string.charAt(1)) * 256 > END_INFLECTIONS) {
                System.out.println(String.format("ERROR: Cannot decode: %s \t%s\n", keyword, e_string));
                e_string = e_string.substring(hashplace + 1);
            }
            else {
                // A prefix length of 255 means the whole form is stored in the suffix.
                if(e_string.charAt(2) != 255)
                    d_string += keyword.substring(0, e_string.charAt(2));
                d_string += e_string.substring(3, hashplace);
                d_string += tab;
                d_string += inflections[e_string.charAt(0) + (e_string.charAt(1) == 255 ? 0 : e_string.charAt(1)) * 256];
                d_string += '#';
                e_string = e_string.substring(hashplace + 1);
            }
        }
        // The same rules as inside the loop, applied to the final entry, which runs to the end of
        // the string.
        if(e_string.charAt(0) < 0 || e_string.charAt(0) + (e_string.charAt(1) == 255 ? 0 : e_string.charAt(1)) * 256 > END_INFLECTIONS) {
            System.out.println(String.format("Cannot decode: %s \t%s\n", keyword, e_string));
            System.out.println(String.format("The code %d *256 + %d\n third:%d,The string: %s\n",
                    (int) e_string.charAt(1), (int) e_string.charAt(0), (int) e_string.charAt(2), e_string.substring(3)));
        } else {
            if(e_string.charAt(2) != 255)
                d_string += keyword.substring(0, e_string.charAt(2));
            d_string += e_string.substring(3);
            d_string += tab;
            d_string += inflections[e_string.charAt(0) + (e_string.charAt(1) == 255 ? 0 : e_string.charAt(1)) * 256];
        }
        
        return d_string;
    

    }


    /**
     * Expects contentword as "label\tform" and returns "" if the label is not in the table.
     * Example: encode("walk", "V PAST\twalked") finds code 56 and a shared prefix of 4, giving
     * chars 56, 255 and 4 followed by "ed", which decode reverses.
     */
    public static String encode(String keyword, String contentword) {
        int codeint = 0;
        String estring = "";
        estring += '0'; //placeholder, overwritten below
        estring += String.format("%c", 255);
        estring += String.format("%c", 255);
        String rootword = contentword.substring(contentword.indexOf('\t') + 1);
        String infl_info = contentword.substring(0, contentword.indexOf('\t'));

        codeint = find_infl_code(infl_info);
        if(codeint == 0) //unknown inflection
            return "";
        
        char[] estring_array = estring.toCharArray();
        estring_array[0] = (char)(codeint % 256);
        // Every code from find_infl_code is at most 163, so the high byte is always stored as 255,
        // and decode reads it as 0.
        if(codeint > 256) { //255 marks an empty high byte
            estring_array[1] = (char)(codeint / 256);
        }
        else 
            estring_array[1] = 255;    

        int common_length = find_common_substring(keyword, rootword);
        // A shared prefix of 0 is stored as 255, so decode copies nothing from the keyword.
        if(common_length == 0)
            estring_array[2] = 255; //nothing to copy from keyword
        else
            estring_array[2] = (char)common_length;
        
        estring = String.copyValueOf(estring_array);
        estring += rootword.substring(common_length);
        return estring;
    }

    /**
     * Dispatches on the first letter, then on one later letter, to pick the word class. For
     * example, "Pron 3pl" (fourth letter 'n') goes to the pronoun range, while "PropN 3sg" (fourth
     * letter 'p') falls through to the PropN range. Conj, Comp, G, I, Prep, Punct and Part are
     * chosen from those letters alone, without checking the rest of the label. Returns 0 for any
     * other first letter; infl_info must be non-empty.
     */
    public static int find_infl_code(String infl_info) {
        switch(infl_info.charAt(0)) {
            case 'A':
                if(infl_info.length() > 1 && infl_info.charAt(1) == 'd') 
                    return get_infl_code(infl_info, ADV_START, ADV_END);
                else
                    return get_infl_code(infl_info, A_START, A_END);
            case 'C':
                if(infl_info.length() > 2 && infl_info.charAt(2) == 'm')
                    return COMP;
                else
                    return CONJ;
            case 'D':
                return get_infl_code(infl_info, D_START, D_END);
            case 'G':
                return GENITIVE;
            case 'I':
                return INTERJ;
            case 'N':
                if(infl_info.length() > 1 && infl_info.charAt(1) == 'V') 
                    return get_infl_code(infl_info, NVC_START, NVC_END);
                else
                    return get_infl_code(infl_info, N_START, N_END);
            case 'P':
                if(infl_info.length() > 2 && infl_info.charAt(2) == 'e') 
                    return PREP;
                else if(infl_info.length() > 1 && infl_info.charAt(1) == 'u')
                    return PUNCT;
                else if(infl_info.length() > 1 && infl_info.charAt(1) == 'a')
                    return PART;
                else if(infl_info.length() > 3 && infl_info.charAt(3) == 'n') 
                    return get_infl_code(infl_info, PRON_START, PRON_END);
                else  
                    return get_infl_code(infl_info, PROPN_START, PROPN_END);
            case 'V':
                if(infl_info.length() > 1 && infl_info.charAt(1) == 'V') 
                    return get_infl_code(infl_info, VVC_START, VVC_END);
                else
                    return get_infl_code(infl_info, V_START, V_END);
        }
        return 0;
    }


    /**
     * Linear scan of the inclusive range in which the first equal label wins, so "V NEG PRES",
     * listed at 55 and 71, always yields 55. Returns 0 when no label in the range matches.
     */
    public static int get_infl_code(String infl_info, int start, int end) {
        int current;
        for(current = start; current <= end; current++) {
            if(inflections[current].equals(infl_info))
                break;
        }
        if(current > end)
            return 0;
        else 
            return current;
    }

    /**
     * Returns the length of the longest common prefix: it starts at the shorter length and shrinks
     * until the prefixes match. Example: "sing" and "sang" fail at 4, 3 and 2 and stop at 1. At 0
     * both prefixes are empty and equal, so the loop always ends.
     */
    public static int find_common_substring(String keyword, String rootword) {
        int k_length = keyword.length();
        int r_length = rootword.length();
        int common_length;
        if(k_length <= r_length)
            common_length = k_length;
        else 
            common_length = r_length;
        while(!keyword.substring(0, common_length).equals(rootword.substring(0, common_length)) && common_length > 0)
            common_length--;
        return common_length;
    }


}
