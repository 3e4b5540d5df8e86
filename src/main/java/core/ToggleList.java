/*
 * One integer flag for each point, where 1 means active, kept in a static list shared across the
 * app.
 */
package core;

import java.util.ArrayList;

public class ToggleList {
    public static final ArrayList<Integer> flags = new ArrayList<Integer>();

    /**
     * New entries start active.
     */
    public static void addFlag() {   flags.add(1);  }
    public static int getFlag(int i) {   return flags.get(i);  }
    public static void removeFlag(int pos) {
        // Removing by int index shifts later flags down one place and throws
        // IndexOutOfBoundsException when pos is out of range.
        flags.remove(pos);

        int changePos = pos - 1;    //Defines which position we fetch,
        int listSize = flags.size();

        for(int i = 0; i < listSize; i++){      //.. and which we assign.
            if(i >= pos) flags.set(i, flags.get(++changePos));
        }
    }
}
