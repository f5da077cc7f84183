package morpher;

public class MorpherMisc {

    //swap the parts before and after the tab
    public static String flip(String content_string) {
        // Only the first tab splits the string. With no tab, the second substring throws.
        int end = content_string.indexOf('\t');
        String temp_string = content_string.substring(end + 1);
        temp_string += "\t";
        temp_string += content_string.substring(0, end);
        return temp_string;
    }  

    /**
     * Returns 1 if newstring equals a whole '#'-separated entry of dbstring, else 0. An empty
     * dbstring gives 0. A '#' within an entry's first three chars does not split it.
     */
    public static int simple_duptest(String dbstring, String newstring) {
        int end;
        String start;
        if(!dbstring.equals("")) {
            start = dbstring;
            while((end = start.indexOf("#", 3)) > 0) {
                    if(newstring.equals(start.substring(0, end))) //if new pair already in string with that inflection:
                        return 1;
                    start = start.substring(end + 1);
            }
            if (newstring.equals(start))
                return 1;
        }
        return 0;
    }


}
