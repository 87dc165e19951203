/*
 * Plain stand-in for a renamed library internal (outside code that can't be had): the item type
 * that SizeComparator's last mode orders by its int b. It lets the project's code compile and run,
 * and does no real work.
 */
package n;

public class i_2 {
    public int b;
}
