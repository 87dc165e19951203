/*
 * Keeps a list of string entries used as a stack. push skips an entry that is the same reference
 * as c_2.i(items, 1), and pop removes the last element but never the only one. Both peek methods
 * return "3" when the list is too short. collapseRepeats pops while c_2.i positions 2, 3 and 4
 * hold "55", "54" and "50", then pops while positions 2 and 3 hold "55" and "50".
 */
package app.base;

import app.util.AppUtils;

import java.util.ArrayList;

public final class TabStack {

    public final ArrayList items;

    public TabStack() {
        this.items = new ArrayList();
    }

    /**
     * != compares references, so an equal but distinct String instance is still pushed.
     */
    public final void push(String str) {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            if (arrayList.isEmpty() || androidx.appcompat.app.c_2.i(arrayList, 1) != str) {
                arrayList.add(str);
            }
        }
    }

    public final void collapseRepeats() {
        ArrayList arrayList = this.items;
        // Every value check uses == and matches only the same String instances. The size guard is
        // rechecked on each pass, and pop never drops the only entry, so both loops end.
        if (arrayList.size() >= 4 && peekAt2() == "55" && androidx.appcompat.app.c_2.i(arrayList, 3) == "54" && androidx.appcompat.app.c_2.i(arrayList, 4) == "50") {
            while (true) {
                if (arrayList.size() < 4 || peekAt2() != "55" || androidx.appcompat.app.c_2.i(arrayList, 3) != "54" || androidx.appcompat.app.c_2.i(arrayList, 4) != "50") {
                    break;
                }
                pop();
                pop();
                pop();
            }
        }
        if (arrayList.size() >= 3 && peekAt2() == "55" && androidx.appcompat.app.c_2.i(arrayList, 3) == "50") {
            while (true) {
                if (arrayList.size() < 3 || peekAt2() != "55" || androidx.appcompat.app.c_2.i(arrayList, 3) != "50") {
                    return;
                }
                pop();
                pop();
            }
        }
    }

    public final String peekAt1() {
        ArrayList arrayList = this.items;
        if (arrayList != null && !arrayList.isEmpty()) {
            return (String) androidx.appcompat.app.c_2.i(arrayList, 1);
        }
        return "3";
    }

    public final String peekAt2() {
        ArrayList arrayList = this.items;
        if (arrayList != null && arrayList.size() >= 2) {
            return (String) androidx.appcompat.app.c_2.i(arrayList, 2);
        }
        return "3";
    }

    public final void pop() {
        ArrayList arrayList = this.items;
        if (!AppUtils.isCollectionEmpty(arrayList) && arrayList.size() > 1) {
            arrayList.remove(arrayList.size() - 1);
        }
    }
}
